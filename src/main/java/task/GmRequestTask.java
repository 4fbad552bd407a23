/*
 * Sends one GET to the app-list server's gm endpoint with the first argument as the app name, on
 * AsyncTask's background thread; errors are only logged.
 */
package task;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Sends the one-time "gm" request with the app's name to the app-list server. */
public class GmRequestTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public GmRequestTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        try {
            // URLEncoder form-encodes the name, so "Beauty Plus" is sent as app=Beauty+Plus.
            URL url = new URL(context.getString(R.string.app_list_base_url) + "gm?app=" + URLEncoder.encode(appName[0], "UTF-8"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // The request is only actually sent when getResponseCode is called.
            Log.i("GmRequestTask", "gm: " + connection.getResponseCode());
            connection.disconnect();
        } catch (Exception e) {
            Log.e("GmRequestTask", "gm failed", e);
        }
        return null;
    }
}
