package com.midatia.android.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/** A zoomable image view that reports single taps in bitmap coordinates and draws healed spots. */
public class ImageViewSpotSingleTap extends ImageViewTouch {

    public enum TouchMode {IMAGE, DRAW}

    public interface OnTapListener {
        void onTap(float[] points, float radius);
    }

    private TouchMode mode = TouchMode.DRAW;

    public ImageViewSpotSingleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchMode getDrawMode() {
        return mode;
    }

    public void setDrawMode(TouchMode mode) {
        this.mode = mode;
    }

    public void setOnTapListener(OnTapListener listener) {
    }

    public void setBrushSize(int size) {
    }

    public void removeBlemish(boolean done, ArrayList<Path> paths, ArrayList<Point> points, ArrayList<Bitmap> spots, ArrayList<Integer> sizes) {
    }

    public void isBeforeAndAfter(boolean show, Bitmap original) {
    }
}
