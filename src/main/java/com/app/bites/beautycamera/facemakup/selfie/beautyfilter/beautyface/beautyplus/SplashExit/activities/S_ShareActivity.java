package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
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

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.midatia.android.beautyeditor.CategoryActivity;
import com.midatia.android.beautyeditor.FaceTuneEditor;
import utils.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class S_ShareActivity extends AppCompatActivity implements View.OnClickListener {

    // imageUrl is the image Url for sharing with friends.
    private String imageUrl = "";
    private InterstitialAd interstitialAd;
    private ImageView previewImage;
    private ProgressDialog progressDialog;
    private Handler handler;
    private Runnable adRunnable;
    /**
     * Kept in a field so onAdLoaded can check that the callback belongs to the current request,
     * and so onDestroy can destroy the ad.
     */
    private NativeBannerAd nativeBannerAd;

    /**
     * Loads a Facebook native banner ad. The cv_native_ad card is hidden on error and shown on
     * load. The ad layout is inflated into the container, and the title and call-to-action button
     * are registered as the click targets.
     */
    private void loadNativeBannerAd(final Context context, final NativeAdLayout container) {
        // A one-element array lets the anonymous listener assign the inflated view, because
        // captured locals must be effectively final.
        final LinearLayout[] adView = new LinearLayout[1];

        nativeBannerAd = new NativeBannerAd(context, getString(R.string.fb_banner_native));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("diversity", "onError: " + adError.getErrorMessage());
                findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("divrsity", "onAdLoaded: " + ad);
                findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
                // Returns early when the loaded ad is not the one held in the field, so a callback
                // from an older request is ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Add the ad layout to the native banner ad container.
                adView[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_banner_native, container, false);
                container.removeAllViews();
                container.addView(adView[0]);
                RelativeLayout adChoicesContainer = adView[0].findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, container);
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adOptionsView, 0);
                TextView adUnitTitle = adView[0].findViewById(R.id.native_ad_title);
                TextView adUnitSubtitle = adView[0].findViewById(R.id.native_ad_social_context);
                TextView adUnitSponsoredLabel = adView[0].findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView[0].findViewById(R.id.native_icon_view);
                Button nativeAdButton = adView[0].findViewById(R.id.native_ad_call_to_action);
                nativeAdButton.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space in the banner layout when there is no call to
                // action.
                nativeAdButton.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adUnitTitle.setText(nativeBannerAd.getAdvertiserName());
                adUnitSubtitle.setText(nativeBannerAd.getAdSocialContext());
                adUnitSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adUnitTitle);
                clickableViews.add(nativeAdButton);
                // Register the Title and CTA button to listen for clicks.
                nativeBannerAd.registerViewForInteraction(
                        adView[0], nativeAdIconView, clickableViews);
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
        // Request an ad
        nativeBannerAd.loadAd();
    }


    /**
     * Loads the preview from imageUrl, so it must run after onCreate has copied FaceTuneEditor.url
     * into that field.
     */
    private void showImage() {
        previewImage = findViewById(R.id.iv_image);
        previewImage.setImageURI(Uri.parse(imageUrl));
    }

    /**
     * Uses the same timing as the splash screen. The dialog appears after one second, and a
     * five-second timer then dismisses it and clears interstitialAd. A load that completes after
     * that point finds the field null and does not show the ad.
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
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), CategoryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivHome:
                onBackPressed();
                break;
            case R.id.iv_facebook:
                ShareHelper.facebook(this, imageUrl.replace("file://", ""), "image/*");
                break;
            case R.id.iv_instagram:
                ShareHelper.instagram(this, imageUrl.replace("file://", ""), "image/*");
                break;
            case R.id.iv_more:
                ShareHelper.more(this, imageUrl.replace("file://", ""), "image/*");
                break;
            case R.id.iv_twitter:
                ShareHelper.twitter(this, imageUrl.replace("file://", ""), "image/*");
                break;
            case R.id.iv_whatsapp:
                ShareHelper.whatsapp(this, imageUrl.replace("file://", ""), "image/*");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.s_activity_share);

        showFbFullAd(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        this.loadNativeBannerAd(this, findViewById(R.id.native_banner_ad_container));

        // FaceTuneEditor.url is a static field read once here. showImage depends on this copy
        // happening first.
        imageUrl = FaceTuneEditor.url;
        showImage();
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
        nativeBannerAd.destroy();
    }
}
