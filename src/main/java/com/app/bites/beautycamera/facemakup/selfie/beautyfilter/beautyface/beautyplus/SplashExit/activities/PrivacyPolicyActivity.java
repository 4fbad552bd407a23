/*
 * Shows the privacy policy in a WebView and closes with RESULT_OK when the user taps accept. The
 * link comes from AppConfig.privacyLink if it is already set. If not, it comes from the cached
 * splash JSON. Failing both, an AppDataManager load is started, and onAppsLoaded later loads
 * whatever AppConfig.privacyLink holds at that point. Links with a scheme other than http or https
 * are handed to other apps instead of the WebView.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import security.EncryptedStrings;
import model.AppItem;
import data.AppDataManager;
import config.AppConfig;

public class PrivacyPolicyActivity extends AppCompatActivity implements AppDataManager.AppDataListener {
    private WebView webView;
    private AppDataManager splashLoader;

    @Override
    public void onAppsLoaded(ArrayList<AppItem> apps, boolean isExitList) {
        // Called back by the loader started in onCreate; both the app list and the flag are
        // ignored here.
        this.webView.loadUrl(AppConfig.privacyLink);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);

        this.webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // A scale of 1, together with overview mode and a wide viewport below, makes the page
        // start zoomed out to fit the screen width.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                Toast.makeText(PrivacyPolicyActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    // Returning false lets the WebView load ordinary web links itself.
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // A scheme that no app handles is left alone.
                try {
                    PrivacyPolicyActivity.this.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                // Returning true stops the WebView from navigating to non-web schemes, even when
                // no app could open them.
                return true;
            }
        });

        if (AppConfig.privacyLink != null) {
            this.webView.loadUrl(AppConfig.privacyLink);
        } else {
            String cachedJson = AppConfig.loadJson(this, "splash_json");
            if (!TextUtils.isEmpty(cachedJson)) {
                try {
                    JSONObject json = new JSONObject(cachedJson);
                    // A missing "status" key makes getBoolean throw; the catch below then neither
                    // shows a page nor starts a load.
                    if (json.getBoolean("status")) {
                        // optString returns an empty string for a missing key, so in practice only
                        // the emptiness test excludes a link.
                        if (!(json.optString("privacy_link") == null || TextUtils.isEmpty(json.optString("privacy_link")))) {
                            AppConfig.privacyLink = json.optString("privacy_link");
                        }
                    }
                    // Still unset means the status was false or the cache held no link, so the
                    // data is fetched instead.
                    if (AppConfig.privacyLink != null) {
                        this.webView.loadUrl(AppConfig.privacyLink);
                    } else {
                        this.splashLoader = new AppDataManager();
                        this.splashLoader.load(this, EncryptedStrings.decrypt("7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E"), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // No cached splash JSON: go straight to the loader, whose callback loads the link.
                this.splashLoader = new AppDataManager();
                this.splashLoader.load(this, EncryptedStrings.decrypt("7244E90BF124539B5A1FAB81E641835155A20F70CFF51C2C1982F2EFD7E59A2E"), false);
            }
        }
        findViewById(R.id.tv_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // RESULT_OK tells the caller the policy was accepted.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
