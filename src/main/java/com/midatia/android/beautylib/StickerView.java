package com.midatia.android.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/** A sticker placed on the picture: it holds the view of getMainView() and moves with a drag. */
public abstract class StickerView extends FrameLayout {

    public StickerView(Context context, int left, int top, Bitmap img, int gid) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View getMainView();
}
