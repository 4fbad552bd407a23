/*
 * Runs the first splash screen: it asks for storage permissions on create, keeps a network-change
 * receiver registered while resumed, and through startAppFlow either loads a native banner ad,
 * sends a one-time "gm" request and fetches two app lists online, or shows a cached list offline.
 * AppDataManager delivers fetched lists back through onAppsLoaded, which stores them in the static
 * AppConfig lists that startAppFlow checks to skip repeat fetches. Each list shown goes into a
 * four-column grid, or the no-internet image appears when it is empty. The get-start click moves
 * on to the second splash screen.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.Receiver.S_NetworkChangeReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import security.EncryptedStrings;
import adapter.AppGridAdapter;
import model.AppItem;
import data.AppDataManager;
import task.GmRequestTask;
import config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class S_FirstSplashActivity extends AppCompatActivity implements AppDataManager.AppDataListener, View.OnClickListener {

    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView appRecyclerView;
    private AppGridAdapter appListAdapter;
    private ImageView noInternetView;
    private AppDataManager appDataManager;
    private S_NetworkChangeReceiver networkReceiver;
    private SharedPreferences prefs;
    /**
     * Holds the "gm" preference: empty before it is first seeded, "0" while the request is
     * pending, and "1" once the request task has been started.
     */
    private String gmValue;
    private SharedPreferences.Editor prefsEditor;
    private int launchCount = 0;

    private void loadBannerAd(final Context context, final NativeAdLayout nativeAdContainer) {
        // One-element array so the anonymous listener below can assign the inflated view.
        final LinearLayout[] adView = new LinearLayout[1];
        NativeBannerAd nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                // Hides the ad card on failure so no empty frame is left on screen.
                cv_native_ad.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);

                CardView cv_native_ad = findViewById(R.id.cv_native_ad);
                cv_native_ad.setVisibility(View.VISIBLE);


                // Ignores callbacks for any ad other than the one requested here.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }

                // Clears any earlier view registration before binding the ad to freshly inflated
                // views.
                nativeBannerAd.unregisterView();

                // Add the Ad view into the ad container.
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the Ad view.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, nativeAdContainer, false);
                // Clears the container first so a repeated load replaces the old ad view instead
                // of stacking a second one.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView[0]);

                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                // The ad choices control is inserted at index 0 of ad_choices_container, after
                // that container is emptied.
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, nativeAdContainer);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);

                // Create native UI using the ad metadata.
                TextView nativeAdTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView[0].findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView[0].findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when there is no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and the call-to-action button are clickable; the icon view is
                // passed separately as the ad icon.
                nativeBannerAd.registerViewForInteraction(adView[0], nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // The listener is attached before loadAd so no callback can arrive without it.
        nativeBannerAd.setAdListener(nativeAdListener);

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Returns true when the permission is already granted or the device is below Android M;
     * otherwise it adds the permission to the list and returns whether a rationale should be
     * shown, so a missing permission with no rationale (such as the very first request) returns
     * false.
     */
    private boolean addMissingPermission(List<String> missingPermissions, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedMessages = new ArrayList<>();
            List<String> permissionsToCheck = new ArrayList<>();
            if (!addMissingPermission(permissionsToCheck, Manifest.permission.READ_EXTERNAL_STORAGE))
                deniedMessages.add("Read Storage");
            if (!addMissingPermission(permissionsToCheck, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                deniedMessages.add("Write Storage");
            // The dialog is shown only when something is missing; with both permissions already
            // granted no request is made and onRequestPermissionsResult is not called.
            if (permissionsToCheck.size() > 0) {
                // Request code 111 is the one onRequestPermissionsResult checks for.
                requestPermissions(permissionsToCheck.toArray(new String[permissionsToCheck.size()]), 111);
            }
        }
    }

    private void fetchApps() {
        // Loads the main list with the bottom flag false, so the result reaches onAppsLoaded as
        // the splash list; the address is decrypted at runtime.
        appDataManager.load(this,
                EncryptedStrings.decrypt("7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E"), false);
    }

    private void fetchBottomApps() {
        // Same load with the flag true, so onAppsLoaded stores the result as the bottom list
        // instead of showing it.
        appDataManager.load(this,
                EncryptedStrings.decrypt("7244E90BF124539B5A1FAB81E64183511452B61080EB4FE8ADCEFF09482C2591"), true);
    }

    private void showAppList(ArrayList<AppItem> appList) {
        // A non-empty list shows the grid and hides the no-internet image; an empty list does the
        // reverse.
        if (appList.size() > 0) {
            appRecyclerView.setVisibility(View.VISIBLE);
            noInternetView.setVisibility(View.GONE);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Each cell is a quarter of the screen width to fit the four grid columns, so a
            // 1080-pixel-wide screen gives 270-pixel cells.
            appListAdapter = new AppGridAdapter(this, appList, dm.widthPixels / 4, WindowManager.LayoutParams.WRAP_CONTENT);
            appRecyclerView.setAdapter(appListAdapter);
        } else {
            appRecyclerView.setVisibility(View.GONE);
            noInternetView.setVisibility(View.VISIBLE);
        }
    }

    private void sendGmRequest(String appId) {
        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        gmValue = prefs.getString("gm", "");

        // With launchCount at 0 and no stored value, "gm" is seeded with "0" and read back so the
        // check below sees it.
        if (launchCount == 0 && gmValue.equals("")) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("gm", "0");
            // commit writes synchronously, so the stored value is in place before it is re-read.
            editor.commit();
            gmValue = prefs.getString("gm", "");
        }

        if (AppConfig.isOnline(this)) {
            try {
                // Only the "0" state starts the task; after it "gm" becomes "1", so later launches
                // skip it. If execute throws, "gm" stays "0" and the request is tried again on a
                // later call.
                if (gmValue.equals("0")) {
                    new GmRequestTask(getApplicationContext()).execute(appId);
                    prefsEditor = prefs.edit();
                    prefsEditor.putString("gm", "1");
                    prefsEditor.commit();
                }
            } catch (Exception ignored) {
            }
        }
    }

    private void loadCachedSplashData() {
        // Offline fallback: reads the JSON saved under "splash_json"; a missing or empty value
        // leaves the screen unchanged.
        String json = AppConfig.loadJson(this, "splash_json");
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject splashJson = new JSONObject(json);
                // The cached data is used only when its "status" flag is true.
                if (splashJson.getBoolean("status")) {
                    // The links in AppConfig are overwritten only with non-empty values, so an
                    // empty field keeps the previous link.
                    if (splashJson.optString("ac_link") != null && !TextUtils.isEmpty(splashJson.optString("ac_link")))
                        AppConfig.acLink = splashJson.optString("ac_link");
                    if (splashJson.optString("privacy_link") != null && !TextUtils.isEmpty(splashJson.optString("privacy_link")))
                        AppConfig.privacyLink = splashJson.optString("privacy_link");

                    JSONArray data = splashJson.getJSONArray("data");
                    // An empty "data" array shows nothing, leaving the grid and the no-internet
                    // image as they were.
                    if (data.length() != 0) {
                        ArrayList<AppItem> appList = appDataManager.parseApps(data);
                        showAppList(appList);
                    }
                }
            } catch (JSONException e) {
                // A malformed or incomplete cache is only logged; the UI stays as it was.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> appList, boolean isBottomApps) {
        if (!isBottomApps) {
            if (appList == null || appList.size() <= 0) appList = new ArrayList<>();
            AppConfig.splashAppList = appList;
            // Only the main list is displayed; an empty one brings up the no-internet image
            // through showAppList.
            showAppList(AppConfig.splashAppList);
        } else {
            if (appList == null || appList.size() <= 0) appList = new ArrayList<>();
            AppConfig.bottomAppList = appList;
        }
    }

    /**
     * Chooses the path by connectivity; the ad, the "gm" request and the fetches happen only when
     * AppConfig reports the device online.
     */
    public void startAppFlow() {
        if (AppConfig.isOnline(this)) {
            // The app name string is passed to the "gm" request as its id.
            sendGmRequest(getResources().getString(R.string.app_name));
            NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
            loadBannerAd(this, nativeAdLayout);
            fetchApps();
            // The bottom list is fetched only when AppConfig holds none yet, e.g. on the first
            // online start in this process.
            if (AppConfig.bottomAppList.size() <= 0) fetchBottomApps();
            if (AppConfig.splashAppList.size() > 0) {
                // A list already held in AppConfig is shown at once, without waiting for a fetch
                // to finish.
                showAppList(AppConfig.splashAppList);
            } else {
                fetchApps();
            }
        } else {
            loadCachedSplashData();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes go to the default handling.
        if (requestCode != 111) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        // Both permissions start as granted so that one not in this request, because it was
        // already granted, counts as granted. Example: only WRITE is requested and denied, so READ
        // keeps the default, WRITE reads as denied, and the toast is shown before the activity
        // finishes.
        Map<String, Integer> perms = new HashMap<>();
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permissions.length; i++)
            perms.put(permissions[i], grantResults[i]);

        int storageStatus = perms.get(Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStorageStatus = perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (storageStatus == PackageManager.PERMISSION_GRANTED && writeStorageStatus == PackageManager.PERMISSION_GRANTED) {
            // granted
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Toast.makeText(getApplicationContext(),
                    "My App cannot run without Storage & Microphone Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Overridden without calling super, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_first_splash);

        appDataManager = new AppDataManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission dialog runs asynchronously; the views below are bound without waiting
            // for the result.
            requestStoragePermissions();
        }

        noInternetView = findViewById(R.id.no_internet);
        appRecyclerView = findViewById(R.id.rvApplist);
        appRecyclerView.setHasFixedSize(true);
        // Four vertical columns, matching the quarter-width cells built in showAppList.
        layoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        appRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume; the two calls stay paired across each
        // pause and resume.
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // A new receiver is made on each resume and given this activity.
        networkReceiver = new S_NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the get-start view is handled; finish removes the splash screen from the back
            // stack once the second one starts.
            case R.id.ll_getstart:
                startActivity(new Intent(this, S_SecondSplashActivity.class));
                finish();
                break;
        }
    }
}
