// Stand-in for the Facebook Audience Network SDK's NativeAdBase, the common part of NativeAd and
// NativeBannerAd: no network; loadAd() answers on the main thread through the listener's onAdLoaded
// with a placeholder ad whose getters return plain placeholder texts.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private boolean loaded;
    View adView;
    final List<View> clickableViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Every load succeeds here and onError is never called; the SDK reports failed loads
        // through onError.
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void unregisterView() {
        adView = null;
        clickableViews.clear();
    }

    @Override
    public void destroy() {
        unregisterView();
        listener = null;
        loaded = false;
    }

    public String getAdvertiserName() {
        return "Sponsored app";
    }

    public String getAdSocialContext() {
        return "Placeholder ad";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + placementId + ")";
    }
}
