// Stand-in for the Facebook Audience Network SDK's AdOptionsView (the AdChoices icon): a plain
// LinearLayout that keeps its ad and icon colour.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {
    private NativeAdBase nativeAd;
    private NativeAdLayout adLayout;
    private int iconColor;

    public AdOptionsView(Context context) {
        super(context);
    }

    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout adLayout) {
        super(context);
        this.nativeAd = nativeAd;
        this.adLayout = adLayout;
    }

    /**
     * The colour is only stored here, while the SDK's view recolours its icon.
     */
    public void setIconColor(int color) {
        this.iconColor = color;
    }
}
