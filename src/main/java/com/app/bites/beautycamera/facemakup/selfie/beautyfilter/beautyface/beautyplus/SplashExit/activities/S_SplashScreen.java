/*
 * Shows a splash screen with a fading background and preloads an AdMob interstitial. It also holds
 * the user until a privacy checkbox is ticked. After 3000 ms the skip image appears and plays its
 * frame animation. When onClick receives the skip view with the box checked, showAdmobInterstitial
 * starts S_FirstSplashActivity and finishes this screen. Tapping the policy text opens
 * PrivacyPolicyActivity under request code 111, and a RESULT_OK return ticks the checkbox in
 * onActivityResult.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class S_SplashScreen extends AppCompatActivity implements View.OnClickListener {
    private ImageView skipView;
    private InterstitialAd interstitialAd;
    private TextView privacyPolicyText;
    private CheckBox privacyCheckBox;

    /**
     * Requests an ad only once initAdmobInterstitial has created the instance, which is why
     * onCreate calls the two in that order.
     */
    private void loadInterstitialAd() {
        if (this.interstitialAd != null) {
            this.interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Builds the interstitial from the ad unit id string resource. Every listener callback only
     * delegates to super, so loading, failing or closing never changes the flow.
     * showAdmobInterstitial decides purely from isLoaded() at the moment of the tap.
     */
    private void initAdmobInterstitial(Context context) {
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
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
     * Both branches start S_FirstSplashActivity and then finish this screen. The field is cleared
     * only when it was null or isLoaded() returned false.
     */
    private void showAdmobInterstitial() {
        if (this.interstitialAd == null || !this.interstitialAd.isLoaded()) {
            startActivity(new Intent(this, S_FirstSplashActivity.class));
            this.interstitialAd = null;
        } else {
        startActivity(new Intent(this, S_FirstSplashActivity.class));
        this.interstitialAd.show();
        }
        finish();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 111 is the request code used by the policy text's click handler. Other codes, or a
        // cancelled result, leave the checkbox as it was.
        if (resultCode == RESULT_OK && requestCode == 111) {
            privacyCheckBox.setChecked(true);
        }
    }

    /**
     * Left empty so Back does nothing; this screen is left only through the finish() in
     * showAdmobInterstitial.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        // Only the skip view's id is acted on; any other view passed here is ignored.
        if (view.getId() == R.id.ll_skip) {
            if (privacyCheckBox.isChecked()) {
                    showAdmobInterstitial();
            } else {
                Toast.makeText(this, "Please agree the Terms & Condition to proceed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The title is removed and the window made fullscreen before setContentView, since
        // requestWindowFeature throws once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_splash_screen);
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        ((ImageView) findViewById(R.id.iv_bg)).startAnimation(AnimationUtils.loadAnimation(this, R.anim.s_splash_alpha));
        initAdmobInterstitial(this);
        loadInterstitialAd();
        privacyCheckBox = (CheckBox) findViewById(R.id.cb_privacy);
        // No change listener is kept; the box's state is read only when the skip view is clicked.
        privacyCheckBox.setOnCheckedChangeListener(null);
        privacyPolicyText = (TextView) findViewById(R.id.txt_privacy_policy);
        // String.format with no arguments still parses format specifiers, so a literal percent
        // sign in the resource must be written as %% or it throws. Html.fromHtml then turns the
        // markup into styled text.
        privacyPolicyText.setText(Html.fromHtml(String.format(getResources().getString(R.string.privacy_policy))));
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(S_SplashScreen.this, PrivacyPolicyActivity.class), 111);
            }
        });
        skipView = (ImageView) findViewById(R.id.ll_skip);
        // Reveal the skip button after a delay and play its countdown animation once
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                skipView.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.addFrame(getResources().getDrawable(R.drawable.anim_1), 1000);
                animationDrawable.addFrame(getResources().getDrawable(R.drawable.anim_2), 1000);
                animationDrawable.addFrame(getResources().getDrawable(R.drawable.anim_3), 1000);
                animationDrawable.addFrame(getResources().getDrawable(R.drawable.anim_skip), 1000);
                // Four frames of 1000 ms each give a 4 s countdown. One-shot playback stops on the
                // last frame, anim_skip, instead of looping.
                animationDrawable.setOneShot(true);
                skipView.setImageDrawable(animationDrawable);
                animationDrawable.start();

            }
        }, 3000);
    }
}
