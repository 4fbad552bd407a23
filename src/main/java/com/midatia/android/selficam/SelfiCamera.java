/*
 * Shows a live camera preview through GPUImage with one of sixteen filters applied, then takes a
 * photo, either at once or after a countdown, saves it and opens Preview with details of the
 * capture. The inner CameraLoader owns the android.hardware.Camera: onStart opens it and onStop
 * releases it, and every open goes through setUpCamera. A capture runs from startCaptureImage
 * through countDown and a Handler that posts captureRunnable, then to takePicture,
 * ScanFile.saveImage and openPreview. The fields flag, time, cap_clicked and filterPosition, plus
 * the static rotation and count, are shared by these steps. Filter thumbnails are found by their
 * index ids, so addFilterThumbnails must run before any thumbnail lookup.
 */
package com.midatia.android.selficam;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.utils.ScanFile;

import java.io.File;
import java.util.List;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The activity is the click listener for its toolbar views; onClick dispatches by view id, while
 * filter thumbnails get their own listeners in setThumbnailListeners.
 */
@SuppressLint({"WrongConstant"})
public class SelfiCamera extends AppCompatActivity implements View.OnClickListener {
    // Upper bound on picture width used by determineBestSize: 1280x960 qualifies, while 1600x1200
    // is skipped.
    private static final int PICTURE_SIZE_MAX_WIDTH = 1280;
    // Static, so it outlives one activity instance. When 0 and the device has more than one
    // camera, CameraLoader.onResume opens camera id 1; any other value opens id 0. switchCamera
    // sets it to 0 after moving to id 1 and to 1 after moving to id 0, so a reopen keeps the last
    // choice.
    private static int count = 0;
    // Latest reading from the OrientationEventListener in degrees, or ORIENTATION_UNKNOWN (-1)
    // when the device lies flat; openPreview sends it to Preview as "rotation".
    private static int rotation = 0;
    // Tint for a selected toolbar icon; deactiveColor below is the tint for the others. Both are
    // read from resources in onCreate.
    int activeColor;
    private View background;
    private LinearLayout bar3;
    private RelativeLayout camera_layout;
    ImageView capture;
    // JPEG decoded by takePicture's callback; clearBitmap recycles it in openPreview once it is
    // saved, and before the gallery opens.
    Bitmap cap_bitmap = null;
    // True from startCaptureImage until openPreview; onPause and onResume use it to tell whether a
    // countdown has to be suspended and restarted.
    boolean cap_clicked = false;
    // Second most recently shown by countDown; onPause copies it into count_onresume, and onResume
    // restarts both the countdown and the capture delay from that value.
    int count_onpause = 0;
    int count_onresume = 0;
    int currentapiVersion;
    int deactiveColor;
    ImageView effects;
    private LinearLayout effectsGallery;
    private LinearLayout fil_layout;
    ImageView currentFilterView;
    private TextView fil_name;
    ImageView gallery;
    GLSurfaceView glSurfaceView;
    private ImageButton hide;
    ImageView home;
    ImageView imageView;
    private View overlay_view;
    // Index of the filter most recently applied through the applyEffect callback; sent to Preview
    // as "filterPos".
    int filterPosition = 0;
    // Parallel to image_effects: index i names thumbnail i and the filter that applyEffect(i)
    // selects.
    String[] filter_names = new String[]{"1977", "AMARO", "BRANNAN", "EARLYBIRD", "HEFE", "HUDSON", "INKWELL", "LOMO", "LORD KELVIN", "NASHVILLE", "RISE", "SIERRA", "SUTRO", "TOASTER", "VALENCIAL", "XPROLL"};
    // 1 after the rectangle button shows the masking strips, 0 after the square button hides them;
    // it picks the alternate icon set and is sent to Preview.
    int flag = 0;
    int selectedFilterIndex = 0;
    private Integer[] image_effects = new Integer[]{R.drawable.first, R.drawable.amaro, R.drawable.brannan, R.drawable.earlybird, R.drawable.hefe, R.drawable.hudson, R.drawable.inkwell, R.drawable.lomo, R.drawable.lordkelvin, R.drawable.nashville, R.drawable.rise, R.drawable.sierra, R.drawable.sutro, R.drawable.toaster, R.drawable.valencial, R.drawable.xproll};
    // Set by openGallery and cleared 2 seconds later, so repeated taps within that window do
    // nothing.
    private boolean isClicked = false;
    // Time of the last accepted camera switch, in elapsedRealtime milliseconds; switchCamera
    // ignores taps within 2500 ms of it.
    private long mLastClickTime = 0;
    private CameraLoader mCamera;
    private CameraHelper mCameraHelper;
    private Context mContext;
    private GPUImageFilter mFilter;
    private GPUImage mGPUImage;
    Handler captureHandler;
    // Posted by startCaptureImage and by onResume. If no camera is open it does nothing. With
    // continuous-picture focus it shoots at once; otherwise it runs autofocus first. A
    // RuntimeException from takePicture shows a toast, resets the timer and camera, and restarts
    // the screen by finishing and relaunching the same intent.
    private Runnable captureRunnable = new Runnable() {
        public void run() {
            if (SelfiCamera.this.mCamera.mCameraInstance != null) {
                if (SelfiCamera.this.mCamera.mCameraInstance.getParameters().getFocusMode().equals("continuous-picture")) {
                    try {
                        SelfiCamera.this.takePicture();
                        return;
                    } catch (RuntimeException e) {
                        Toast.makeText(SelfiCamera.this.getApplicationContext(), "There is some problem in capturing the image, try again", Toast.LENGTH_SHORT).show();
                        SelfiCamera.this.resetChanges();
                        SelfiCamera.this.finish();
                        SelfiCamera.this.startActivity(SelfiCamera.this.getIntent());
                        return;
                    }
                }
                // The success flag is not checked: the picture is taken whether or not focus
                // locked.
                SelfiCamera.this.mCamera.mCameraInstance.autoFocus(new Camera.AutoFocusCallback() {
                    public void onAutoFocus(boolean success, Camera camera) {
                        try {
                            SelfiCamera.this.takePicture();
                        } catch (RuntimeException e) {
                            Toast.makeText(SelfiCamera.this.getApplicationContext(), "There is some problem in capturing the image, try again", Toast.LENGTH_SHORT).show();
                            SelfiCamera.this.resetChanges();
                            SelfiCamera.this.finish();
                            SelfiCamera.this.startActivity(SelfiCamera.this.getIntent());
                        }
                    }
                });
            }
        }
    };
    ImageView random_filter;
    ImageView rectangle;
    private ScanFile scanFile;
    private TextView seekBarValue;
    // Index 0 is the camera permission checked in onCreate; index 1 is the storage permission
    // checked before saving or opening the gallery.
    String[] perms = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    ImageView square;
    private View strip1;
    private View strip2;
    private Dialog picmaker_dialog = null;
    private TextView text_animation = null;
    // Countdown length in seconds from the seek bar; 0 means the capture is posted with no delay.
    int time = 0;
    private SeekBar time_bar;
    private LinearLayout timer_layout;
    ImageView timer;
    // True after the rectangle button and false after the square button.
    public boolean isSquareCrop = false;
    ImageView switch_camera;
    private OrientationEventListener mOrientationEventListener;

