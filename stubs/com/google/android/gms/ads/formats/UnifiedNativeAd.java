// Stand-in for the Google Mobile Ads SDK's formats.UnifiedNativeAd: a filled placeholder ad with plain
// texts, ColorDrawable images and no video. a() advertiser, b() body, c() call to action, d() headline,
// e() icon, f() images, g() price, h() stars, i() store, j() video controller; destroy() lets go of the images.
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

    public String a() {
        return "Placeholder advertiser";
    }

    public String b() {
        return "This is a placeholder ad.";
    }

    public String c() {
        return "Install";
    }

    public String d() {
        return "Sponsored app";
    }

    public NativeAd.Image e() {
        return icon;
    }

    public List<NativeAd.Image> f() {
        return images;
    }

    public String g() {
        return "Free";
    }

    public Double h() {
        return 4.5;
    }

    public String i() {
        return "Google Play";
    }

    public VideoController j() {
        return videoController;
    }

    public void destroy() {
        images.clear();
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
