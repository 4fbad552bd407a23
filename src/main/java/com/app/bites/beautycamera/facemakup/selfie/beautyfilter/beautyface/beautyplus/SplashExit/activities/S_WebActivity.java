package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the privacy policy page (AppConfig.privacyLink). */
public class S_WebActivity extends AppCompatActivity {
}