    // Holds the open Camera and its id. The outer class reads mCameraInstance directly to
    // autofocus and take the picture, so that field is null whenever no camera is open.
    private class CameraLoader {
        private Camera mCameraInstance;
        private int mCurrentCameraId;

        private CameraLoader() {
        }

        /**
         * Any exception from CameraHelper.openCamera is printed and turned into null, which
         * setUpCamera then hits at getParameters inside its catch-all.
         */
        private Camera getCameraInstance(int id) {
            try {
                return SelfiCamera.this.mCameraHelper.openCamera(id);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * One camera always gives id 0. With two or more, count 0 gives id 1 and a nonzero count
         * gives id 0; for example, a fresh launch on a two-camera device opens id 1.
         */
        public void onResume() {
            if (SelfiCamera.this.mCameraHelper.getNumberOfCameras() == 1 || SelfiCamera.count != 0) {
                this.mCurrentCameraId = 0;
            } else {
                this.mCurrentCameraId = 1;
            }
            setUpCamera(this.mCurrentCameraId);
        }

        public void onPause() {
            releaseCamera();
        }

        /**
         * The camera is released first because setUpCamera opens a new one only when
         * mCameraInstance is null. The id toggles between 0 and 1 (0 becomes 1 by the increment),
         * and the button icon comes from the plain or "b_" set depending on flag.
         */
        public void switchCamera() {
            releaseCamera();
            if (this.mCurrentCameraId == 1) {
                SelfiCamera.this.switch_camera.setImageResource(SelfiCamera.this.flag == 1 ? R.drawable.b_a_ic_ic_backcamera : R.drawable.a_ic_ic_backcamera);
                this.mCurrentCameraId = 0;
            } else {
                SelfiCamera.this.switch_camera.setImageResource(SelfiCamera.this.flag == 1 ? R.drawable.b_frontcamera : R.drawable.frontcamera);
                this.mCurrentCameraId++;
            }
            // count records the choice for the next CameraLoader.onResume, which reads 0 as "open
            // id 1".
            if (this.mCurrentCameraId == 1) {
                SelfiCamera.count = 0;
            } else {
                SelfiCamera.count = 1;
            }
            setUpCamera(this.mCurrentCameraId);
        }

        /**
         * Reuses an already open camera; otherwise opens the given id. The preview size comes from
         * the target 640x480, the picture size from determineBestPictureSize, continuous-picture
         * focus is set when the device supports it, and the camera is handed to GPUImage with the
         * display orientation. Every exception is swallowed, so a failure leaves the preview
         * unset.
         */
        private void setUpCamera(int id) {
            try {
                if (this.mCameraInstance == null) {
                    Log.e("hello", "hello" + id);
                    this.mCameraInstance = getCameraInstance(id);
                }
                Camera.Parameters parameters = this.mCameraInstance.getParameters();
                // Target ratio 640/480 = 1.333; getOptimalPreviewSize prefers sizes near that
                // ratio whose height is closest to 480.
                Camera.Size size = SelfiCamera.this.getOptimalPreviewSize(parameters.getSupportedPreviewSizes(), 640, 480);
                Camera.Size pictureSize = SelfiCamera.this.determineBestPictureSize(parameters);
                parameters.setPreviewSize(size.width, size.height);
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
                if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
                    parameters.setFocusMode("continuous-picture");
                }
                this.mCameraInstance.setParameters(parameters);
                // Rotation for the preview, worked out by CameraHelper from this activity and the
                // current camera id.
                int orientation = SelfiCamera.this.mCameraHelper.getCameraDisplayOrientation(SelfiCamera.this, this.mCurrentCameraId);
                CameraHelper.CameraInfo2 cameraInfo = new CameraHelper.CameraInfo2();
                SelfiCamera.this.mCameraHelper.getCameraInfo(this.mCurrentCameraId, cameraInfo);
                // Only a front-facing preview is mirrored horizontally.
                boolean flipHorizontal = cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
                if (this.mCameraInstance != null) {
                    SelfiCamera.this.mGPUImage.setUpCamera(this.mCameraInstance, orientation, flipHorizontal, false);
                }
            } catch (Exception e) {
            }
        }

        /**
         * Clears the preview callback, stops the preview and releases the camera, then nulls the
         * field so the next setUpCamera opens a fresh one. When no camera is open it does nothing,
         * so a repeated call (onStop, then onDestroy) is harmless.
         */
        private void releaseCamera() {
            try {
                if (this.mCameraInstance != null) {
                    // This goes through the outer mCamera field, which is this same loader
                    // whenever the outer class calls releaseCamera.
                    SelfiCamera.this.mCamera.mCameraInstance.setPreviewCallback(null);
                    this.mCameraInstance.stopPreview();
                    this.mCameraInstance.release();
                    this.mCameraInstance = null;
                }
            } catch (NullPointerException e) {
            }
        }
    }

