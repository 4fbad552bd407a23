package com.midatia.android.beautylib;

import android.content.Context;

/** Readies OpenCV for a screen. */
public final class CVHelper {
    private CVHelper() {
    }

    public static void init(Context context) {
    }
}
