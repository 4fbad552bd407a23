package com.midatia.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.midatia.android.beautylib.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Scales, rotates and saves pictures. */
public class ResizeImage {

    // Decodes the file at the given width, keeping its aspect; null when it can't be decoded. The
    // decode is subsampled first (by powers of two, staying at least as wide) to spare memory.
    public Bitmap getScaledBitmap(String path, int width) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the bounds at 0 or below. They must not reach the
        // divisions below.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        // For example, 4000x3000 at width 1000 gives height 750. The max keeps a very wide image
        // at least 1 pixel tall. width must be positive.
        int height = Math.max(1, Math.round((float) options.outHeight * width / options.outWidth));
        options.inSampleSize = 1;
        // For 4000 wide at width 1000: 2000 >= 1000 gives 2, 1000 >= 1000 gives 4, 500 stops. The
        // decode is then 1000 wide and never narrower than asked.
        while (options.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        // Without this reset the second decode would again return only bounds and give null.
        options.inJustDecodeBounds = false;
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            return null;
        }
        return Bitmap.createScaledBitmap(decoded, width, height, true);
    }

    // Writes the bitmap as a JPEG under a new name in the folder and returns its path (null if it
    // can't be written).
    public String saveBitmap(Context context, String folder, Bitmap bitmap) {
        new File(folder).mkdirs();
        // The name is the current millisecond, so two saves to one folder in the same millisecond
        // write the same file.
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    // Writes the bitmap as AppUtils.FOLDER_NAME + name + ".jpg".
    public void saveImage(Bitmap bitmap, String name) throws IOException {
        new File(AppUtils.FOLDER_NAME).mkdirs();
        // The parts are joined as strings, so FOLDER_NAME needs its own trailing separator.
        try (FileOutputStream out = new FileOutputStream(AppUtils.FOLDER_NAME + name + ".jpg")) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    // Turns the bitmap clockwise by the given degrees.
    public Bitmap rotateImage(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // For 90 or 270 degrees the result's width and height are swapped.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // The bitmap itself if it is mutable, else a mutable copy.
    public static Bitmap convertToMutable(Bitmap bitmap) {
        // When the bitmap is already mutable, the same object comes back, so edits also change the
        // caller's bitmap.
        return bitmap.isMutable() ? bitmap : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }
}
