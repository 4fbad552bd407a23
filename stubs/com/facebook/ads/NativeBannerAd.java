// Stand-in for the Facebook Audience Network SDK's NativeBannerAd: no network; a load answers through
// its listener with a placeholder ad; registerViewForInteraction just keeps the views.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeBannerAd extends NativeAdBase {
    private AdIconView iconView;

    public NativeBannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        this.adView = view;
        this.iconView = iconView;
        this.clickableViews.clear();
        this.clickableViews.addAll(clickableViews);
    }

    @Override
    public void unregisterView() {
        super.unregisterView();
        iconView = null;
    }
}
