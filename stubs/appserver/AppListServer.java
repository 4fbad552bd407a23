// Stand-in for the app-list (promoted apps) server: on this machine, at the port of the base address
// it is given (the app_list_base_url setting), it serves the data files of stubs/appserver: the two
// lists by their opaque ids ("{base}" replaced by that address; other ids answer status false), the
// icons (icon/*.png, one placeholder PNG) and the *.html pages; it records each "gm" call's app name.
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppListServer {
    private static final File DATA = new File("stubs/appserver");
    private static final Map<String, String> LISTS = new HashMap<>();
    public static final List<String> gmCalls = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;
    private static String base;

    static {
        LISTS.put("7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E", "splash.json");
        LISTS.put("7244E90BF124539B5A1FAB81E64183511452B61080EB4FE8ADCEFF09482C2591", "exit.json");
    }

    private AppListServer() {
    }

    /** Starts the server for baseUrl (e.g. http://127.0.0.1:8765/) unless it runs already. */
    public static synchronized void start(String baseUrl) throws IOException {
        if (server != null) {
            return;
        }
        URI uri = URI.create(baseUrl);
        base = baseUrl;
        server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
        server.createContext("/", AppListServer::handle);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        String type = "application/json";
        byte[] body;
        if (path.equals("gm")) {
            String query = exchange.getRequestURI().getRawQuery();
            gmCalls.add(query == null ? "" : URLDecoder.decode(query.replaceFirst("^app=", ""), "UTF-8"));
            body = "{\"status\":true}".getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("icon/") && path.endsWith(".png")) {
            type = "image/png";
            body = Files.readAllBytes(new File(DATA, "icon.png").toPath());
        } else if (path.endsWith(".html") && new File(DATA, path).isFile()) {
            type = "text/html";
            body = Files.readAllBytes(new File(DATA, path).toPath());
        } else if (LISTS.containsKey(path)) {
            String list = new String(Files.readAllBytes(new File(DATA, LISTS.get(path)).toPath()), StandardCharsets.UTF_8);
            body = list.replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        } else {
            body = "{\"status\":false,\"data\":[]}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
