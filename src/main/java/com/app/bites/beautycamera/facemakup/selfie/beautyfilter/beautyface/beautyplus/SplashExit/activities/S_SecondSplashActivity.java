/*
 * Runs the second splash screen: a full-screen menu of blinking buttons, a horizontal row of
 * promoted apps and several ad slots. onCreate builds the app row and schedules a Facebook
 * interstitial to appear one second later behind a progress dialog that closes itself after five
 * seconds. onResume registers the connectivity receiver and loads a new AdMob interstitial each
 * time, and onPause unregisters that receiver. showSplashAds chooses between two paths: online it
 * uses the remote app lists from AppDataManager plus a native ad, and offline it uses the cached
 * splash_json plus the static banner. App lists are kept in AppConfig's static fields, so they
 * outlive this activity and are reused when they are not empty.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.Receiver.S_NetworkChangeReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.midatia.android.beautyeditor.CategoryActivity;
import security.EncryptedStrings;
import data.AppDataManager;
import adapter.AppGridAdapter;
import model.AppItem;
import config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the AppDataManager callback target, so load results arrive in onAppsLoaded, and as the
 * click listener for the menu buttons handled in onClick.
 */
public class S_SecondSplashActivity extends AppCompatActivity implements AppDataManager.AppDataListener, View.OnClickListener {

    private RecyclerView appGrid;
    private AppGridAdapter appAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private S_NetworkChangeReceiver connectivityReceiver;
    /**
     * Facebook interstitial created by the delayed runnable in showFbFullAd. It is set to null on
     * dismissal, on error or at the five-second timeout, and that null is what stops a late load
     * from being shown.
     */
    private InterstitialAd interstitialAd;
    private AppDataManager appFetcher;
    private AppConfig config;
    private ProgressDialog progressDialog;
    /**
     * AdMob interstitial, recreated on every onResume and set to null when closed or when loading
     * fails.
     */
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;
    private Handler handler;
    /**
     * Kept in fields together with handler so that onDestroy can cancel the one-second ad start if
     * it has not run yet.
     */
    private Runnable adRunnable;
    private Uri shareUri;

    public S_SecondSplashActivity() {
    }

