/*
 * Acts as a thank-you screen on the way out. It shows a looping frame animation and a rating image
 * loaded by Glide, and loads one AdMob native ad into a container. loadNativeAd builds an
 * AdLoader, and when an ad arrives it is kept in nativeAd and bound to an inflated ad view by
 * populateUnifiedNativeAdView. That view then replaces the container's contents, and the ad
 * listener shows or hides the card around it. onDestroy releases the kept ad. Back is disabled, so
 * the user leaves through the cancel, exit or rate buttons handled in onClick.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.VideoController;

public class S_ThankyouActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until an ad loads; set in onUnifiedNativeAdLoaded so that onDestroy can call destroy()
     * on it.
     */
    private UnifiedNativeAd nativeAd;

    /**
     * Each asset view must be registered with a set...View call before the matching get...View is
     * read and cast below, or the getter would return null. setNativeAd comes last, once every
     * view is registered.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        VideoController videoController = unifiedNativeAd.getVideoController();
        // The only callback delegates to super, so the end of a video triggers nothing here.
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = unifiedNativeAdView.findViewById(R.id.ad_image);
        // With video content the media view carries it and the image view is hidden. Otherwise
        // the first image, if any, is drawn.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // An ad with no images leaves the image view without a drawable but still registered
            // and visible.
            if (!unifiedNativeAd.getImages().isEmpty()) {
                mainImageView.setImageDrawable(unifiedNativeAd.getImages().get(0).getDrawable());
            }
        }
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStarRatingView(unifiedNativeAdView.findViewById(R.id.ad_stars));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        // The casts below assume the layout declares these ids as TextView, Button, ImageView and
        // RatingBar; a different view type throws ClassCastException.
        unifiedNativeAdView.setAdvertiserView(unifiedNativeAdView.findViewById(R.id.ad_advertiser));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon or star rating uses GONE, which frees its space. A missing price or store
        // uses INVISIBLE, which keeps its slot so the layout doesn't shift.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        if (unifiedNativeAd.getStarRating() == null) {
            unifiedNativeAdView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) unifiedNativeAdView.getStarRatingView()).setRating(unifiedNativeAd.getStarRating().floatValue());
            unifiedNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // The advertiser text is filled only when present. The next line hides the view in every
        // case, so that text is never shown.
        if (unifiedNativeAd.getAdvertiser() != null) {
            ((TextView) unifiedNativeAdView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
        }
        unifiedNativeAdView.getAdvertiserView().setVisibility(View.GONE);
        // Registering the ad on the view ties the bound views to it, so the SDK can record
        // impressions and clicks on them.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }

    /**
     * The container is final because the load listener captures it. Loading is asynchronous, so
     * this returns before any ad arrives.
     */
    public void loadNativeAd(final LinearLayout linearLayout) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Keeps the latest ad so onDestroy can release it. The listener runs on the main
                // thread, which allows the view work below.
                nativeAd = unifiedNativeAd;
                // Inflating with a null root means the root element's layout params are not
                // applied. addView then gives it the container's default params.
                UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) S_ThankyouActivity.this.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_exit, null);
                S_ThankyouActivity.this.populateUnifiedNativeAdView(unifiedNativeAd, unifiedNativeAdView);
                // Clearing first means the container holds only this ad view, with any placeholder
                // removed.
                linearLayout.removeAllViews();
                linearLayout.addView(unifiedNativeAdView);
            }
        });
        // Default video options are passed so video ads load with the SDK's standard playback
        // settings.
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.setVideoOptions(videoOptions);
        builder.withNativeAdOptions(optionsBuilder.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The card with id cv_native_ad is found in the activity layout, not in the
                // container. A failure hides the card and logs the error code.
                S_ThankyouActivity.this.findViewById(R.id.cv_native_ad).setVisibility(View.GONE);
                Log.i("dsityadmobnative", "onAdFailedToLoad: " + errorCode);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The card is shown only on a successful load, so it appears with the ad view
                // already in place.
                S_ThankyouActivity.this.findViewById(R.id.cv_native_ad).setVisibility(View.VISIBLE);
            }
        });
        builder.build().loadAd(new AdRequest.Builder().build());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no ad ever loaded, in which case there is nothing to release.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * Left empty so Back cannot leave this screen; the buttons in onClick are the only way out.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_dialog_cancel:
                // Cancel starts S_FirstSplashActivity as a new activity and finishes this one, so
                // returning doesn't bring back this screen.
                startActivity(new Intent(this, S_FirstSplashActivity.class));
                finish();
                return;
            case R.id.exit_dialog_exit:
                // Finishes this activity and every activity below it in the task that shares its
                // affinity, closing the app's stack.
                finishAffinity();
                return;
            case R.id.exit_rate:
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(intent);
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this,
                            "You don't have Google Play installed",
                            Toast.LENGTH_LONG).show();
                    return;
                }
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The title and fullscreen flags are set before super.onCreate and setContentView,
        // because requestWindowFeature throws once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        setContentView(R.layout.s_activity_thankyou);
        // The generic findViewById infers LinearLayout from the parameter type. If
        // native_ad_container were another view type, this line would throw ClassCastException.
        loadNativeAd(findViewById(R.id.native_ad_container));

        // Each of the 58 frames below lasts 50 ms, so one pass takes 58 × 50 = 2900 ms. The
        // BitmapDrawable casts throw if a resource isn't a bitmap.
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_1), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_2), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_3), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_4), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_5), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_6), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_7), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_8), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_9), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_10), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_11), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_12), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_13), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_14), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_15), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_16), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_17), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_18), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_19), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_20), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_21), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_22), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_23), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_24), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_25), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_26), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_27), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_28), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_29), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_30), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_31), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_32), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_33), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_34), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_35), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_36), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_37), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_38), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_39), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_40), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_41), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_42), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_43), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_44), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_45), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_46), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_47), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_48), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_49), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_50), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_51), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_52), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_53), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_54), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_55), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_56), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_57), 50);
        animationDrawable.addFrame((BitmapDrawable) getResources().getDrawable(R.drawable.s_thankyou_anim_58), 50);
        // Turning one-shot off makes the sequence loop until the activity goes away.
        animationDrawable.setOneShot(false);


        ((ImageView) findViewById(R.id.iv_thankyou)).setBackground(animationDrawable);

        // The drawable is started after it becomes the background, so the frames play on the
        // visible view.
        animationDrawable.start();

        // Glide treats the boxed Integer as a resource id and loads the raw resource into the
        // ratingbar image view asynchronously. The request is tied to this activity's lifecycle.
        Glide.with(this).load(Integer.valueOf(R.raw.s_rating)).into((ImageView) findViewById(R.id.ratingbar));
    }

}
