/*
 * An Android activity that shows one photo and opens a separate editing screen for each face tool.
 * onCreate scales the incoming image to the screen width and saves a temporary copy. It shows the
 * image, wires the seven tool buttons, starts face detection on a background task and schedules an
 * interstitial ad. Each tool tap highlights its button and starts a child activity for a result,
 * passing the current image path; onActivityResult swaps in the bitmap at the returned Uri. Done
 * draws the image view into a bitmap, writes it to external storage and opens the share screen.
 * Detected landmarks, the face rectangle, the saved path and the final bitmap are held in public
 * static fields that other classes can reach.
 */
package com.midatia.android.beautyeditor;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import android.app.AlertDialog;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.S_ShareActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.beautylib.Landmark;
import com.midatia.android.utils.ResizeImage;
import com.midatia.android.utils.ScanFile;
import com.tzutalin.dlib.FaceDet;
import com.tzutalin.dlib.VisionDetRet;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own click listener for the seven tool layouts, so onClick dispatches on the
 * view id, and every tap is ignored while IsNativeAdVisible is true.
 */
@SuppressLint("WrongConstant")
public class FaceTuneEditor extends AppCompatActivity implements View.OnClickListener {

    /**
     * Assigned by createAndSaveImage to the snapshot of the image view just before the share
     * screen starts; it stays null until Done is pressed at least once.
     */
    public static Bitmap finalEditedBitmap = null;
    /**
     * Replaced by a new empty list in every onCreate, filled by FaceDetectTask and cleared on
     * leaving. When several faces are found, their points are all appended to this one list, and
     * each face's indices restart at 0.
     */
    public static List<Landmark> faceLandmarks;
    /**
     * Set by saveImage to the plain filesystem path of the saved image, without a scheme. It is
     * assigned before the write is tried, so it changes even when saving fails.
     */
    public static String url;
    /**
     * Holds left, top, right and bottom of a detected face. Each face in the results overwrites
     * it, so after detection only the last face remains. It stays all zeros when no face is found.
     */
    public static int[] faceRects;
    /**
     * Mirrors the same four values as faceRects, in Rect form.
     */
    public static Rect rect;
    public int currentapiVersion;
    /**
     * Uri of the latest image returned by a tool activity.
     */
    public Uri imageuri = null;
    private Context context;
    /**
     * Set on the background thread by FaceDetectTask before copyDatToSdcard runs; the copy writes
     * to whatever path this holds.
     */
    String datFilePath;
    /**
     * Static, so showToast can cancel a toast still showing from an earlier instance of this
     * activity.
     */
    private static Toast toast = null;
    /**
     * These five codes are matched against the resultCode that a child activity finishes with, not
     * against the requestCode. An edit is taken only when the child returns one of them.
     */
    private int BLEMISH_RESULT_CODE = 300;
    private int BLUR_RESULT_CODE = 400;
    private int EYE_RESULT_CODE = 100;
    /**
     * Set when the popup button shows layoutContainer and cleared by back; while true, onClick
     * ignores every tap.
     */
    private boolean IsNativeAdVisible = false;
    private int LIPS_RESULT_CODE = 200;
    private int WHITTEN_RESULT_CODE = 500;
    private int activeColor;
    private LinearLayout editorDone;
    private int deactiveColor;
    /**
     * The bitmap currently shown in the editor view. It is recycled before each replacement and
     * when leaving.
     */
    private Bitmap originalBmp;
    /**
     * Starts as the "imagePath" intent extra, is replaced by the path of the scaled temporary copy
     * in onCreate, and then by the path of each returned Uri. It is the path handed to the next
     * tool.
     */
    private String imagePath;
    private ImageView editorImageview;
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout layoutBlemish;
    private LinearLayout layoutBlur;
    private LinearLayout layoutBlush;
    /**
     * While this is visible, back empties and hides it instead of leaving the activity.
     */
    LinearLayout layoutContainer;
    private LinearLayout requestPopup;
    private LinearLayout layoutEyes;
    private LinearLayout layoutLips;
    private LinearLayout layoutWhitten;
    private LinearLayout layoutFoundation;
    private TextView txtBlemish;
    private TextView txtBlush;
    private TextView txtEditor;
    private TextView txtEye;
    private TextView txtLips;
    private TextView txtFoundation;
    private TextView txtBlur;
    private TextView txtWhitten;
    private ImageView imgBlemish;
    private ImageView imgBlush;
    private ImageView imgLips;
    private ImageView imgWhitten;
    private ImageView imgEye;
    private ImageView imgBlur;
    private ImageView imgFoundation;
    private ScanFile scanFile;
    private Animation animMove;
    Animation animation;
    /**
     * The ad currently loading or showing; set to null on dismissal, on error, and when the 5
     * second wait runs out.
     */
    private InterstitialAd fbInterstitialAd;
    /**
     * Kept in a field so onDestroy can remove the delayed ad runnable if the activity ends within
     * the first second.
     */
    private Handler adHandler;
    private Runnable adRunnable;
    private ProgressDialog adProgressDialog;
    boolean isNativeInstall;

