// Stand-in for the Facebook Audience Network SDK's NativeAd: no network; a load answers through its
// listener with a placeholder ad; registerViewForInteraction just keeps the views.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    private MediaView mediaView;
    private AdIconView iconView;

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public String getAdBodyText() {
        // A fixed text here, even before any load; the SDK returns the loaded ad's own body text.
        return "This is a placeholder ad.";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        this.adView = view;
        this.mediaView = mediaView;
        this.iconView = iconView;
        this.clickableViews.clear();
        this.clickableViews.addAll(clickableViews);
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        mediaView = null;
        iconView = null;
    }
}
