package com.midatia.android.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.ArrayList;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/**
 * A zoomable image view that reports single taps in bitmap coordinates and draws healed spots.
 * In IMAGE mode it zooms and pans as its base does; in DRAW mode a single tap goes to the listener.
 */
public class ImageViewSpotSingleTap extends ImageViewTouch {

    public enum TouchMode {IMAGE, DRAW}

    public interface OnTapListener {
        void onTap(float[] points, float radius);
    }

    /**
     * Starts in DRAW, so taps reach the listener until the mode is switched.
     */
    private TouchMode mode = TouchMode.DRAW;
    private OnTapListener tapListener;
    private int brushSize;
    private Bitmap picture, edited;
    private ArrayList<Point> spotPoints = new ArrayList<>();
    private ArrayList<Bitmap> spotBitmaps = new ArrayList<>();
    private ArrayList<Integer> spotSizes = new ArrayList<>();
    private final GestureDetector tapDetector;

    public ImageViewSpotSingleTap(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (tapListener != null) {
                    Matrix inverse = new Matrix();
                    // The inverse view matrix maps a touch back to bitmap pixels at any zoom or
                    // pan. At zoom 2 with no pan, (200,100) maps to (100,50).
                    getImageViewMatrix().invert(inverse);
                    float[] point = {e.getX(), e.getY()};
                    inverse.mapPoints(point);
                    // Half the brush size. It is 0 until setBrushSize is called.
                    tapListener.onTap(point, brushSize / 2f);
                }
                return true;
            }
        });
    }

    public TouchMode getDrawMode() {
        return mode;
    }

    public void setDrawMode(TouchMode mode) {
        this.mode = mode;
    }

    public void setOnTapListener(OnTapListener listener) {
        tapListener = listener;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    /** The given picture becomes the one the spots are drawn over; it is shown through an editable copy. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        // Spots are drawn on the mutable copy. picture stays as given, so every redraw starts
        // clean from it.
        edited = bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
        super.setImageBitmap(edited);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode == TouchMode.IMAGE) {
            return super.onTouchEvent(event);
        }
        // DRAW mode consumes every event, so the picture neither zooms nor pans.
        tapDetector.onTouchEvent(event);
        return true;
    }

    /** Shows the picture with each spot bitmap drawn centred on its point at its size. */
    public void removeBlemish(boolean done, ArrayList<Path> paths, ArrayList<Point> points, ArrayList<Bitmap> spots, ArrayList<Integer> sizes) {
        // The caller's lists are kept as they are, not copied. They must match index by index.
        spotPoints = points;
        spotBitmaps = spots;
        spotSizes = sizes;
        draw(picture, true);
    }

    /** While show is true the original is shown, else the edited picture. */
    public void isBeforeAndAfter(boolean show, Bitmap original) {
        // In the before view, spots are left off.
        draw(show ? original : picture, !show);
    }

    private void draw(Bitmap base, boolean withSpots) {
        Canvas canvas = new Canvas(edited);
        // The whole base is drawn first, so removed spots don't linger.
        canvas.drawBitmap(base, 0, 0, null);
        for (int i = 0; withSpots && i < spotBitmaps.size(); i++) {
            Point p = spotPoints.get(i);
            float half = spotSizes.get(i) / 2f;
            canvas.drawBitmap(spotBitmaps.get(i), null, new RectF(p.x - half, p.y - half, p.x + half, p.y + half), null);
        }
        invalidate();
    }
}
