package com.talrinia.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

/** A zoomable image view (it.sephiroth's ImageViewTouch does the zoom) that reports each change of its bitmap. */
public class ImageViewTouch extends it.sephiroth.android.library.imagezoom.ImageViewTouch {
    /**
     * Null until the first drawable change, and again after a drawable that holds no bitmap.
     */
    private RotateBitmap displayBitmap;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // The base constructor calls this, so subclasses set themselves up in init() before their own
    // field initialisers run.
    @Override
    protected void init(Context context, AttributeSet attrs, int defStyle) {
        super.init(context, attrs, defStyle);
        init();
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void init() {
    }

    // The base calls this on the layout after setImageBitmap/setImageDrawable, once the new image
    // matrix is set.
    @Override
    protected void onDrawableChanged(Drawable drawable) {
        super.onDrawableChanged(drawable);
        // The rotation is always 0 here. A drawable without a bitmap, or no drawable, clears the
        // display bitmap.
        onBitmapChanged(drawable instanceof IBitmapDrawable
                ? new RotateBitmap(((IBitmapDrawable) drawable).getBitmap(), 0) : null);
    }

    /**
     * Overrides should call this so getDisplayBitmap stays current.
     */
    public void onBitmapChanged(RotateBitmap bitmap) {
        displayBitmap = bitmap;
    }

    public RotateBitmap getDisplayBitmap() {
        return displayBitmap;
    }
}
