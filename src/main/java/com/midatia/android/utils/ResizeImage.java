package com.midatia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Scales, rotates and saves pictures. */
public class ResizeImage {

    // Minimal versions for the face editor's tests (issue 7); the full ones come with the preview work.
    public Bitmap getScaledBitamp(String path, int width) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight() * width / bitmap.getWidth(), true);
    }

    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        File file = new File(folder, System.currentTimeMillis() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();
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
