/*
 * Pairs a bitmap with a rotation fixed at construction; width and height are read from the bitmap
 * on each call, so it must be non-null.
 */
package com.talrinia.android;

import android.graphics.Bitmap;

/** A bitmap and its rotation. */
public class RotateBitmap {
    private final Bitmap bitmap;
    private final int rotation;

    public RotateBitmap(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getWidth() {
        return bitmap.getWidth();
    }

    public int getHeight() {
        return bitmap.getHeight();
    }
}
