/*
 * Holds app-wide state in static fields that every screen shares, and keeps server JSON in a
 * private preferences file so a later offline start can rebuild lists from it; isOnline asks the
 * system for the active network.
 */
package config;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import model.AppItem;

/** The app's links and promoted-app lists, its cached JSON and its network check. */
public class AppConfig {
    private static final String PREFS = "app_config";
    /**
     * Created on the first call and then reused; the context argument is not kept.
     */
    private static AppConfig instance;

    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppItem> splashAppList = new ArrayList<>();
    public static ArrayList<AppItem> bottomAppList = new ArrayList<>();
    public static ArrayList<AppItem> mainApps = new ArrayList<>();
    public static ArrayList<AppItem> secondaryApps = new ArrayList<>();
    public static ArrayList<AppItem> apps = new ArrayList<>();

    public static AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** The JSON last stored under key, or "" when none is. */
    public static String loadJson(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }

    public static void saveJson(Context context, String key, String json) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a loadJson right after sees the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, json).apply();
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
