/*
 * Lets the user remove skin blemishes from the image whose path arrives in the "imagePath" extra,
 * then hands back a saved copy. The decoded image is kept both as a Bitmap and as an OpenCV Mat,
 * and shown in an ImageViewSpotSingleTap. The auto button denoises the whole Mat on a background
 * thread. In manual mode each tap builds a blurred, circular patch from the pixels around the tap
 * and records it in four parallel lists, which undo trims and the view redraws from. The done
 * button renders the layout to a file in the temp folder and returns its file URI with result code
 * 300.
 */
package com.midatia.android.beautyeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.beautylib.CVHelper;
import com.midatia.android.beautylib.CircleView;
import com.midatia.android.beautylib.ImageViewSpotSingleTap;
import com.midatia.android.utils.ResizeImage;

import dmax.dialog.SpotsDialog;

import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.util.ArrayList;

import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.opencv.photo.Photo;

@SuppressLint("WrongConstant")
public class BlemishActivity extends AppCompatActivity implements View.OnClickListener, ImageViewSpotSingleTap.OnTapListener, View.OnTouchListener {
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * The four brush-size indicator circles; the selected one is painted drawable_active and the
     * others seperator.
     */
    private CircleView sizeView1, sizeView2, sizeView3, sizeView4;
    private LinearLayout sizeLayout, sizeLayout1, sizeLayout2, sizeLayout3, sizeLayout4, beforeAfterLayout, blemishDone, undoLayout;
    private TextView txtAuto, txtManual, txtBlemishDone;
    /**
     * Blend mode used to tint the zoom icon with the active or inactive color.
     */
    private PorterDuff.Mode mode;
    private int activeColor, deactiveColor;
    private Drawable zoomDrawable;
    private ImageView zoomView;
    private RelativeLayout zoomLayout;
    private Point point;
    private Path path;
    /**
     * IsBlemished makes the auto denoise run at most once, IsClicked blocks auto taps for one
     * second, IsDone is passed to the view's removeBlemish, and IsManual decides whether taps add
     * spots.
     */
    private boolean IsBlemished = false, IsClicked = false, IsDone = false, IsManual = false;
    /**
     * The untouched decoded image, shown while the before/after button is held.
     */
    Bitmap bitmap = null;
    private RelativeLayout layout;
    String imagePath;
    /**
     * RGBA copy of the image (CV_8UC4); the auto denoise overwrites it in place, so manual spots
     * taken afterwards sample denoised pixels.
     */
    Mat mRgba;
    static {
        // Loads OpenCV's native code when the class loads, before any Mat is constructed.
        System.loadLibrary("opencv_java3");
    }

    /**
     * blemishSpots, brushSizes, paths and coPoints are parallel: index i of each describes the
     * same spot, so they must be added to and removed from together.
     */
    private ArrayList<Bitmap> blemishSpots = new ArrayList<>();
    /**
     * Starts at 0; the size buttons set 10, 15, 20 or 25, and manual mode sets 20 while the zoom
     * icon has never been tapped.
     */
    private int brushSize = 0;
    private ArrayList<Integer> brushSizes = new ArrayList<>();

    private ArrayList<Point> coPoints = new ArrayList<>();
    ImageViewSpotSingleTap faceDetectionImageView;
    /**
     * Number of taps on the zoom icon; its parity picks which state the zoom toggle is in.
     */
    int count = 0;
    private ArrayList<Path> paths = new ArrayList<>();
    /**
     * Stays 0 in this class, so after an auto run the view's brush size is set to 0.
     */
    private int resetBrushSize = 0;
    /**
     * resultBitmap starts as the decoded image and becomes the denoised image after the first auto
     * run; scaledBitmap holds the most recent spot patch.
     */
    private Bitmap resultBitmap = null, scaledBitmap = null;
    Context context;
    /**
     * Static so that a new message cancels the previous one instead of queueing behind it.
     */
    private static Toast toast;


