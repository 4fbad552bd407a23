// Stand-in for the Google Mobile Ads SDK's formats.UnifiedNativeAd: a filled placeholder ad with plain
// texts, ColorDrawable images and no video; destroy() lets go of the images.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.google.android.gms.ads.VideoController;

import java.util.ArrayList;
import java.util.List;

public class UnifiedNativeAd {
    private final NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.LTGRAY));
    private final List<NativeAd.Image> images = new ArrayList<>();
    private final VideoController videoController = new VideoController();

    public UnifiedNativeAd() {
        images.add(new NativeAd.Image(new ColorDrawable(Color.GRAY)));
    }

    /**
     * Each getter here returns a fixed value, unlike the SDK, where they return the loaded ad's
     * assets and any of them can be null.
     */
    public String getAdvertiser() {
        return "Placeholder advertiser";
    }

    public String getBody() {
        return "This is a placeholder ad.";
    }

    public String getCallToAction() {
        return "Install";
    }

    public String getHeadline() {
        return "Sponsored app";
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public String getPrice() {
        return "Free";
    }

    public Double getStarRating() {
        return 4.5;
    }

    public String getStore() {
        return "Google Play";
    }

    public VideoController getVideoController() {
        return videoController;
    }

    public void destroy() {
        images.clear();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
