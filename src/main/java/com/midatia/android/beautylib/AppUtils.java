package com.midatia.android.beautylib;

import android.os.Environment;

import java.io.File;

/** The app's folders under external storage (each ends with a separator) and its asset font. */
public final class AppUtils {
    /**
     * Computed once when the class loads. Later storage changes are not seen.
     */
    public static final String FOLDER_NAME =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "BeautyPlus" + File.separator;
    public static final String TEMP_FOLDER_NAME = FOLDER_NAME + "temp" + File.separator;
    public static final String FONT_STYLE = "fonts/Roboto-Regular.ttf";

    private AppUtils() {
    }
}
