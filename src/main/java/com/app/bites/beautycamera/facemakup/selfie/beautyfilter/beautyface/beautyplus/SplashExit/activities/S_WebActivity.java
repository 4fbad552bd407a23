/*
 * Shows the page at AppConfig.privacyLink in the layout's wv_privacy WebView. setContentView runs
 * first, so the view exists when the page is loaded.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import config.AppConfig;

/** Shows the privacy policy page (AppConfig.privacyLink). */
public class S_WebActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.s_activity_web);
        ((WebView) findViewById(R.id.wv_privacy)).loadUrl(AppConfig.privacyLink);
    }
}
