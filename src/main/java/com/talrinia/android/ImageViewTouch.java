package com.talrinia.android;

import android.content.Context;
import android.util.AttributeSet;

/** A zoomable image view that reports each change of its bitmap. */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {
    private RotateBitmap displayBitmap;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
    }

    public void onBitmapChanged(RotateBitmap bitmap) {
        displayBitmap = bitmap;
    }

    public RotateBitmap getDisplayBitmap() {
        return displayBitmap;
    }
}
