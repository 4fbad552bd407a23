package task;

import android.content.Context;
import android.os.AsyncTask;

/** Sends the one-time "gm" request with the app's name to the app-list server. */
public class GmRequestTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public GmRequestTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        return null;
    }
}