    /**
     * Runs the whole-image denoise off the UI thread and shows a spinner dialog while it works.
     */
    private class AutoBlemishAsync extends AsyncTask<Void, String, Bitmap> {
        /**
         * Built when the task is created, so context must already be set; onCreate sets it before
         * any button can start a task.
         */
        SpotsDialog dialog = new SpotsDialog(context, R.style.Custom);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public Bitmap doInBackground(Void... params) {
            // Only the first auto run denoises; later runs return the already denoised
            // resultBitmap. It first empties the manual spot lists, so later undo and done work
            // only on spots added after the auto run.
            if (!BlemishActivity.this.IsBlemished) {
                BlemishActivity.this.clearBlemishFilters();
                // Non-local-means denoising in place on mRgba, with filter strength 5 for
                // luminance and 5 for color, and 21-pixel template and search windows.
                Photo.fastNlMeansDenoisingColored(BlemishActivity.this.mRgba, BlemishActivity.this.mRgba, 5.0f, 5.0f, 21, 21);
                // matToBitmap needs a bitmap with the same width and height as the Mat.
                BlemishActivity.this.resultBitmap = Bitmap.createBitmap(BlemishActivity.this.mRgba.cols(), BlemishActivity.this.mRgba.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(BlemishActivity.this.mRgba, BlemishActivity.this.resultBitmap);
            }
            return BlemishActivity.this.resultBitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            dialog.dismiss();

            // Set on the UI thread once the result arrives, so the next auto tap skips the
            // denoise.
            BlemishActivity.this.IsBlemished = true;
            BlemishActivity.this.faceDetectionImageView.setImageBitmap(bitmap);
            BlemishActivity.this.faceDetectionImageView.setBrushSize(BlemishActivity.this.resetBrushSize);

        }
    }

    /**
     * Each activeSizeN marks indicator N as selected, greys the other three, and redraws all four.
     */
    private void activeSize1() {
        sizeView1.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
        invalidate();
    }

    private void activeSize2() {
        sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView2.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
        invalidate();
    }

    private void activeSize3() {
        sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView3.paint.setColor(getResources().getColor(R.color.drawable_active));
        sizeView4.paint.setColor(getResources().getColor(R.color.seperator));
        invalidate();
    }

    private void activeSize4() {
        sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView4.paint.setColor(getResources().getColor(R.color.drawable_active));
        invalidate();
    }

    /**
     * Points are taken as pixel coordinates in mRgba, since they are checked against its columns
     * and rows. The radius argument is not read here.
     */
    private void applyBlemish(float[] points, float radius) {
        Mat inp = new Mat();

        int width = mRgba.cols();
        int height = mRgba.rows();
        Rect ROI = new Rect();
        int x = (int) points[0];
        int y = (int) points[1];


        path = new Path();
        path.reset();

        point = new Point();
        point.x = x;
        point.y = y;


        // The bound check is inclusive, so a tap exactly at x == width still passes; the ROI
        // clamping below keeps it inside the image.
        if (x < 0 || y < 0 || x > width || y > height) {
            return;
        }
        // The point is added before its path, patch and brush size, and the lists stay aligned
        // because every step after this one always runs.
        coPoints.add(point);


        // Small region around the tap, clamped to the image bounds
        ROI.x = (x > 4) ? (x - 4) : 0;
        ROI.y = (y > 4) ? (y - 4) : 0;
        ROI.width = (x + 4 < width) ? (x + 4 - ROI.x) : (width - ROI.x);
        ROI.height = (y + 4 < height) ? (y + 4 - ROI.y) : (height - ROI.y);

        // Each spot's path holds only its tap position.
        path.moveTo(x, y);

        paths.add(path);

        // Resizing to brushSize by brushSize, always larger than the 8-pixel region for the 10 to
        // 25 sizes, gives spotMat new data of that size. The blur then uses a sigma of 10 across
        // and 15 down, and a zero kernel size lets OpenCV derive the kernel from those sigmas.
        Mat spotMat = mRgba.submat(ROI);
        Imgproc.resize(spotMat, spotMat, new Size(brushSize, brushSize));
        Imgproc.GaussianBlur(spotMat, spotMat, new Size(0.0d, 0.0d), 10.0d, 15.0d);
        scaledBitmap = Bitmap.createBitmap(spotMat.cols(), spotMat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(spotMat, scaledBitmap);
        // Frees the native matrix once its pixels have been copied into the bitmap.
        spotMat.release();
        scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight(), false);
        // Keeps only a circle of the patch, so the spot has no square edges.
        scaledBitmap = getCroppedBitmap(scaledBitmap);

        brushSizes.add(brushSize);
        blemishSpots.add(scaledBitmap);

        // The view gets the full lists each time and redraws every recorded spot, not only the new
        // one.
        faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);

    }

    private void clearBlemishFilters() {
        paths.clear();
        coPoints.clear();
        blemishSpots.clear();
        brushSizes.clear();
    }