    /**
     * Opens AppConfig.acLink, which loadSplashConfig fills from the cached JSON, with ACTION_VIEW.
     * A null or empty link and any exception while parsing or launching all end in the same
     * connection toast.
     */
    private void openAcLink() {
        try {
            if (AppConfig.acLink == null || AppConfig.acLink.equals("")) {
                Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
            } else {
                Uri uri = Uri.parse(AppConfig.acLink);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        } catch (Exception ex) {
            Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens this app's store page by package id through the market: scheme. If no installed app
     * handles that scheme, startActivity throws ActivityNotFoundException and a toast is shown
     * instead.
     */
    public void openRateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks AppDataManager to load the main app list from the decrypted endpoint. The false flag
     * makes the result arrive in onAppsLoaded as the main list, which is then displayed.
     */
    private void fetchMainApps() {
        appFetcher.load(
                this,
                EncryptedStrings.decrypt(
                        "7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E"
                ),
                false
        );
    }

    /**
     * Same as fetchMainApps but with another endpoint and the true flag, so onAppsLoaded only
     * stores the result in AppConfig.secondaryApps and does not display it.
     */
    private void fetchSecondaryApps() {
        appFetcher.load(
                this,
                EncryptedStrings.decrypt(
                        "7244E90BF124539B5A1FAB81E64183511452B61080EB4FE8ADCEFF09482C2591"
                ),
                true
        );
    }

    /**
     * Creates a fresh AdMob interstitial with the unit id from resources and starts loading it.
     * Because onResume calls this every time, each return to the screen replaces the previous
     * instance.
     */
    private void initAdmobInterstitial(final Context context) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(context);
        admobInterstitial.setAdUnitId(
                context.getResources()
                        .getString(R.string.admob_interstitial)
        );
        AdRequest adRequest =
                new AdRequest.Builder().build();
        admobInterstitial.loadAd(adRequest);
        admobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Clearing the field makes showAdmobInterstitial a no-op until the next onResume
                // loads another ad.
                admobInterstitial = null;
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load also clears the field, so showAdmobInterstitial skips it until the
                // next onResume loads a new ad.
                admobInterstitial = null;
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i("dsityadmobintr", "onAdLeftApplication: ");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shuffles the list in place, so the caller's list (including AppConfig.mainApps) is reordered
     * too. Each cell is a quarter of the screen width and wraps its content in height.
     */
    private void showApps(ArrayList<AppItem> apps) {
        Collections.shuffle(apps);
        appGrid.setVisibility(View.VISIBLE);
        appAdapter = new AppGridAdapter(this, apps, getResources().getDisplayMetrics().widthPixels / 4, RecyclerView.LayoutParams.WRAP_CONTENT);
        appGrid.setAdapter(appAdapter);
    }

    private void setupRecyclerView() {
        appGrid = findViewById(R.id.rv_splash_apps);
        appGrid.setHasFixedSize(true);
        // A GridLayoutManager with one span and horizontal orientation lays the apps out as a
        // single row that scrolls sideways.
        layoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        appGrid.setLayoutManager(layoutManager);
    }

    /**
     * Writes the bundled banner bitmap as a PNG to image.png in the external cache directory,
     * overwriting any earlier copy. It then shares the image, with the store link as text, through
     * a chooser. Any write failure is rethrown as an unchecked RuntimeException and is not caught
     * anywhere in this class.
     */
    private void shareImage() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/" + "image" + ".png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + this.getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            shareUri = FileProvider.getUriForFile(this, this.getPackageName() + ".provider", file);
        } else {
            shareUri = Uri.fromFile(file);
        }
        intent.putExtra(Intent.EXTRA_STREAM, shareUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));
    }

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isSecondaryApps) {
        if (!isSecondaryApps) {
            AppConfig.mainApps = apps != null ? apps : new ArrayList<>();
            this.showApps(AppConfig.mainApps);
        } else {
            AppConfig.secondaryApps = apps != null ? apps : new ArrayList<>();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                this.setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {

        Intent intent = new Intent(this, S_ExitActivity.class);
        startActivityForResult(intent, 3);
        this.showAdmobInterstitial();

    }

    private void showAdmobInterstitial() {
        // Show admob interstitial ad if loaded //
        if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        }
    }

    @Override
    public void onClick(View view) {
        Toast toast = null;
        switch (view.getId()) {
            case R.id.iv_start:
                startActivity(new Intent(this, CategoryActivity.class));
                this.showAdmobInterstitial();
                break;
            case R.id.iv_rate:
                this.openRateApp();
                break;
            case R.id.iv_more:
                // Connectivity is checked here first, and openAcLink then checks the link itself.
                if (!AppConfig.isOnline(S_SecondSplashActivity.this)) {
                    toast = Toast.makeText(S_SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT);
                } else {
                    this.openAcLink();
                }
                break;
            case R.id.iv_share:
                this.shareImage();
                break;
            case R.id.iv_privacy:
                // The privacy screen needs both connectivity and a privacy link. Within this
                // class, only loadSplashConfig sets that link.
                if (!AppConfig.isOnline(S_SecondSplashActivity.this) || AppConfig.privacyLink == null) {
                    toast = Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT);
                } else {
                    startActivity(new Intent(S_SecondSplashActivity.this, S_WebActivity.class));
                }
                break;
        }
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Offline fallback that reads the stored splash_json text through AppConfig.loadJson.
     * optString returns an empty string for a missing key, so acLink and privacyLink are only
     * overwritten by non-empty values. The links are set before "data" is read, so a missing array
     * only logs the JSONException and keeps the updated links; an empty array shows no apps.
     */
    private void loadSplashConfig() {
        String response = AppConfig.loadJson(S_SecondSplashActivity.this, "splash_json");
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonResponse = new JSONObject(response);
                if (jsonResponse.optString("ac_link") != null && !TextUtils.isEmpty(jsonResponse.optString("ac_link")))
                    AppConfig.acLink = jsonResponse.optString("ac_link");
                if (jsonResponse.optString("privacy_link") != null && !TextUtils.isEmpty(jsonResponse.optString("privacy_link")))
                    AppConfig.privacyLink = jsonResponse.optString("privacy_link");
                JSONArray apps = jsonResponse.getJSONArray("data");
                if (apps.length() != 0) {

                    // The parsed items are shown but not stored in AppConfig.mainApps, so they are
                    // not reused on later visits.
                    ArrayList<AppItem> appItems = appFetcher.parseApps(apps);
                    this.showApps(appItems);
                }
            } catch (JSONException jsonEx) {
                jsonEx.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Removing Actionbar and Notificationbar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_second_splash);
        appFetcher = new AppDataManager();
        config = AppConfig.getInstance(S_SecondSplashActivity.this);


        this.setupRecyclerView();
        this.showFbFullAd(this);
        findViewById(R.id.iv_start).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));
        findViewById(R.id.iv_creation).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));
        findViewById(R.id.iv_more).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));
        findViewById(R.id.iv_rate).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));
        findViewById(R.id.iv_share).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));
        findViewById(R.id.iv_privacy).setAnimation(AnimationUtils.loadAnimation(this, R.anim.s_blink));

    }

    /**
     * After one second, shows a non-cancelable progress dialog and starts loading a Facebook
     * interstitial. A separate five-second timer, counted from when the dialog appears, dismisses
     * the dialog and clears interstitialAd. onAdLoaded shows the ad only while that field is still
     * set and loaded. For example, a load finishing 3 s after the dialog appears closes the dialog
     * and shows the ad, while one finishing at 7 s finds the field null and shows nothing.
     */
    private void showFbFullAd(Context context) {
        handler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {

                progressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                progressDialog.setMessage("Please wait ad is loading..");
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                                interstitialAd = null;
                            }
                        } catch (Exception ex) {
                        }
                    }
                }, 5000);
                progressDialog.setCancelable(false);
                interstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                        interstitialAd = null;
                        try {
                            if (progressDialog.isShowing() && progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                        } else {
                            try {
                                if (progressDialog.isShowing() && progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception ex) {
                            }
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                interstitialAd.setAdListener(interstitialAdListener);
                interstitialAd.loadAd();
            }

        };
        handler.postDelayed(adRunnable, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(adRunnable);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        connectivityReceiver = new S_NetworkChangeReceiver(S_SecondSplashActivity.this);
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        this.initAdmobInterstitial(S_SecondSplashActivity.this);
    }

    /**
     * Online, it requests the main list and loads the native ad. It requests the secondary list
     * only when the cached one is empty, and it shows the cached main list at once if it has
     * entries, otherwise requesting it again. Offline, it falls back to the stored splash config
     * and shows the static banner. Both AppConfig lists must be non-null here, because size() is
     * called on them.
     */
    public void showSplashAds() {
        if (AppConfig.isOnline(S_SecondSplashActivity.this)) {
            fetchMainApps();


            this.loadNativeAd(S_SecondSplashActivity.this, findViewById(R.id.native_ad_container));


            if (AppConfig.secondaryApps.size() <= 0) {
                fetchSecondaryApps();
            }

            if (AppConfig.mainApps.size() > 0) {
                this.showApps(AppConfig.mainApps);

            } else {
                this.fetchMainApps();

            }
        } else {
            this.loadSplashConfig();
            findViewById(R.id.ad_banner).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a Facebook native ad into the given container. The static ad_banner view is the
     * fallback: it is shown on error and hidden once an ad arrives.
     */
    public void loadNativeAd(final Context context, final NativeAdLayout container) {
        NativeAd nativeAd = new NativeAd(this, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
                findViewById(R.id.ad_banner).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                findViewById(R.id.ad_banner).setVisibility(View.GONE);
                // Unregistering first detaches the ad from any views it was bound to before it is
                // registered with the newly inflated layout.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the ad layout to the native ad container
                LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_splash, container, false);
                // Clearing the container before adding keeps only one ad layout in it if an ad
                // loads again.
                container.removeAllViews();
                container.addView(adView);
                LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, container);
                adOptionsView.setIconColor(Color.parseColor("#ffffff"));
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

        });
        nativeAd.loadAd();
    }
}
