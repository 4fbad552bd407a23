/*
 * An image view that, in DRAW mode, records single-finger touch positions as an outline around
 * part of the image and can cut that region out as a new bitmap. In IMAGE mode, touches go to the
 * parent view instead. Each DRAW touch event appends a view-coordinate point to the shared points
 * list, and onDraw renders the list as a dashed white curve. Once the finger returns near the
 * first point after more than 30 points, the outline is closed and flgPathDraw turns false.
 * getcropedimage closes the outline if needed, and cropimage masks the overlay bitmap mCopy with
 * the filled outline; resetView clears the outline for a new attempt.
 */
package com.talrinia.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class ImageViewTouchAndDraw1 extends ImageViewTouch {

    public enum TouchMode {IMAGE, DRAW}
    Context mContext;

    /**
     * Whether mfirstpoint has been recorded for the current outline; init and resetView set it
     * back to false.
     */
    boolean bfirstpoint = false;

    private Paint paint;

    public static interface OnDrawStartListener {
        public void onDrawStart();
    }

    protected Matrix mIdentityMatrix = new Matrix();
    protected Matrix mInvertedMatrix = new Matrix();

    protected TouchMode mTouchMode = TouchMode.DRAW;
    protected Paint mPaint;
    /**
     * Static, so one overlay is shared by every instance and returned by getOverlayBitmap;
     * onBitmapChanged recycles and replaces it.
     */
    protected static Bitmap mCopy;
    protected Canvas mCanvas;
    protected float mX, mY;
    /**
     * Minimum movement in pixels on either axis before touch_move extends the path.
     */
    protected static final float TOUCH_TOLERANCE = 4;
    private OnDrawStartListener mDrawListener;

    public List<Point> points;
    Point mfirstpoint = null, mlastpoint = null;
    /**
     * True while the outline is open and still accepting points; false once it has been closed.
     */
    boolean flgPathDraw = true;

    int startX, startY;

    protected Path tmpPath = new Path();

    int imagebitmapwidth, imagebitmapheight;

    public ImageViewTouchAndDraw1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Example: with lp at (100,100) the open box is 94..106 on each axis, so (105,96) matches and
     * (106,100) does not. Independent of the arguments, it also fails while fewer than 30 points
     * are stored.
     */
    private boolean comparepoint(Point fp, Point lp) {
        // fp lies within 6 pixels of lp on both axes, then connect the points.

        int leftx = lp.x - 6, rightx=lp.x + 6, topy=lp.y - 6, bottomy=lp.y + 6;

        if (leftx < fp.x && fp.x < rightx && topy < fp.y && fp.y < bottomy && points.size() >= 30)
            return true;
        else
            return false;
    }

    public static float[] getMatrixValues(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values;
    }

    public static Bitmap getOverlayBitmap() {
        return mCopy;
    }

    /**
     * Smooths by curving to the midpoint: moving from mX=10 to x=20 gives dx=10, which is at least
     * 4, so the curve ends at 15. The path then restarts at 15, so it holds only the newest
     * segment's start.
     */
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            tmpPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
            tmpPath.reset();
            tmpPath.moveTo((x + mX)/2, (y + mY)/2);
            mX = x;
            mY = y;
        }
    }

    private void touch_start(float x, float y) {
        tmpPath.reset();
        tmpPath.moveTo(x, y);
        mX = x;
        mY = y;
        if(mDrawListener!=null) mDrawListener.onDrawStart();
    }

    private void touch_up() {
        tmpPath.reset();
    }


    public void commit(Canvas canvas) {
        // Both bitmaps are drawn with an identity matrix, so the base image and the overlay land
        // unscaled at the canvas origin.
        canvas.drawBitmap(getDisplayBitmap().getBitmap(), new Matrix(), null);
        canvas.drawBitmap(mCopy, new Matrix(), null);
    }

    public Bitmap cropimage() {
        //crop the image
        Bitmap result = null;

        try {
            // The result takes mCopy's size and the config of a mutable ARGB_8888 copy; any
            // failure, including running out of memory, leaves result null, which returns null
            // below.
            result = Bitmap.createBitmap(
                    mCopy.getWidth(),
                    mCopy.getHeight(),
                    mCopy.copy(Bitmap.Config.ARGB_8888, true).getConfig());
        } catch (OutOfMemoryError o) {
        } catch (Exception e) {
        }

        if (result == null || mCopy == null) {
            return null;
        }

        Canvas canvas = new Canvas(result);

        int last = 0;
        // The canvas is exactly mCopy's size, so left and top both work out to 0.
        int left = (canvas.getWidth() - mCopy.getWidth()) / 2,
                top = (canvas.getHeight() - mCopy.getHeight()) / 2;

        // clean
        canvas.drawColor(0x00000000, android.graphics.PorterDuff.Mode.CLEAR);
        //create the object of paint class
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Path path = new Path();

        // The points are in view coordinates, and the default paint style fills the outline as an
        // opaque shape.
        for (int i = last; i < points.size(); i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }

        canvas.drawPath(path, paint);

        // SRC_IN keeps mCopy's pixels only where the filled outline already has alpha, so
        // everything outside it becomes transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mCopy, left, top, paint);

        return result;
    }

    /**
     * Appends a copy of the first point so the outline ends where it began; requires at least one
     * point, since get(0) throws on an empty list.
     */
    public void fillinPartofPath(){
        Point lastpoint = new Point();
        lastpoint.x = points.get(0).x;
        lastpoint.y = points.get(0).y;
        points.add(lastpoint);
        invalidate();
    }

    public TouchMode getDrawMode() {
        return mTouchMode;
    }

    public Paint getPaint() {
        return mPaint;
    }

    /**
     * Example: 13 points are closed to 14 and then cropped, while 12 or fewer give null; once the
     * outline is closed, crops without adding a point.
     */
    public Bitmap getcropedimage() {
        if (!flgPathDraw) {
            return cropimage();
        }

        if (points.size() <= 12) {
            return null;
        }else {
            fillinPartofPath();
            flgPathDraw = false;
            return cropimage();
        }

    }

    @Override
    public void init() {
        super.init();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // Dashes are 6 pixels on and 6 off, starting at phase 0.
        mPaint.setPathEffect(new DashPathEffect(new float[]{6, 6}, 0));
        mPaint.setStrokeWidth(2);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
        // points is created here, so every method that reads it depends on init having run.
        points = new ArrayList<Point>();
        bfirstpoint=false;
        tmpPath = new Path();
    }

    @Override
    public void onBitmapChanged(final RotateBitmap bitmap) {
        super.onBitmapChanged(bitmap);

        // The previous overlay is recycled before replacement; a null bitmap leaves mCopy null and
        // returns before a canvas is made.
        if (null != mCopy) {
            mCopy.recycle();
            mCopy = null;
        }
        
        if (bitmap == null || bitmap.getBitmap() == null) return;

        mCopy = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mCopy);
        // The new overlay starts empty, fully transparent.
        mCanvas.drawColor(Color.TRANSPARENT);

        // Recomputes mCanvas's matrix now that a new canvas exists.
        onDrawModeChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //////////////////////////////////////
        //  drawing line with smooth curve  //
        //////////////////////////////////////

        int i = 0;
        boolean firstPoint = true;
        tmpPath.reset();

        // Steps by two: each even index is a quad control point and the next index is its end
        // point. Example with 5 points: p0 is the moveTo, p2 and p3 form a curve, and p4 is drawn
        // as a line and stored in mlastpoint, so p1 is never used.
        while(i<points.size())
        {
            Point point = points.get(i);
            if (firstPoint) {
                firstPoint = false;
                tmpPath.moveTo(point.x, point.y);
            }else
            {
                if (i < ((points.size()) - 1))
                {
                    Point point2=points.get(i+1);
                    tmpPath.quadTo(point.x, point.y, point2.x, point2.y);
                }else{
                    mlastpoint = points.get(i);
                    tmpPath.lineTo(point.x, point.y);
                }
            }

            i = i + 2;
        }

        canvas.drawPath(tmpPath, mPaint);
    }



    /**
     * Undoes only translation and scale. Example: with scale 2 and translation (10,20), the matrix
     * shifts by (-10,-20) and then scales by 0.5, so view point (30,40) maps to (10,10).
     */
    public void onDrawModeChanged() {
        if (mTouchMode == TouchMode.DRAW) {
            Matrix matrix = new Matrix(getImageMatrix());
            float[] values;
            float[] invertedValues;
            mInvertedMatrix.reset();

            values = getMatrixValues(matrix);

            matrix.invert(matrix);

            invertedValues = getMatrixValues(matrix);

            mInvertedMatrix.postTranslate(-values[Matrix.MTRANS_X], -values[Matrix.MTRANS_Y]);
            mInvertedMatrix.postScale(invertedValues[Matrix.MSCALE_X], invertedValues[Matrix.MSCALE_Y]);

            mCanvas.setMatrix(mInvertedMatrix);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (mTouchMode == TouchMode.DRAW) {
                // Multi-finger gestures are ignored in DRAW mode and report the event as
                // unhandled.
                if (event.getPointerCount() != 1) {
                    return false;
                }

                int viewCoord[] = {(int) event.getX(), (int) event.getY()};

                Point point = new Point();
                point.x = viewCoord[0];
                point.y = viewCoord[1];

                // close the outline once the touch comes back near the first point
                if (flgPathDraw) {

                    // A point near the start closes the outline only above 30 stored points; at
                    // exactly 30 it is neither added nor closes the outline.
                    if (bfirstpoint && comparepoint(mfirstpoint, point)) {
                        if (points.size() > 30) {
                            points.add(mfirstpoint);
                            flgPathDraw = false;
                        }

                    } else {
                        points.add(point);
                    }


                    // The first recorded point becomes the anchor that later points are compared
                    // with to close the outline.
                    if (!bfirstpoint) {
                        mfirstpoint = point;
                        bfirstpoint = true;
                    }
                    invalidate();
                }


                // Cases break only when they close the outline, so ACTION_DOWN also runs the MOVE
                // and UP checks. Any other action returns true before the check below.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        mlastpoint =point;
                        if (flgPathDraw) {
                            if (points.size() > 30) {
                                if (comparepoint(mfirstpoint, mlastpoint)) {
                                    flgPathDraw = false;
                                    points.add(mfirstpoint);
                                    break;
                                }
                            }
                        }
                    case MotionEvent.ACTION_MOVE:

                        mlastpoint =point;
                        if (flgPathDraw) {
                            if (points.size() > 30) {
                                if (comparepoint(mfirstpoint, mlastpoint)) {
                                    flgPathDraw = false;
                                    points.add(mfirstpoint);
                                    break;
                                }
                            }
                        }
                    case MotionEvent.ACTION_UP:

                        mlastpoint =point;
                        if (flgPathDraw) {
                            if (points.size() > 30) {
                                if (comparepoint(mfirstpoint, mlastpoint)) {
                                    flgPathDraw = false;
                                    points.add(mfirstpoint);
                                    break;
                                }
                            }
                        }

                        break;
                    default:
                        return true;
                }

                // The same closing check runs once more after the switch, for the current point.
                mlastpoint = point;
                if (flgPathDraw) {
                    if (points.size() > 30) {
                        if (comparepoint(mfirstpoint, mlastpoint)) {
                            flgPathDraw = false;
                            points.add(mfirstpoint);
                            return true;
                        }
                    }
                }
                return true;
            } else if (mTouchMode == TouchMode.IMAGE) {
                // IMAGE mode hands the event to the parent view's pan and zoom handling.
                return super.onTouchEvent(event);
            }

        } catch (Exception exx) {
        }
        // Any exception in the block above also ends here, reporting the event as unhandled.
        return false;
    }

    // Need to be called to clear all the old points data
    public void resetView() {
        // Clearing the flags means the next DRAW touch records a fresh mfirstpoint and starts a
        // new outline.
        points.clear();
        if (paint != null) {
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
        }
        flgPathDraw = true;
        bfirstpoint = false;
        invalidate();
    }

    public void setDrawMode(TouchMode mode) {
        if (mode != mTouchMode) {
            mTouchMode = mode;
            onDrawModeChanged();
        }
    }

    public void setOnDrawStartListener(OnDrawStartListener listener) {
        mDrawListener = listener;
    }

    public void setPaint(Paint paint) {
        // Copies the given paint's attributes into mPaint rather than keeping the caller's object.
        mPaint.set(paint);
    }

}