    /**
     * Draws a white anti-aliased circle, then draws the source with SRC_IN so only pixels inside
     * the circle keep their color. Example: for a 25-pixel patch, integer halving gives a center
     * of 12.7 and a radius of 12.1. Everything outside the circle stays transparent.
     */
    private Bitmap getCroppedBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        android.graphics.Rect rect = new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(((float) (bitmap.getWidth() / 2)) + 0.7f, ((float) (bitmap.getHeight() / 2)) + 0.7f, 0.1f + ((float) (bitmap.getWidth() / 2)), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(10.0f);
        paint.setFilterBitmap(false);
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Needed after changing an indicator's paint color, because the circles only show the new
     * color once redrawn.
     */
    private void invalidate() {
        sizeView1.invalidate();
        sizeView2.invalidate();
        sizeView3.invalidate();
        sizeView4.invalidate();
    }

    private void setSelectedTool(ImageViewSpotSingleTap.TouchMode item) {
        faceDetectionImageView.setDrawMode(item);
    }

    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Drops the newest entry from all four lists together and redraws; with no spots it does
     * nothing. Only the size of paths is checked, so the lists must stay the same length.
     */
    private void undo() {
        if (paths.size() > 0) {
            paths.remove(paths.size() - 1);
            coPoints.remove(coPoints.size() - 1);
            blemishSpots.remove(blemishSpots.size() - 1);
            brushSizes.remove(brushSizes.size() - 1);
            faceDetectionImageView.removeBlemish(IsDone, paths, coPoints, blemishSpots, brushSizes);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Draws the spots in their final done mode and resets the view's zoom matrix, so the
            // drawing cache captures the image unzoomed.
            case R.id.blemishDone:
                IsDone = true;
                faceDetectionImageView.removeBlemish(true,paths, coPoints, blemishSpots, brushSizes);

                faceDetectionImageView.resetMatrix();

                layout.setDrawingCacheEnabled(true);

                // The saved file is a rendering of the layout view, so its size follows the layout
                // and not the original image.
                String savedPath = null;
                try {
                    // savedPath stays null when saving fails.
                    savedPath = new ResizeImage().saveBitmap(context, AppUtils.TEMP_FOLDER_NAME, layout.getDrawingCache());
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                // Released before finishing on both the success and the failure path.
                layout.destroyDrawingCache();
                if (savedPath == null) {
                    showToast("Image not saved");
                    finish();
                    return;
                }

                Intent intent = new Intent();
                intent.setData(Uri.fromFile(new File(savedPath)));
                // The caller receives the saved file's URI with result code 300.
                setResult(BLEMISH_RESULT_CODE, intent);
                finish();
                return;
            // Each size button keeps the local brushSize and the view's brush size in sync.
            case R.id.sizeLayou1:
                activeSize1();
                brushSize = 10;
                faceDetectionImageView.setBrushSize(10);
                return;
            case R.id.sizeLayou2:
                activeSize2();
                brushSize = 15;
                faceDetectionImageView.setBrushSize(15);
                return;
            case R.id.sizeLayou3:
                activeSize3();
                brushSize = 20;
                faceDetectionImageView.setBrushSize(20);
                return;
            case R.id.sizeLayou4:
                activeSize4();
                brushSize = 25;
                faceDetectionImageView.setBrushSize(25);
                return;
            // Auto mode hides the zoom controls and clears IsManual, so taps on the image stop
            // adding spots.
            case R.id.txtAuto:
                txtAuto.setTextColor(activeColor);
                txtManual.setTextColor(deactiveColor);
                zoomDrawable.setColorFilter(deactiveColor, this.mode);
                zoomView.setBackgroundDrawable(zoomDrawable);
                zoomLayout.setVisibility(View.INVISIBLE);
                IsManual = false;
                // A tap within a second of the last auto start does nothing. The Void array passed
                // to the task is never read.
                if (!IsClicked) {
                    IsClicked = true;
                    // Ignore repeated taps for one second
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IsClicked = false;
                        }
                    }, 1000L);
                    new AutoBlemishAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[1]);
                    return;
                }
                return;
            case R.id.txtManual:
                txtAuto.setTextColor(deactiveColor);
                txtManual.setTextColor(activeColor);

                // While the zoom icon has never been tapped, manual mode resets its tint and sets
                // the default 20-pixel brush. Otherwise the current brush size is kept.
                if (count == 0) {
                    zoomDrawable.setColorFilter(deactiveColor, this.mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    brushSize = 20;
                }
                faceDetectionImageView.setBrushSize(brushSize);
                zoomLayout.setVisibility(View.VISIBLE);
                IsManual = true;
                return;
            case R.id.undoLayout:
                undo();
                return;

            // Odd taps light the zoom icon and hide the size buttons, and even taps restore them.
            // Both branches switch the draw mode between DRAW and IMAGE.
            case R.id.zoomView:
                ImageViewSpotSingleTap.TouchMode item;
                count++;
                if (count % 2 != 0) {
                    txtAuto.setTextColor(deactiveColor);
                    txtManual.setTextColor(activeColor);

                    zoomDrawable.setColorFilter(activeColor, this.mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    sizeLayout.setVisibility(View.INVISIBLE);

                    item = faceDetectionImageView.getDrawMode() == ImageViewSpotSingleTap.TouchMode.DRAW ? ImageViewSpotSingleTap.TouchMode.IMAGE : ImageViewSpotSingleTap.TouchMode.DRAW;
                } else {
                    txtAuto.setTextColor(deactiveColor);
                    txtManual.setTextColor(activeColor);

                    zoomDrawable.setColorFilter(deactiveColor, this.mode);
                    zoomView.setBackgroundDrawable(zoomDrawable);
                    sizeLayout.setVisibility(View.VISIBLE);
                    item = faceDetectionImageView.getDrawMode() == ImageViewSpotSingleTap.TouchMode.IMAGE ? ImageViewSpotSingleTap.TouchMode.DRAW : ImageViewSpotSingleTap.TouchMode.IMAGE;


                }
                setSelectedTool(item);
                IsManual = true;
                return;
            default:
        }
    }

