/*
 * Exit screen with a three-column grid of apps and a confirmation panel. Each onResume registers a
 * network-change receiver, which calls refreshOnConnect. When online, refreshOnConnect shows the
 * apps already held in AppConfig.apps and requests the exit list from AppDataManager. When
 * offline, it falls back to the cached exit JSON. onAppsLoaded stores the fetched list in
 * AppConfig.apps and redraws the grid. onClick handles three buttons: yes, no and more.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.Receiver.S_NetworkChangeReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import security.EncryptedStrings;
import adapter.AppGridAdapter;
import model.AppItem;
import data.AppDataManager;
import config.AppConfig;

public class S_ExitActivity extends AppCompatActivity implements AppDataManager.AppDataListener, View.OnClickListener {
    private AppDataManager loader;
    private AppGridAdapter appAdapter;
    private RecyclerView appList;
    private FrameLayout exitDialog;
    private ImageView noInternetView;

    private S_NetworkChangeReceiver networkReceiver;

    private void initViews() {
        this.noInternetView = findViewById(R.id.no_internet);
        this.appList = findViewById(R.id.rvApplist);
        this.appList.setHasFixedSize(true);
        // Three columns, matching the cell width of a third of the screen set in showApps.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        this.appList.setLayoutManager(layoutManager);
        this.exitDialog = findViewById(R.id.exit_dialog);
        this.exitDialog.setSelected(true);
    }

    private void openStoreLink() {
        try {
            // A null or empty link does nothing, with no message to the user.
            if (AppConfig.acLink != null && !AppConfig.acLink.equals("")) {
                Uri uri = Uri.parse(AppConfig.acLink);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void loadApps(boolean isExitList) {
        // The flag chooses between two stored sources and comes back unchanged in onAppsLoaded,
        // where only the exit list is acted on.
        this.loader.load(this, EncryptedStrings.decrypt(isExitList ? "7244E90BF124539B5A1FAB81E64183511452B61080EB4FE8ADCEFF09482C2591" : "7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E"), isExitList);
    }

    private void showApps(ArrayList<AppItem> apps) {
        if (apps.size() > 0) {
            this.appList.setVisibility(View.VISIBLE);
            this.noInternetView.setVisibility(View.GONE);
            if (apps.size() <= 0) {
                this.exitDialog.setVisibility(View.VISIBLE);
                this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
                findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
            }
            // Each cell is a third of the screen width; for example, 1080 pixels gives 360-pixel
            // cells, with height set by content.
            this.appAdapter = new AppGridAdapter(this, apps, getResources().getDisplayMetrics().widthPixels / 3, RecyclerView.LayoutParams.WRAP_CONTENT);
            this.appList.setAdapter(appAdapter);
            return;
        }
        // An empty list hides the grid, shows the no-internet image and slides the exit panel into
        // view.
        this.appList.setVisibility(View.GONE);
        this.noInternetView.setVisibility(View.VISIBLE);
        this.exitDialog.setVisibility(View.VISIBLE);
        this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
        findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
    }

    private void loadExitConfig() {
        String cachedJson = AppConfig.loadJson(this, "exit_json");
        if (!TextUtils.isEmpty(cachedJson)) {
            try {
                JSONObject json = new JSONObject(cachedJson);
                // A false status leaves the views and AppConfig unchanged.
                if (json.getBoolean("status")) {
                    if (!(json.optString("ac_link") == null || TextUtils.isEmpty(json.optString("ac_link")))) {
                        AppConfig.acLink = json.optString("ac_link");
                    }
                    if (!(json.optString("privacy_link") == null || TextUtils.isEmpty(json.optString("privacy_link")))) {
                        AppConfig.privacyLink = json.optString("privacy_link");
                    }
                    // getJSONArray throws when "data" is missing; the catch then shows no apps.
                    JSONArray data = json.getJSONArray("data");
                    if (data.length() != 0) {
                        // The parsed list is kept in AppConfig.apps so that a later
                        // refreshOnConnect can show it again without a fetch.
                        AppConfig.apps = this.loader.parseApps(data);
                        showApps(AppConfig.apps);
                        this.noInternetView.setVisibility(View.GONE);
                        return;
                    }
                    // The data array was empty, so an empty list is stored and the no-internet
                    // image is shown.
                    AppConfig.apps = new ArrayList<>();
                    showApps(AppConfig.apps);
                    this.noInternetView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON, or a missing "status" or "data" key, is shown as an empty list.
                showApps(new ArrayList<>());
            }
        } else {
            // No cached JSON: only the exit panel is revealed, and the grid keeps whatever it
            // showed before.
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isExitList) {
        // Results for the other list type are ignored, so a load started elsewhere with false
        // changes nothing here.
        if (isExitList) {
            if (apps != null) {
                AppConfig.apps = apps;
                this.noInternetView.setVisibility(View.GONE);
            } else {
                AppConfig.apps = new ArrayList<>();
                this.noInternetView.setVisibility(View.VISIBLE);
            }
            showApps(AppConfig.apps);
        }
    }

    public void refreshOnConnect() {
        if (AppConfig.isOnline(this)) {
            if (AppConfig.apps.size() > 0) {
                showApps(AppConfig.apps);
                this.noInternetView.setVisibility(View.GONE);
            } else {
                this.noInternetView.setVisibility(View.VISIBLE);
            }
            // The load runs even when cached apps are shown, so onAppsLoaded replaces them with
            // fresh data.
            loadApps(true);
            return;
        }
        // Offline: the cached exit JSON is used instead of the network.
        loadExitConfig();
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen; it only reveals the exit panel if the panel is hidden.
        if (this.exitDialog.getVisibility() == View.GONE) {
            this.exitDialog.setVisibility(View.VISIBLE);
            this.exitDialog.setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_exit_bottom_to_left));
            findViewById(R.id.exit_space).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Ids other than more go through the switch; any id matching none of the three does
        // nothing.
        if (id != R.id.exit_more) {
            switch (id) {
                case R.id.exit_yes:
                    startActivity(new Intent(this, S_ThankyouActivity.class));
                    setResult(RESULT_OK);
                    // falls through: this screen closes after opening the thank-you screen
                case R.id.exit_no:
                    finish();
                    return;
                default:
                    return;
            }
        } else if (AppConfig.isOnline(this)) {
            openStoreLink();
        } else {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_exit);
        this.loader = new AppDataManager();
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver created in onResume, so each pause is paired with one
        // registration.
        unregisterReceiver(this.networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built on every resume and bound to this activity, so connectivity
        // broadcasts call refreshOnConnect.
        this.networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(this.networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }
}
