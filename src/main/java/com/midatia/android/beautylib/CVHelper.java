package com.midatia.android.beautylib;

import android.content.Context;

/** Readies OpenCV for a screen. */
public final class CVHelper {
    private CVHelper() {
    }

    /** Loads OpenCV's native library (once per process; later calls do nothing). */
    public static void init(Context context) {
        // Must run before any OpenCV call, or its native methods stay unlinked.
        System.loadLibrary("opencv_java3");
    }
}
