/*
 * Sends an image file either to one named app or through the system chooser. The four app methods
 * check that their package is installed and target it, while more lets the user pick. Both routes
 * build the same ACTION_SEND intent.
 */
package utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;

/** Shares an image file with a chosen app, or through the system chooser. */
public final class ShareHelper {
    private ShareHelper() {
    }

    public static void facebook(Activity activity, String path, String mimeType) {
        share(activity, path, mimeType, "com.facebook.katana", "Facebook");
    }

    public static void instagram(Activity activity, String path, String mimeType) {
        share(activity, path, mimeType, "com.instagram.android", "Instagram");
    }

    public static void twitter(Activity activity, String path, String mimeType) {
        share(activity, path, mimeType, "com.twitter.android", "Twitter");
    }

    public static void whatsapp(Activity activity, String path, String mimeType) {
        share(activity, path, mimeType, "com.whatsapp", "WhatsApp");
    }

    public static void more(Activity activity, String path, String mimeType) {
        activity.startActivity(Intent.createChooser(send(activity, path, mimeType), "Share via"));
    }

    // The file goes out as a content:// Uri of the app's FileProvider: a file:// Uri in an intent is
    // refused from Android 7 on.
    private static Intent send(Activity activity, String path, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared in the manifest; the path must lie under its configured roots, or getUriForFile
        // throws IllegalArgumentException.
        intent.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
        // Lets the receiving app read the content Uri without any storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    private static void share(Activity activity, String path, String mimeType, String app, String name) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent; that shows a
            // toast and shares nothing.
            activity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(activity, name + " is not installed", Toast.LENGTH_SHORT).show();
            return;
        }
        activity.startActivity(send(activity, path, mimeType).setPackage(app));
    }
}
