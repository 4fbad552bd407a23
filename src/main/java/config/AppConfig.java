package config;

import android.content.Context;

import java.util.ArrayList;

import model.AppItem;

/** The app's links and promoted-app lists, its cached JSON and its network check. */
public class AppConfig {
    public static String acLink;
    public static String privacyLink;
    public static ArrayList<AppItem> splashAppList = new ArrayList<>();
    public static ArrayList<AppItem> bottomAppList = new ArrayList<>();
    public static ArrayList<AppItem> mainApps = new ArrayList<>();
    public static ArrayList<AppItem> secondaryApps = new ArrayList<>();
    public static ArrayList<AppItem> apps = new ArrayList<>();

    public static AppConfig getInstance(Context context) {
        return new AppConfig();
    }

    public static String loadJson(Context context, String key) {
        return null;
    }

    public static boolean isOnline(Context context) {
        return false;
    }
}