    // Tints all five toolbar icons with deactiveColor.
    private void activeCapture() {
        this.random_filter.setColorFilter(this.deactiveColor);
        this.gallery.setColorFilter(this.deactiveColor);
        this.rectangle.setColorFilter(this.deactiveColor);
        this.square.setColorFilter(this.deactiveColor);
        this.timer.setColorFilter(this.deactiveColor);
    }

    // Tints all five toolbar icons with deactiveColor.
    private void activeFilters() {
        this.random_filter.setColorFilter(this.deactiveColor);
        this.gallery.setColorFilter(this.deactiveColor);
        this.rectangle.setColorFilter(this.deactiveColor);
        this.square.setColorFilter(this.deactiveColor);
        this.timer.setColorFilter(this.deactiveColor);
    }

    // Highlights only the gallery icon; the other four get deactiveColor.
    private void activeGallery() {
        this.random_filter.setColorFilter(this.deactiveColor);
        this.gallery.setColorFilter(this.activeColor);
        this.rectangle.setColorFilter(this.deactiveColor);
        this.square.setColorFilter(this.deactiveColor);
        this.timer.setColorFilter(this.deactiveColor);
    }

    // Highlights only the random-filter icon; the other four get deactiveColor.
    private void activeRandomFilter() {
        this.random_filter.setColorFilter(this.activeColor);
        this.gallery.setColorFilter(this.deactiveColor);
        this.rectangle.setColorFilter(this.deactiveColor);
        this.square.setColorFilter(this.deactiveColor);
        this.timer.setColorFilter(this.deactiveColor);
    }

    // Highlights both the rectangle and square icons; the other three get deactiveColor.
    private void activeRectangle() {
        this.random_filter.setColorFilter(this.deactiveColor);
        this.gallery.setColorFilter(this.deactiveColor);
        this.rectangle.setColorFilter(this.activeColor);
        this.square.setColorFilter(this.activeColor);
        this.timer.setColorFilter(this.deactiveColor);
    }

    // Swaps six icons to the "b_" set; onClick calls it for the rectangle button, together with
    // setPreviewRectangle, which sets flag to 1.
    private void activeSquare() {
        this.gallery.setImageResource(R.drawable.b_a_ic_gallry);
        this.rectangle.setImageResource(R.drawable.b_rect);
        this.square.setImageResource(R.drawable.b_square);
        this.timer.setImageResource(R.drawable.b_a_ic_clock);
        this.home.setImageResource(R.drawable.b_ic_home);
        this.switch_camera.setImageResource(R.drawable.b_frontcamera);
    }

    // Swaps the same six icons back to the plain set; onClick calls it for the square button.
    private void inactiveSquare() {
        this.gallery.setImageResource(R.drawable.a_ic_gallry);
        this.rectangle.setImageResource(R.drawable.rect);
        this.square.setImageResource(R.drawable.square);
        this.timer.setImageResource(R.drawable.a_ic_clock);
        this.home.setImageResource(R.drawable.ic_home);
        this.switch_camera.setImageResource(R.drawable.frontcamera);
    }

    private void activeTimer() {
        this.timer.setColorFilter(this.activeColor);
    }

    // A null or already recycled bitmap is left alone, so calling this more than once is harmless.
    private void clearBitmap(Bitmap cap_bitmap) {
        if (cap_bitmap != null && !cap_bitmap.isRecycled()) {
            cap_bitmap.recycle();
        }
    }