    /**
     * Captures the ImageView as it is drawn, at its on-screen pixel size, rather than originalBmp
     * at its own size. The share screen starts only when saveImage returns true.
     */
    private void createAndSaveImage() {
        finalEditedBitmap = getMainFrameBitmap(editorImageview);
        if (saveImage(finalEditedBitmap)) {
            startActivity(new Intent(this, S_ShareActivity.class));
        }
    }
    /**
     * Loads the bitmap behind the Uri in the result intent and records that Uri and its path for
     * later tools. It returns null when the intent has no Uri or loading throws; a null intent
     * throws inside the try and so also gives null.
     */
    private Bitmap getEditedBitmap(Intent intent, int resultCode, int requestCode) {

        Bitmap editedBitmap = null;
        try {
            Uri selectedImage = intent.getData();
            if (selectedImage != null) {
                editedBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),
                        selectedImage);
                imageuri = selectedImage;
                // For a file Uri, getPath yields the filesystem path that the next tool receives
                // as "imagePath".
                imagePath = selectedImage.getPath();
                return editedBitmap;
            } else {
                return null;
            }

        } catch (Exception ex) {

        }
        return editedBitmap;
    }
    /**
     * Sets the active color on the blemish icon and label and the inactive color on the other six,
     * and leaves only the blemish label visible. The six sibling methods below do the same for
     * their own tool, so adding or removing a tool means editing all seven.
     */
    private void activeBlemish() {
        imgBlemish.setColorFilter(activeColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(activeColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.VISIBLE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.GONE);
    }

    private void activeBlur() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(activeColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(activeColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.VISIBLE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.GONE);
    }

    /**
     * Used for the blush tool, which opens the shared LipColorActivity with Options.BLUSH.
     */
    private void activeBlush() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(activeColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(activeColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.VISIBLE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.GONE);
    }

    private void activeEyes() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(activeColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(activeColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.VISIBLE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.GONE);
    }

    /**
     * Used for the foundation tool, which opens the same LipColorActivity as lips and blush.
     */
    private void activeFoundation() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(activeColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(activeColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.VISIBLE);
        txtWhitten.setVisibility(View.GONE);
    }

    private void activeLips() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(activeColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(deactiveColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(activeColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(deactiveColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.VISIBLE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.GONE);
    }

    private void activeWhitten() {
        imgBlemish.setColorFilter(deactiveColor);
        imgLips.setColorFilter(deactiveColor);
        imgBlush.setColorFilter(deactiveColor);
        imgBlur.setColorFilter(deactiveColor);
        imgFoundation.setColorFilter(deactiveColor);
        imgWhitten.setColorFilter(activeColor);
        imgEye.setColorFilter(deactiveColor);

        txtBlemish.setTextColor(deactiveColor);
        txtLips.setTextColor(deactiveColor);
        txtEye.setTextColor(deactiveColor);
        txtBlush.setTextColor(deactiveColor);
        txtBlur.setTextColor(deactiveColor);
        txtFoundation.setTextColor(deactiveColor);
        txtWhitten.setTextColor(activeColor);

        txtBlemish.setVisibility(View.GONE);
        txtLips.setVisibility(View.GONE);
        txtEye.setVisibility(View.GONE);
        txtBlush.setVisibility(View.GONE);
        txtBlur.setVisibility(View.GONE);
        txtFoundation.setVisibility(View.GONE);
        txtWhitten.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the raw face-model resource to datFilePath in 4096-byte chunks. FaceDetectTask sets
     * that path under the app's internal files directory before calling this.
     */
    private void copyDatToSdcard() {
        InputStream inputStream = getResources().openRawResource(R.raw.shape_predictor_68_face_landmarks);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(datFilePath);
            byte[] buf = new byte[4096];
            while(true) {
                int len = inputStream.read(buf);
                // read returns -1 at the end of the stream, which ends the loop.
                if (len <= 0)
                    break;
                fileOutputStream.write(buf, 0, len);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // A partial copy would be taken as the model on every later run.
            new File(datFilePath).delete();
        } finally {
            // Each stream is closed in its own try, so a failure closing the output still lets the
            // input be closed.
            if (fileOutputStream != null)
                try {
                    fileOutputStream.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            if (inputStream != null) {
                try {
                    inputStream.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The bitmap takes the view's current width and height. Before layout these are 0, and
     * Bitmap.createBitmap throws for a zero size, so this only works once the view has been
     * measured.
     */
    private Bitmap getMainFrameBitmap(ImageView imageView) {
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawing the view renders its background and the scaled drawable exactly as shown on
        // screen.
        imageView.draw(canvas);
        return bitmap;
    }

    /**
     * Must run after setContentView, and before any active* method, because those methods use the
     * views and the two colors looked up here.
     */
    private void init() {
        // All the tool labels and the title share one typeface, loaded from the asset path in
        // AppUtils.FONT_STYLE.
        Typeface robotoReg = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);

        imgBlemish = this.findViewById(R.id.img_blemish);
        imgEye = this.findViewById(R.id.img_eyes);
        imgLips = this.findViewById(R.id.img_lips);
        imgBlush = this.findViewById(R.id.img_blush);
        imgBlur = this.findViewById(R.id.img_blur);
        imgWhitten = this.findViewById(R.id.img_whitten);
        imgFoundation = this.findViewById(R.id.img_foundation);


        txtBlemish = this.findViewById(R.id.txt_blemish);
        txtBlemish.setTypeface(robotoReg);
        txtEye = this.findViewById(R.id.txt_eyes);
        txtEye.setTypeface(robotoReg);
        txtLips = this.findViewById(R.id.txt_lips);
        txtLips.setTypeface(robotoReg);
        txtBlush = this.findViewById(R.id.txt_blush);
        txtBlush.setTypeface(robotoReg);
        txtBlur = this.findViewById(R.id.txt_blur);
        txtBlur.setTypeface(robotoReg);
        txtWhitten = this.findViewById(R.id.txt_whitten);
        txtWhitten.setTypeface(robotoReg);
        txtEditor = this.findViewById(R.id.txt_editor);
        txtEditor.setTypeface(robotoReg);
        txtFoundation = this.findViewById(R.id.txt_foundation);
        txtFoundation.setTypeface(robotoReg);
        // The back arrow goes through onBackPressed, so it gets the same two-stage handling as the
        // system back key.
        this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                FaceTuneEditor.this.onBackPressed();
            }
        });
    }

    /**
     * Writes the bitmap under external storage in a folder named after the app, file name from the
     * current time to the second, and stores the plain path in the static url for the share
     * screen. False, after a toast, when it can't be written.
     */
    private boolean saveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().getAbsolutePath();

        File myDir = new File(root + "/" + getResources().getString(com.wang.avi.R.string.app_name));
        // The result of mkdirs is not checked. If the folder is missing, the FileOutputStream
        // below throws, and the catch returns false.
        myDir.mkdirs();
        String pattern = "yyyyMMdd_HHmmss";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // Names have one-second resolution, so two saves within the same second map to the same
        // file, and the second overwrites the first.
        String date = simpleDateFormat.format(new Date());

        String fileName =date+".jpg";
        File file = new File(myDir, fileName);
        file.renameTo(file);
        String filePath = "file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(com.wang.avi.R.string.app_name) + "/" + fileName;

        url = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getResources().getString(com.wang.avi.R.string.app_name) + "/" + fileName;
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the new file so that gallery apps can list it.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(filePath)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            showToast("Image not saved");
            return false;
        }
    }
    /**
     * One second after the call, shows a progress dialog that cannot be cancelled and starts
     * loading an interstitial ad. A separate timer closes the dialog 5 seconds later and drops the
     * ad reference. Traced from onCreate, the dialog appears at about 1 s and the timeout fires at
     * about 6 s; a load finishing after that finds the field null and is not shown.
     */
    private void showFbFullAd(final Context context) {

        adHandler = new Handler();
        adRunnable = new Runnable() {
            @Override
            public void run() {

                adProgressDialog = new ProgressDialog(context, R.style.FbAdDialogStyle);
                adProgressDialog.setMessage("Please wait ad is loading..");
                adProgressDialog.setCancelable(false);
                adProgressDialog.show();

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // On timeout, the ad field is cleared only while the dialog is still
                            // up, which means neither onAdLoaded nor onError has run yet.
                            if (adProgressDialog.isShowing() && adProgressDialog != null) {
                                adProgressDialog.dismiss();
                                fbInterstitialAd = null;
                            }
                        } catch (Exception e) {
                        }
                    }
                }, 5000);

                adProgressDialog.setCancelable(false);
                // The ad placement id comes from the fb_interstitial string resource.
                fbInterstitialAd = new InterstitialAd(context, getString(R.string.fb_interstitial));
                // Set a listener to get notified on changes or when the user interact with the ad.
                fbInterstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Dropping the reference after the user closes the ad means onDestroy has
                        // nothing left to destroy.
                        fbInterstitialAd = null;

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                        // On a load failure the reference is dropped and the dialog closed, so the
                        // editor becomes usable again without an ad.
                        fbInterstitialAd = null;
                        try {
                            if (adProgressDialog.isShowing() && adProgressDialog != null) {
                                adProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // This guard turns away a load that completes after the 5 second timeout
                        // or an error has already cleared the field.
                        if (fbInterstitialAd == null || !fbInterstitialAd.isAdLoaded()) {
                            return;
                        }
                        // Ad loaded signal to show interstitial ad
                        try {
                            if (adProgressDialog.isShowing() && adProgressDialog != null) {
                                adProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                        }
                        // The dialog is closed first so the ad is not shown beneath it.
                        fbInterstitialAd.show();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
                fbInterstitialAd.loadAd();
            }
        };
        adHandler.postDelayed(adRunnable, 1000);
    }
    /**
     * Cancelling the previous toast makes quick successive messages replace each other instead of
     * queueing. The application context keeps the toast independent of this activity's window.
     */
    private void showToast(String s) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Example: the blemish tool finishing with 300 and a Uri recycles the shown bitmap, loads the
     * one at that Uri, and shows it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == BLEMISH_RESULT_CODE || resultCode == BLUR_RESULT_CODE || resultCode == LIPS_RESULT_CODE || resultCode == EYE_RESULT_CODE || resultCode == WHITTEN_RESULT_CODE) {
            // The old bitmap is freed before the new one is loaded, to lower peak memory. If the
            // load then returns null, the view is set to show nothing.
            if (originalBmp != null && !originalBmp.isRecycled()) {
                originalBmp.recycle();
                originalBmp = null;
                System.gc();
            }
            originalBmp = getEditedBitmap(data, resultCode, requestCode);
            editorImageview.setImageBitmap(originalBmp);
        }
        // A cancelled edit simply shows the current bitmap again.
        if (resultCode == RESULT_CANCELED) {
            editorImageview.setImageBitmap(originalBmp);
        }
            }

    @Override
    public void onBackPressed() {
        // Back works in two stages: the first press closes the container opened by the popup
        // button and re-enables the tool taps; a later press leaves the activity.
        if (layoutContainer.getVisibility() == View.VISIBLE) {
            layoutContainer.removeAllViews();
            layoutContainer.setVisibility(View.GONE);
            IsNativeAdVisible = false;
        } else {
            // After the activity starts finishing, the shared landmarks are cleared, the bitmap is
            // recycled, and the temporary folder is deleted recursively. This removes the scaled
            // copy made in onCreate along with anything else in that folder.
            super.onBackPressed();
            try {
                faceLandmarks.clear();
                if (originalBmp != null && !originalBmp.isRecycled()) {
                    originalBmp.recycle();
                    originalBmp = null;
                    System.gc();
                }
                try {
                    File temp = new File(AppUtils.TEMP_FOLDER_NAME);
                    if (temp.exists())
                        scanFile.deleteAllRecursive(temp);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
            }
        }
    }

    /**
     * result starts at EYE_RESULT_CODE, and intent stays null for the popup button, so that case
     * never starts an activity.
     */
    @Override
    public void onClick(View v) {
        if (!IsNativeAdVisible) {
            Intent intent = null;
            int result = EYE_RESULT_CODE;
            switch (v.getId()) {
                case R.id.layoutBlemish:
                    activeBlemish();
                    intent = new Intent(FaceTuneEditor.this, BlemishActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    result = BLEMISH_RESULT_CODE;
                    break;
                case R.id.layoutBlur:
                    activeBlur();
                    intent = new Intent(FaceTuneEditor.this, BlurActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    result = BLUR_RESULT_CODE;
                    break;
                case R.id.layoutBlush:
                    activeBlush();
                    intent = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    // Blush, foundation and lips all open LipColorActivity; the Options value
                    // passed under "isBlushChecked" tells it which mode to use. All three are sent
                    // with LIPS_RESULT_CODE as the request code.
                    intent.putExtra("isBlushChecked", Options.BLUSH);
                    result = LIPS_RESULT_CODE;

                    break;
                case R.id.layoutEyes:
                    activeEyes();
                    intent = new Intent(FaceTuneEditor.this, EyeColorActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    result = EYE_RESULT_CODE;
                    break;
                case R.id.layoutFoundation:
                    activeFoundation();
                    intent = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("isBlushChecked", Options.FOUNDATION);
                    result = LIPS_RESULT_CODE;
                    break;
                case R.id.layoutLips:
                    activeLips();
                    intent = new Intent(FaceTuneEditor.this, LipColorActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    intent.putExtra("isBlushChecked", Options.LIPCOLOR);
                    result = LIPS_RESULT_CODE;
                    break;
                case R.id.layoutWhitten:
                    activeWhitten();
                    intent = new Intent(FaceTuneEditor.this, WhittenTeethActivity.class);
                    intent.putExtra("imagePath", imagePath);
                    result = WHITTEN_RESULT_CODE;
                    break;
                // Stops the popup's animation, hides and disables the popup, then shows the
                // container and sets the flag that blocks tool taps until back is pressed.
                case R.id.popupButton:
                    requestPopup.clearAnimation();
                   animation.cancel();
                   animation.reset();
                    requestPopup.setVisibility(View.INVISIBLE);
                    requestPopup.setEnabled(false);


                    layoutContainer.setVisibility(View.VISIBLE);
                    IsNativeAdVisible = true;
                    if (layoutContainer.getVisibility() == View.VISIBLE) {

                        // When isNativeInstall is true, the container is emptied right after being
                        // shown.
                        if (isNativeInstall) {
                            layoutContainer.removeAllViews();

                        }

                    }

                    break;
            }
            if (intent != null) {
                startActivityForResult(intent, result);
            }

        }
    }

    /**
     * Order matters here: the layout is set before any findViewById, and the statics are reset
     * before FaceDetectTask fills them. init runs before the tool listeners, so the views that the
     * active* methods use already exist when a tap arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.facetune_editor);
        context = this;
        //Animation for horizontal scroll view


        horizontalScrollView = findViewById(R.id.horizontalScrollView);

        // Slides the tool strip in using the righttoleft animation resource.
        animMove = AnimationUtils.loadAnimation(this, R.anim.righttoleft);
            horizontalScrollView.setAnimation(animMove);
        // The ad is scheduled before the image is loaded, so it is queued even when the image then
        // fails and finish runs; onDestroy removes it if it has not fired yet.
        showFbFullAd(this);
        // The shared detection holders are reset on every launch, so values left from an earlier
        // image never mix with the new one.
        faceLandmarks = new ArrayList<Landmark>();
        faceRects = new int[4];
        rect = new Rect();
        scanFile = new ScanFile(context);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        currentapiVersion = Build.VERSION.SDK_INT;
        ResizeImage resize = new ResizeImage();
        imagePath = getIntent().getStringExtra("imagePath");
        try {
            // The image is scaled to the screen width and saved to the temporary folder. Every
            // tool therefore works on this scaled copy, not on the file the caller passed in.
            originalBmp = resize.getScaledBitmap(imagePath, metrics.widthPixels);
            imagePath = resize.saveBitmap(context, AppUtils.TEMP_FOLDER_NAME, originalBmp);
            editorImageview = this.findViewById(R.id.editor_image_view);
            editorDone = this.findViewById(R.id.facetuneditor_done_btn);
            editorImageview.setImageBitmap(originalBmp);
            init();
            layoutBlemish = this.findViewById(R.id.layoutBlemish);
            layoutLips = this.findViewById(R.id.layoutLips);
            layoutEyes = this.findViewById(R.id.layoutEyes);
            layoutBlush = this.findViewById(R.id.layoutBlush);
            layoutWhitten = this.findViewById(R.id.layoutWhitten);
            layoutContainer = this.findViewById(R.id.layoutContainer);
            layoutBlur = this.findViewById(R.id.layoutBlur);
            layoutFoundation = this.findViewById(R.id.layoutFoundation);
            layoutBlemish.setOnClickListener(this);
            layoutLips.setOnClickListener(this);
            layoutEyes.setOnClickListener(this);
            layoutBlush.setOnClickListener(this);
            layoutWhitten.setOnClickListener(this);
            layoutBlur.setOnClickListener(this);
            layoutFoundation.setOnClickListener(this);
            // Detection runs on originalBmp as scaled here, so its coordinates are in the scaled
            // image's pixels. The task's dialog covers the screen while it runs.
            new FaceDetectTask().execute();
            editorDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {




                    createAndSaveImage();
                }
            });
        } catch (Exception e) {
            // An Exception, such as an unreadable image, shows a toast and closes the screen. Any
            // other Throwable, such as an OutOfMemoryError, is only logged and the activity stays
            // open.
            showToast("unsupported image file");
            finish();
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // adHandler is always set here, because onCreate calls showFbFullAd before anything in the
        // try can fail.
        adHandler.removeCallbacks(adRunnable);
        if (adProgressDialog != null) {
            adProgressDialog.dismiss();
        }
        if(fbInterstitialAd!=null){
            fbInterstitialAd.destroy();
            fbInterstitialAd = null;
        }

    }

    /**
     * Enum values are Serializable, so an Options value can travel as an intent extra to
     * LipColorActivity.
     */
    public enum Options {
        LIPCOLOR, BLUSH, FOUNDATION
    }

    /**
     * Fills faceRects, rect and faceLandmarks off the UI thread. Any toast or dialog change from
     * the background is posted through runOnUiThread.
     */
    private class FaceDetectTask extends AsyncTask<Void, Void, Void> {
        /**
         * Created when the task is constructed on the UI thread in onCreate, using the activity as
         * its context.
         */
        AlertDialog dialog = new SpotsDialog(context, R.style.DetectFace);

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            try {
                datFilePath = new File(getFilesDir().getAbsolutePath() + "/" + "shape_detector" + ".dat").toString();
                // The model file is copied only when it is missing, so the copy runs once per
                // install unless the file is deleted.
                if (!new File(datFilePath).exists()) {
                    copyDatToSdcard();
                }
                // A new detector is built from the model file each time the task runs.
                FaceDet faceDet = new FaceDet(datFilePath);
                List<VisionDetRet> results = faceDet.detect(originalBmp);

                if (results != null) {
                    for (final VisionDetRet ret : results) {
                        int bot = ret.getBottom(), left = ret.getLeft(), right = ret.getRight(), top = ret.getTop();
                        // With a scale of 1, the face coordinates stay in originalBmp pixels.
                        int scale = 1;
                        faceRects[0] = left * scale;
                        faceRects[1] = top * scale;
                        faceRects[2] = right * scale;
                        faceRects[3] = bot * scale;
                        FaceTuneEditor.rect.left = faceRects[0];
                        FaceTuneEditor.rect.top = faceRects[1];
                        FaceTuneEditor.rect.right = faceRects[2];
                        FaceTuneEditor.rect.bottom = faceRects[3];
                        ArrayList<Point> landmarkPoints = ret.getFaceLandmarks();
                        // Each point keeps its index within its face, starting at 0, together with
                        // its x and y as floats.
                        for (int i = 0; i != landmarkPoints.size(); ++i) {
                            PointF temp = new PointF();
                            temp.set(landmarkPoints.get(i).x, landmarkPoints.get(i).y);
                            faceLandmarks.add(new Landmark(temp, i));
                        }
                    }
                } else {
                    // Only a null result list shows this toast. A non-null empty list shows
                    // nothing and leaves faceRects and rect at zero.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                showToast("Could not find face...");
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including a failure to build the detector from a bad model file,
                // ends up here and shows the same message as a null result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            showToast("Could not find face...");
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The dialog is also dismissed on the null-result and exception paths above, so this
            // may run on a dialog that is already closed.
            dialog.dismiss();
        }
    }
}
