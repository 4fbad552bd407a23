package data;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;

import model.AppItem;

/** Loads a promoted-apps list from the app-list server. */
public class AppDataManager {

    public interface AppDataListener {
        void onAppsLoaded(ArrayList<AppItem> apps, boolean flag);
    }

    public void load(Context context, String listId, boolean flag) {
    }

    public ArrayList<AppItem> parseApps(JSONArray data) {
        return new ArrayList<>();
    }
}