    // Clears the countdown setting: time 0, slider at 0, no text, and the timer panel hidden.
    private void clearTimer() {
        this.time = 0;
        this.time_bar.setProgress(0);
        this.seekBarValue.setText("");
        this.timer_layout.setVisibility(View.GONE);
    }

    // Shows seconds on tv and fades it out over 1 second; onAnimationEnd calls countDown again
    // with one less. For example, 3 shows 3, 2 and 1 and clears at 0, about 3 seconds, which
    // matches the time*1000 ms capture delay.
    private void countDown(TextView tv, final int seconds) {
        this.text_animation = tv;
        // Zero ends the chain: it clears the text and resets the seek bar. resetChanges calls it
        // with 0 for that reason.
        if (seconds == 0) {
            this.time_bar.setProgress(seconds);
            this.text_animation.setText("");
            return;
        }
        this.text_animation.setText(String.valueOf(seconds));
        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(1000);
        // Records each shown value so onPause knows how many seconds remain.
        this.count_onpause = seconds;
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                SelfiCamera.this.countDown(SelfiCamera.this.text_animation, seconds - 1);
            }
        });
        this.text_animation.startAnimation(anim);
    }

    // Picture size for setUpCamera, limited to PICTURE_SIZE_MAX_WIDTH.
    private Camera.Size determineBestPictureSize(Camera.Parameters parameters) {
        return determineBestSize(parameters.getSupportedPictureSizes(), PICTURE_SIZE_MAX_WIDTH);
    }

    // Two passes. The first keeps sizes whose width/height is within 0.1 of w/h and picks the
    // height closest to h; for 640x480 with 1280x720 (ratio 1.78, skipped), 800x600 and 640x480 it
    // returns 640x480. If no size matches the ratio, the second pass picks the height closest to h
    // at any ratio. A null list gives null.
    private Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h) {
        double targetRatio = ((double) w) / ((double) h);
        if (sizes == null) {
            return null;
        }
        Camera.Size optimalSize = null;
        double minDiff = Double.MAX_VALUE;
        int targetHeight = h;
        for (Camera.Size size : sizes) {
            double ratio = ((double) size.width) / ((double) size.height);
            // The strict comparison keeps the earlier size when two heights are equally close.
            if (Math.abs(ratio - targetRatio) <= 0.1d && ((double) Math.abs(size.height - targetHeight)) < minDiff) {
                optimalSize = size;
                minDiff = (double) Math.abs(size.height - targetHeight);
            }
        }
        if (optimalSize != null) {
            return optimalSize;
        }
        minDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (((double) Math.abs(size.height - targetHeight)) < minDiff) {
                optimalSize = size;
                minDiff = (double) Math.abs(size.height - targetHeight);
            }
        }
        return optimalSize;
    }

    // Returns a uniform index from 0 to array.length - 1, using a new Random on each call.
    public static int getRandom(Integer[] array) {
        return new Random().nextInt(array.length);
    }

    // Below API 23 permissions are granted at install, so isAboveLollipop being false counts as
    // granted.
    private boolean hasPermission(String permission) {
        return !isAboveLollipop() || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void hideFilters() {
        this.fil_layout.setVisibility(View.INVISIBLE);
        this.bar3.setVisibility(View.VISIBLE);
        this.capture.setEnabled(true);
    }

    // True only for API levels above 22, where permissions are requested at run time.
    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT > 22;
    }

    // Disables every control first; onResume's enableAll turns them back on after Preview returns.
    // With storage permission it frees the bitmap, clears the timer and opens Preview without
    // extras; otherwise it requests permission with code 100, which onRequestPermissionsResult
    // handles by doing the same.
    private void openGallery(View view) {
        disableAll();
        if (!this.isClicked) {
            this.isClicked = true;
            view.postDelayed(new Runnable() {
                public void run() {
                    SelfiCamera.this.isClicked = false;
                }
            }, 2000);
            if (hasPermission(this.perms[1])) {
                clearBitmap(this.cap_bitmap);
                clearTimer();
                startActivity(new Intent(this, Preview.class));
                return;
            }
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
        }
    }

    // Cancels a pending capture, clears the countdown text, zeroes the slider and releases the
    // camera. Exceptions are swallowed, so a step that throws skips the steps after it.
    private void resetChanges() {
        try {
            this.captureHandler.removeCallbacks(this.captureRunnable);
            this.captureHandler.removeMessages(0);
            this.text_animation.setAnimation(null);
            this.text_animation.setText("");
            this.seekBarValue.setText("");
            this.time_bar.setProgress(0);
            this.seekBarValue.setText(String.valueOf(0));
            // Seconds 0 is countDown's ending case: it clears the text and resets the slider
            // without starting an animation.
            countDown(this.seekBarValue, 0);
            this.mCamera.releaseCamera();
        } catch (Exception e) {
        }
    }

    // Toolbar clicks all go to onClick; thumbnails are wired separately.
    private void setEventListeners() {
        this.timer.setOnClickListener(this);
        this.random_filter.setOnClickListener(this);
        this.square.setOnClickListener(this);
        this.rectangle.setOnClickListener(this);
        this.switch_camera.setOnClickListener(this);
        this.capture.setOnClickListener(this);
        this.hide.setOnClickListener(this);
        this.gallery.setOnClickListener(this);
        this.effects.setOnClickListener(this);
    }

    // Swaps the toolbar for the filter strip and disables capture while the strip is open.
    // Thumbnail listeners are installed again on every call, replacing the earlier ones.
    private void setFilters() {
        this.bar3.setVisibility(View.INVISIBLE);
        this.timer_layout.setVisibility(View.GONE);
        this.fil_layout.setVisibility(View.VISIBLE);
        this.capture.setEnabled(false);
        setThumbnailListeners();
    }

    // Inflates one overlay per filter, labels it and adds it to the horizontal gallery. The
    // imageView and overlay_view fields end up pointing at the last thumbnail.
    private void addFilterThumbnails() {
        int i = 0;
        while (i < this.image_effects.length) {
            this.overlay_view = getLayoutInflater().inflate(R.layout.overlay_layout, null);
            this.imageView = this.overlay_view.findViewById(R.id.overlay_img);
            TextView filterName = this.overlay_view.findViewById(R.id.fil_name);
            filterName.setText(this.filter_names[i]);
            filterName.setTextSize(8.0f);
            filterName.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // Thumbnail ids equal the filter index so they can be found again with findViewById
            this.imageView.setId(i);
            this.imageView.setImageResource(this.image_effects[i].intValue());
            this.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            this.imageView.setPadding(5, 5, 5, 5);
            this.effectsGallery.addView(this.overlay_view);
            i++;
        }
    }

    // Looks up each thumbnail by its index id, so it must run after addFilterThumbnails has added
    // them. Each listener keeps its own index in k.
    private void setThumbnailListeners() {
        int i = 0;
        while (i < this.image_effects.length) {
            // findViewById(i) finds the thumbnail because addFilterThumbnails gave it id i.
            final ImageView imgview = findViewById(i);
            imgview.setOnClickListener(new View.OnClickListener() {
                // Captured when the listener is built, so each listener applies its own filter
                // index.
                int k = imgview.getId();

                public void onClick(View view) {
                    int i;
                    // The clicked thumbnail gets a black background and every other one white, so
                    // exactly one looks selected.
                    for (i = 0; i < SelfiCamera.this.image_effects.length; i++) {
                        SelfiCamera.this.findViewById(i).setBackgroundColor(i == view.getId() ? Color.BLACK : Color.WHITE);
                    }
                    SelfiCamera.this.fil_name.setVisibility(View.VISIBLE);
                    SelfiCamera.this.fil_name.setText(SelfiCamera.this.filter_names[this.k]);
                    SelfiCamera.this.fil_name.setTextSize(30.0f);
                    // The large filter name is hidden again after 5 seconds.
                    SelfiCamera.this.fil_name.postDelayed(new Runnable() {
                        public void run() {
                            SelfiCamera.this.fil_name.setVisibility(View.INVISIBLE);
                        }
                    }, 5000);
                    // Switches the live preview to filter k through GPUImageFilterTools.
                    SelfiCamera.this.applyEffect(this.k);
                    System.gc();
                }
            });
            i++;
        }
    }

    // Gives thumbnail k a black background and all others white; setRandomFilter uses it so the
    // strip shows the random pick.
    private void highlightFilterThumbnail(int k) {
        for (int i = 0; i < this.image_effects.length; i++) {
            this.currentFilterView = findViewById(i);
            this.currentFilterView.setBackgroundColor(k == i ? Color.BLACK : Color.WHITE);
        }
    }

    // Sets only thumbnail i to black and leaves the others as they are; onCreate calls it once,
    // before any thumbnail is selected.
    private void markFilterThumbnail(int i) {
        this.currentFilterView = findViewById(i);
        this.currentFilterView.setBackgroundColor(Color.BLACK);
    }

    // Sizes the two strips to (height - width) / 2 each, so the gap between them is a
    // width-by-width square; a 1080x1920 layout gives strips 420 px tall around a 1080 px square.
    // It reads the laid-out size, so the layout must already be measured.
    private void setPreviewRectangle() {
        this.flag = 1;
        int windowwidth = this.camera_layout.getWidth();
        int windowheight = this.camera_layout.getHeight();
        int variableHeight = (windowheight - windowwidth) / 2;
        ViewGroup.LayoutParams layoutParams = this.strip1.getLayoutParams();
        layoutParams.height = variableHeight;
        layoutParams.width = windowwidth;
        this.strip1.setLayoutParams(layoutParams);
        layoutParams = this.strip2.getLayoutParams();
        layoutParams.height = variableHeight;
        layoutParams.width = windowwidth;
        this.strip2.setLayoutParams(layoutParams);
        this.square.setVisibility(View.VISIBLE);
        this.rectangle.setVisibility(View.INVISIBLE);
        this.strip1.setVisibility(View.VISIBLE);
        this.strip2.setVisibility(View.VISIBLE);
    }

    // Hides both strips so the full preview shows, and sets flag back to 0.
    private void setPreviewSquare() {
        this.flag = 0;
        this.square.setVisibility(View.INVISIBLE);
        this.rectangle.setVisibility(View.VISIBLE);
        this.strip1.setVisibility(View.INVISIBLE);
        this.strip2.setVisibility(View.INVISIBLE);
    }

    // Picks a uniform random index, applies it, shows its name for 5 seconds and highlights its
    // thumbnail.
    private void setRandomFilter() {
        this.selectedFilterIndex = getRandom(this.image_effects);
        applyEffect(this.selectedFilterIndex);
        this.fil_name.setVisibility(View.VISIBLE);
        this.fil_name.setText(this.filter_names[this.selectedFilterIndex]);
        this.fil_name.setTextSize(30.0f);
        this.fil_name.postDelayed(new Runnable() {
            public void run() {
                SelfiCamera.this.fil_name.setVisibility(View.INVISIBLE);
            }
        }, 5000);
        highlightFilterThumbnail(this.selectedFilterIndex);
    }

    // Shows the timer panel and installs a fresh slider listener. Each change writes the value as
    // text and parses it back into time; moving the slider to 5 makes the next capture wait 5
    // seconds.
    private void setTimer() {
        activeTimer();
        this.timer_layout.setVisibility(View.VISIBLE);
        this.time_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                SelfiCamera.this.seekBarValue.setText(String.valueOf(progress));
                SelfiCamera.this.time = Integer.parseInt(SelfiCamera.this.seekBarValue.getText().toString());
            }
        });
    }

    // Marks a capture as running, disables the controls and starts the countdown on seekBarValue,
    // then posts captureRunnable after time*1000 ms. With time 0 the countdown clears at once and
    // the capture runs on the next loop pass. A new Handler is made on each call, and onPause and
    // resetChanges cancel through the latest one.
    private void startCaptureImage() {
        this.cap_clicked = true;
        disableAll();
        this.timer_layout.setVisibility(View.GONE);
        this.gallery.setEnabled(false);
        countDown(this.seekBarValue, this.time);
        this.captureHandler = new Handler();
        this.captureHandler.postDelayed(this.captureRunnable, this.time * 1000);
    }

    private void switchCamera() {
        // Taps closer than 2.5 seconds apart are ignored: a tap at 10.0 s is accepted and a tap at
        // 11.0 s is dropped.
        if (SystemClock.elapsedRealtime() - this.mLastClickTime >= 2500) {
            this.mLastClickTime = SystemClock.elapsedRealtime();
            this.mCamera.switchCamera();
        }
    }

    // Replaces the filter only when none is set yet or the new one has a different class; a second
    // filter of the same class with other settings is not applied. Once a filter is set, a null
    // filter is ignored.
    private void switchFilterTo(GPUImageFilter filter) {
        if (this.mFilter == null || (filter != null && !this.mFilter.getClass().equals(filter.getClass()))) {
            this.mFilter = filter;
            this.mGPUImage.setFilter(this.mFilter);
        }
    }

    // Needs an open camera with a running preview; captureRunnable catches a RuntimeException from
    // here. The callback decodes the JPEG at full size as ARGB_8888, stops continuous rendering,
    // and saves through ScanFile when storage permission is held. Otherwise it requests permission
    // with code 110, and onRequestPermissionsResult saves then.
    private void takePicture() {
        this.mCamera.mCameraInstance.takePicture(null, null, new Camera.PictureCallback() {
            public void onPictureTaken(byte[] data, Camera camera) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                options.inInputShareable = true;
                SelfiCamera.this.cap_bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                // RENDERMODE_WHEN_DIRTY stops continuous preview redraws once a picture is taken.
                SelfiCamera.this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
                if (SelfiCamera.this.hasPermission(SelfiCamera.this.perms[1])) {
                    SelfiCamera.this.openPreview(SelfiCamera.this.scanFile.saveImage(SelfiCamera.this.cap_bitmap));
                } else {
                    ActivityCompat.requestPermissions(SelfiCamera.this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 110);
                }
            }
        });
    }

    // GPUImageFilterTools turns the index into a filter and calls back; only the callback records
    // filterPosition, switches the filter and asks GPUImage to redraw.
    public void applyEffect(final int index) {
        new GPUImageFilterTools().applyEffects(index, getApplicationContext(), new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
            @Override
            public void onGpuImageFilterChosen(GPUImageFilter filter) {
                SelfiCamera.this.filterPosition = index;
                SelfiCamera.this.switchFilterTo(filter);
                SelfiCamera.this.mGPUImage.requestRender();
            }
        });
    }

    // Recycles the bitmap, since the image now lives at path, then opens Preview with the file
    // path, flag, device rotation, camera id and filter index. Clearing cap_clicked lets onResume
    // re-enable the controls when the user comes back.
    public void openPreview(String path) {
        if (this.picmaker_dialog != null && this.picmaker_dialog.isShowing()) {
            this.picmaker_dialog.dismiss();
        }
        clearBitmap(this.cap_bitmap);
        Intent intent = new Intent(this, Preview.class);
        intent.putExtra("file_cap", path);
        intent.putExtra("flag", this.flag);
        intent.putExtra("rotation", rotation);
        intent.putExtra("cameraId", this.mCamera.mCurrentCameraId);
        intent.putExtra("filterPos", this.filterPosition);
        startActivity(intent);
        this.cap_clicked = false;
    }

    // Picks the widest roughly 4:3 size no wider than PICTURE_SIZE_MAX_WIDTH, else the first size
    public Camera.Size determineBestSize(List<Camera.Size> sizes, int widthThreshold) {
        Camera.Size bestSize = null;
        for (Camera.Size currentSize : sizes) {
            boolean isDesiredRatio;
            Integer num;
            // Integer division makes the 4:3 test approximate: 1280x960 gives 320 == 320 and
            // passes, while 1280x720 gives 320 vs 240 and fails.
            if (currentSize.width / 4 == currentSize.height / 3) {
                isDesiredRatio = true;
            } else {
                isDesiredRatio = false;
            }
            // num is non-null when no size has qualified yet, or when this one is wider than the
            // current best.
            if (bestSize == null) {
                num = Integer.valueOf(1);
            } else if (currentSize.width > bestSize.width) {
                num = Integer.valueOf(1);
            } else {
                num = null;
            }
            boolean isInBounds;
            if (currentSize.width <= PICTURE_SIZE_MAX_WIDTH) {
                isInBounds = true;
            } else {
                isInBounds = false;
            }
            if (isDesiredRatio && isInBounds && num != null) {
                bestSize = currentSize;
            }
        }
        // When no size qualifies, the first supported size is used; an empty list makes get(0)
        // throw IndexOutOfBoundsException.
        return bestSize == null ? sizes.get(0) : bestSize;
    }

    // Disables the same eight controls that enableAll turns back on.
    public void disableAll() {
        this.switch_camera.setEnabled(false);
        this.capture.setEnabled(false);
        this.timer.setEnabled(false);
        this.rectangle.setEnabled(false);
        this.square.setEnabled(false);
        this.random_filter.setEnabled(false);
        this.effects.setEnabled(false);
        this.gallery.setEnabled(false);
    }

    public void enableAll() {
        this.switch_camera.setEnabled(true);
        this.capture.setEnabled(true);
        this.timer.setEnabled(true);
        this.rectangle.setEnabled(true);
        this.square.setEnabled(true);
        this.random_filter.setEnabled(true);
        this.effects.setEnabled(true);
        this.gallery.setEnabled(true);
    }

    // Back closes the filter strip when it is open, else leaves the screen with the icons reset.
    // The temporary folder is deleted on every back press; failures are only logged.
    public void onBackPressed() {
        if (this.fil_layout.getVisibility() == View.VISIBLE) {
            this.bar3.setVisibility(View.VISIBLE);
            this.fil_layout.setVisibility(View.INVISIBLE);
            this.capture.setEnabled(true);
        } else {
            // super.onBackPressed finishes the activity; the icons are reset to their plain
            // drawables after that.
            super.onBackPressed();
            this.square.setImageResource(R.drawable.square);
            this.rectangle.setImageResource(R.drawable.rect);
            this.gallery.setImageResource(R.drawable.selfie_gallery);
            this.random_filter.setImageResource(R.drawable.shuffle);
            this.timer.setImageResource(R.drawable.timer);
        }
        try {
            // The temporary folder from AppUtils is deleted recursively if it exists.
            File filepath = new File(AppUtils.TEMP_FOLDER_NAME);
            if (filepath.exists()) {
                this.scanFile.deleteAllRecursive(filepath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Capture and timer show seekBarValue because the countdown is drawn there; filter and random
    // hide it. Rectangle sets isSquareCrop and shows the strips with the "b_" icons; square
    // reverses both. Unknown ids are ignored.
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_capture:
                this.seekBarValue.setVisibility(View.VISIBLE);
                startCaptureImage();
                return;
            case R.id.filter:
                this.seekBarValue.setVisibility(View.GONE);
                setFilters();
                return;
            case R.id.gallery:
                openGallery(view);
                return;
            case R.id.hide:
                hideFilters();
                return;
            case R.id.img_switch_camera:
                switchCamera();
                return;
            case R.id.random:
                this.seekBarValue.setVisibility(View.GONE);
                setRandomFilter();
                return;
            case R.id.rectangle:
                this.isSquareCrop = true;
                activeSquare();
                setPreviewRectangle();
                return;
            case R.id.square:
                this.isSquareCrop = false;
                inactiveSquare();
                setPreviewSquare();
                return;
            case R.id.timer:
                this.seekBarValue.setVisibility(View.VISIBLE);
                setTimer();
                return;
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selficam);
        this.mContext = this;
        // The camera itself is opened in onStart; if the permission is granted later, request code
        // 111 opens it again through mCamera.onResume.
        if (!hasPermission(this.perms[0])) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 111);
        }
        this.currentapiVersion = Build.VERSION.SDK_INT;
        this.scanFile = new ScanFile(this.mContext);
        this.activeColor = getResources().getColor(R.color.drawable_active);
        this.deactiveColor = getResources().getColor(R.color.text_color);
        this.timer = findViewById(R.id.timer);
        this.effects = findViewById(R.id.filter);
        this.switch_camera = findViewById(R.id.img_switch_camera);
        this.capture = findViewById(R.id.button_capture);
        this.random_filter = findViewById(R.id.random);
        this.square = findViewById(R.id.square);
        this.rectangle = findViewById(R.id.rectangle);
        this.gallery = findViewById(R.id.gallery);
        this.home = findViewById(R.id.home);
        this.effectsGallery = findViewById(R.id.effects_gallery);
        this.fil_layout = findViewById(R.id.fil_layout);
        this.hide = findViewById(R.id.hide);
        this.mCameraHelper = new CameraHelper(this.mContext);
        this.mCamera = new CameraLoader();
        this.glSurfaceView = findViewById(R.id.surfaceView);
        this.camera_layout = findViewById(R.id.rl);
        this.fil_name = findViewById(R.id.filter_name);
        this.seekBarValue = findViewById(R.id.time_set);
        this.strip1 = findViewById(R.id.strip1);
        this.strip2 = findViewById(R.id.strip2);
        this.background = findViewById(R.id.background);
        this.time_bar = findViewById(R.id.seekBar);
        this.timer_layout = findViewById(R.id.bar1);
        this.bar3 = findViewById(R.id.bar3);
        this.mGPUImage = new GPUImage(this.mContext);
        // GPUImage renders the camera frames and the current filter into this surface.
        this.mGPUImage.setGLSurfaceView(this.glSurfaceView);
        // The orientation is stored in a static field and passed to Preview at capture time.
        this.mOrientationEventListener = new OrientationEventListener(this.mContext, SensorManager.SENSOR_DELAY_NORMAL) {
            public void onOrientationChanged(int orientation) {
                SelfiCamera.rotation = orientation;
            }
        };
        this.mOrientationEventListener.enable();
        // The switch button stays visible only when the device has both a front and a back camera.
        if (!this.mCameraHelper.hasFrontCamera() || !this.mCameraHelper.hasBackCamera()) {
            this.switch_camera.setVisibility(View.GONE);
        }
        // Starts with filter 0, shows its name for 5 seconds, and uncovers the preview by hiding
        // the background view after 1 second.
        applyEffect(0);
        this.fil_name.setVisibility(View.VISIBLE);
        this.fil_name.setText(this.filter_names[0]);
        this.fil_name.setTextSize(30.0f);
        this.fil_name.postDelayed(new Runnable() {
            @SuppressLint("WrongConstant")
            public void run() {
                SelfiCamera.this.fil_name.setVisibility(View.INVISIBLE);
            }
        }, 5000);
        this.background.postDelayed(new Runnable() {
            public void run() {
                SelfiCamera.this.background.setVisibility(View.INVISIBLE);
            }
        }, 1000);
        setEventListeners();
        // Thumbnails must exist before markFilterThumbnail looks one up by id.
        addFilterThumbnails();
        markFilterThumbnail(this.selectedFilterIndex);
    }

    // Stops orientation updates and releases the camera; releaseCamera does nothing if onStop
    // already released it.
    public void onDestroy() {
        super.onDestroy();
        this.mOrientationEventListener.disable();
        try {
            this.mCamera.releaseCamera();
        } catch (Exception e) {
        }
    }

    // If a capture is pending, it cancels the posted capture, stops the fade, and keeps the
    // seconds left in count_onresume for onResume.
    public void onPause() {
        if (this.cap_clicked) {
            this.captureHandler.removeCallbacks(this.captureRunnable);
            this.captureHandler.removeMessages(0);
            this.text_animation.clearAnimation();
            this.count_onresume = this.count_onpause;
        }
        super.onPause();
    }

    // 100 is storage for the gallery, 110 is storage for saving a taken picture, 111 is the
    // camera. A denial of 110 or 111 resets and closes the screen; a grant saves and previews the
    // picture (110) or opens the camera (111). A denial of 100 does nothing.
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    clearBitmap(this.cap_bitmap);
                    clearTimer();
                    startActivity(new Intent(this, Preview.class));
                    return;
                }
                return;
            case 110:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    resetChanges();
                    finish();
                    return;
                } else {
                    openPreview(this.scanFile.saveImage(this.cap_bitmap));
                    return;
                }
            case 111:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    resetChanges();
                    finish();
                    return;
                } else {
                    this.mCamera.onResume();
                    return;
                }
            default:
                return;
        }
    }

    // With no countdown set, the timer tint is cleared, using the "b_" clock icon when flag is 1.
    public void onResume() {
        super.onResume();
        if (this.time == 0) {
            if (this.flag == 1) {
                // Color 0 is fully transparent, so the icon shows as drawn.
                this.timer.setColorFilter(0);
                this.timer.setImageResource(R.drawable.b_a_ic_clock);
            } else {
                this.timer.setColorFilter(0);
            }
        }
        // With no countdown running, all controls are enabled again. Otherwise the countdown and
        // the capture restart from count_onresume: a 5-second timer paused while showing 3 resumes
        // at 3, with the capture 3000 ms later.
        if (this.time <= 0 || !this.cap_clicked) {
            enableAll();
            return;
        }
        disableAll();
        this.seekBarValue.setText(String.valueOf(this.count_onresume));
        countDown(this.seekBarValue, this.count_onresume);
        this.captureHandler.postDelayed(this.captureRunnable, this.count_onresume * 1000);
    }

    // The camera is held between onStart and onStop; CameraLoader.onResume picks the id from count
    // and opens it.
    public void onStart() {
        super.onStart();
        this.mCamera.onResume();
    }

    public void onStop() {
        super.onStop();
        this.mCamera.onPause();
    }
}
