/*
 * Fetches a promoted-apps list by id with one GET on a background thread. Back on the main thread,
 * it checks the JSON, caches the raw body under a key chosen by the flag, updates the shared links
 * in AppConfig and passes the parsed items to the listener. get returns a body only for HTTP 200;
 * any exception, refused status or bad JSON ends as a null list.
 */
package data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import config.AppConfig;
import model.AppItem;

/** Loads a promoted-apps list from the app-list server. */
public class AppDataManager {

    public interface AppDataListener {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean flag);
    }

    /**
     * GETs the list off the main thread. On the main thread, a body with status true is stored as
     * "splash_json" (flag false) or "exit_json" (flag true), its non-empty links are taken over,
     * and its apps go to the context, which is the listener; any failure hands it null.
     */
    public void load(final Context context, final String listId, final boolean flag) {
        final String address = context.getString(R.string.app_list_base_url) + listId;
        // Posting through a main-looper handler makes the listener call and the AppConfig writes
        // run on the UI thread.
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    body = get(address);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final String result = body;
                // The context must implement AppDataListener; it gets the same flag back, which
                // lets one activity tell the splash load from the exit load.
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        ((AppDataListener) context).onAppsLoaded(accept(context, result, flag), flag);
                    }
                });
            }
        }).start();
    }

    private ArrayList<AppItem> accept(Context context, String body, boolean flag) {
        if (body == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(body);
            // A missing status key throws JSONException and also yields null; with status false
            // nothing is cached.
            if (!json.getBoolean("status")) {
                return null;
            }
            // Parsing comes before saveJson, so a body with no data array, or with a non-object
            // entry in it, throws here and never replaces the cached copy.
            ArrayList<AppItem> apps = parseApps(json.getJSONArray("data"));
            AppConfig.saveJson(context, flag ? "exit_json" : "splash_json", body);
            // An empty or absent link leaves the previously held one in place.
            if (!TextUtils.isEmpty(json.optString("ac_link"))) {
                AppConfig.acLink = json.optString("ac_link");
            }
            if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
                AppConfig.privacyLink = json.optString("privacy_link");
            }
            return apps;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String get(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " from " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Absent fields become "" through optString; an empty array gives an empty list; an entry that
     * is not an object throws JSONException.
     */
    public ArrayList<AppItem> parseApps(JSONArray data) throws JSONException {
        ArrayList<AppItem> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject entry = data.getJSONObject(i);
            AppItem app = new AppItem();
            app.setApp_name(entry.optString("app_name"));
            app.setApp_pakage(entry.optString("app_pakage"));
            app.setIcon_url(entry.optString("icon_url"));
            apps.add(app);
        }
        return apps;
    }
}
