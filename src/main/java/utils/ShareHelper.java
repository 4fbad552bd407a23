package utils;

import android.app.Activity;

/** Shares an image file with a chosen app, or through the system chooser. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void facebook(Activity activity, String path, String mimeType) {
    }

    public static void instagram(Activity activity, String path, String mimeType) {
    }

    public static void twitter(Activity activity, String path, String mimeType) {
    }

    public static void whatsapp(Activity activity, String path, String mimeType) {
    }

    public static void more(Activity activity, String path, String mimeType) {
    }
}
