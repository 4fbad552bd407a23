package com.midatia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** Scales, rotates and saves pictures. */
public class ResizeImage {

    public Bitmap getScaledBitamp(String path, int width) {
        return null;
    }

    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        return null;
    }

    public void saveImage(Bitmap bitmap, String name) throws IOException {
    }

    public Bitmap rotateImage(Bitmap bitmap, int degrees) {
        return bitmap;
    }

    public static Bitmap convertToMutable(Bitmap bitmap) {
        return bitmap;
    }
}