    /**
     * Result code sent back with the saved image's URI.
     */
    private int BLEMISH_RESULT_CODE = 300;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blemish_activity);
        context = this;

        CVHelper.init(this);

        // If the path is missing or the file cannot be decoded, decodeFile returns null, the Mat
        // line throws, and the catch closes the activity.
        try {
            imagePath = getIntent().getStringExtra("imagePath");
            bitmap = BitmapFactory.decodeFile(imagePath);
            // CV_8UC4 matches the four-channel ARGB_8888 bitmap that bitmapToMat copies from.
            mRgba = new Mat(bitmap.getHeight(), bitmap.getWidth(), CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, mRgba);
            // At first the shown image and the before image are the same Bitmap object.
            resultBitmap = bitmap;
        } catch (Exception e) {
            showToast("Image not supported ");
            finish();
            return;
        }

        zoomDrawable = getResources().getDrawable(R.drawable.zoom);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);
        mode = PorterDuff.Mode.MULTIPLY;

        sizeView1 = findViewById(R.id.sizeView1);
        sizeView2 = findViewById(R.id.sizeView2);
        sizeView3 = findViewById(R.id.sizeView3);
        sizeView4 = findViewById(R.id.sizeView4);

        sizeView1.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView2.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView3.paint.setColor(getResources().getColor(R.color.seperator));
        sizeView4.paint.setColor(getResources().getColor(R.color.seperator));

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layout = findViewById(R.id.layout);
        faceDetectionImageView = findViewById(R.id.faceDetection);
        ViewGroup.LayoutParams params = faceDetectionImageView.getLayoutParams();
        // Sizes the view to the image's pixel dimensions.
        params.width = mRgba.cols();
        params.height = mRgba.rows();
        faceDetectionImageView.setLayoutParams(params);
        // brushSize is still 0 here.
        faceDetectionImageView.setBrushSize(brushSize);
        faceDetectionImageView.setOnTapListener(this);
        faceDetectionImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        faceDetectionImageView.setImageBitmap(resultBitmap);
        zoomLayout = findViewById(R.id.zoomLayout);
        sizeLayout = findViewById(R.id.sizeLayout);
        sizeLayout1 = findViewById(R.id.sizeLayou1);
        sizeLayout2 = findViewById(R.id.sizeLayou2);
        sizeLayout3 = findViewById(R.id.sizeLayou3);
        sizeLayout4 = findViewById(R.id.sizeLayou4);
        undoLayout = findViewById(R.id.undoLayout);
        beforeAfterLayout = findViewById(R.id.beforeAfterLayout);
        beforeAfterLayout.setOnTouchListener(this);
        blemishDone = findViewById(R.id.blemishDone);
        blemishDone.setOnClickListener(this);
        undoLayout.setOnClickListener(this);

        sizeLayout1.setOnClickListener(this);
        sizeLayout2.setOnClickListener(this);
        sizeLayout3.setOnClickListener(this);
        sizeLayout4.setOnClickListener(this);
        txtAuto = findViewById(R.id.txtAuto);
        txtAuto.setOnClickListener(this);
        txtManual = findViewById(R.id.txtManual);
        txtManual.setOnClickListener(this);
        txtBlemishDone = findViewById(R.id.txt_blemishEdit);
        zoomView = findViewById(R.id.zoomView);
        zoomView.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        txtAuto.setTypeface(typeface);
        txtManual.setTypeface(typeface);
        txtBlemishDone.setTypeface(typeface);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BlemishActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Taps are ignored unless manual mode is on.
     */
    @Override
    public void onTap(float[] points, float radius) {
        if (IsManual) {
            applyBlemish(points, radius);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Holding the before/after button shows the untouched decoded bitmap, and lifting restores
        // the edited image, as does a cancelled press.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                faceDetectionImageView.isBeforeAndAfter(true, bitmap);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                faceDetectionImageView.isBeforeAndAfter(false, bitmap);
                break;
            default:
                return true;
        }
        // Returning true claims the gesture, which Android needs after ACTION_DOWN to keep sending
        // the move, up and cancel events handled above.
        return true;
    }
}
