/*
 * Shows one image and keeps a working copy saved by resizeImage under the random name in file. The
 * image comes either from a camera capture path passed in intent extras or from the device
 * gallery. For a capture, onCreate scales the file and CaptureTask rotates it by the reported
 * device rotation and camera id, optionally crops it to a centred square, mirrors front-camera
 * shots, and applies the filter at filterPos through GPUImage. Without a capture path, onCreate
 * opens the image picker, whose result flows through onActivityResult and onImagesChosen into
 * verifyImagePath. The bottom bar's delete, rotate and edit actions all work on the shared
 * filterBitmap and the saved copy.
 */
package com.midatia.android.selficam;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.midatia.android.beautyeditor.FaceTuneEditor;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.utils.ResizeImage;
import com.midatia.android.utils.ScanFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Preview Activity where the captured image is shown and delete, rotate and edit buttons are available
 */

@SuppressLint("WrongConstant")
public class Preview extends AppCompatActivity implements View.OnClickListener, ImagePickerCallback {

    /**
     * Static so a later showToast call, even from a new instance, can cancel the toast still on
     * screen.
     */
    private static Toast toast;
    private static final int ACTION_REQUEST_GALLERY = 99;
    private Context context;
    DisplayMetrics displaymetrics;
    ResizeImage resizeImage;
    ImageView cap_image;
    LinearLayout share_layout;
    int count = 0;
    /**
     * Random per activity instance; the same name is used when saving, when deleting, and in the
     * path handed to the editor, so those three must stay in step.
     */
    String file = UUID.randomUUID().toString();
    /**
     * Path from the "file_cap" extra; null sends onCreate down the gallery-picker branch instead
     * of CaptureTask.
     */
    String file_camera = null;
    int activeColor;
    int deactiveColor;
    ProgressDialog dialog;
    /**
     * The image currently on screen, shared by rotate, the delete and rotate guards in onClick,
     * and onDestroy.
     */
    Bitmap filterBitmap = null;
    /**
     * Filter index handed to GPUImageFilterTools.applyEffects; defaults to 0 when the extra is
     * absent.
     */
    int filterPos = 0;
    /**
     * 1 crops to a centred square in CaptureTask, 0 keeps the full frame; any other value leaves
     * finalBitmap unset.
     */
    int flag = 0;
    /**
     * A value of 1 is treated as the front camera: rotated 270 instead of 90 in the upright bucket
     * and mirrored horizontally.
     */
    int cameraId = 0;
    /**
     * Degrees sorted by CaptureTask into four 90-degree buckets centred on 0, 90, 180 and 270.
     */
    int rotation = 0;
    String editedImagePath = null;
    ScanFile scanFile;
    private LinearLayout deleteLayout, rotateLayout, editLayout;
    private TextView deleteTextView, rotateTextView, editTextView;
    private ImageView deleteImageView, rotateImageView, editImageView;
    /**
     * Debounce for delete and edit; set on the first tap and cleared by a posted runnable 2000 ms
     * later.
     */
    private boolean isClicked = false;
    private String filePath;
    private ImagePicker imagePicker;

    /**
     * method will show toast
     *
     * @param text
     */
    private void showToast(String text) {
        // Cancelling first stops rapid messages from queueing one after another.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void showDialog() {
        // Not cancelable by touch or back, so it stays until onImagesChosen or onError dismisses
        // it.
        dialog = new ProgressDialog(context);
        dialog.setTitle("Downloading file");
        dialog.setMessage("please wait.");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void dismissDialog() {
        // Exceptions are swallowed, covering a null dialog when showDialog never ran or a window
        // that is already gone.
        try {
            dialog.dismiss();
        } catch (Exception e) {

        }
    }

    /**
     * method will Initialize Views
     */
    private void init() {
        // Initialize default colors of Delete, Rotate,and Edit buttons on bottom navigation
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);
        // set typeface
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppUtils.FONT_STYLE);
        // linear layout object
        deleteLayout = findViewById(R.id.layoutDelete);
        rotateLayout = findViewById(R.id.layoutRotate);
        editLayout = findViewById(R.id.layoutEdit);
        // imageview object
        deleteImageView = findViewById(R.id.img_delete);
        rotateImageView = findViewById(R.id.img_rotate);
        editImageView = findViewById(R.id.img_edit);
        // textview object
        deleteTextView = findViewById(R.id.txt_delete);
        rotateTextView = findViewById(R.id.txt_rotate);
        editTextView = findViewById(R.id.txt_edit);
        // set font style
        deleteTextView.setTypeface(typeface);
        rotateTextView.setTypeface(typeface);
        editTextView.setTypeface(typeface);
        // set listeners
        deleteLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        editLayout.setOnClickListener(this);
    }

    /**
     * method will set delete button colour and textcolour to active
     * and change visibility of text
     */
    public void activeDelete() {
        // Each of the three activeX methods colours exactly one button active and shows only that
        // button's label.
        deleteImageView.setColorFilter(activeColor);
        rotateImageView.setColorFilter(deactiveColor);
        editImageView.setColorFilter(deactiveColor);

        deleteTextView.setTextColor(activeColor);
        rotateTextView.setTextColor(deactiveColor);
        editTextView.setTextColor(deactiveColor);

        deleteTextView.setVisibility(View.VISIBLE);
        rotateTextView.setVisibility(View.GONE);
        editTextView.setVisibility(View.GONE);
    }

    /**
     * method will set rotate button colour and textcolour to active
     * and change visibility of text
     */
    private void activeRotate() {
        deleteImageView.setColorFilter(deactiveColor);
        rotateImageView.setColorFilter(activeColor);
        editImageView.setColorFilter(deactiveColor);

        deleteTextView.setTextColor(deactiveColor);
        rotateTextView.setTextColor(activeColor);
        editTextView.setTextColor(deactiveColor);

        deleteTextView.setVisibility(View.GONE);
        rotateTextView.setVisibility(View.VISIBLE);
        editTextView.setVisibility(View.GONE);
    }

    /**
     * method will set Edit button colour and textcolour to active
     */
    private void activeEdit() {
        deleteImageView.setColorFilter(deactiveColor);
        rotateImageView.setColorFilter(deactiveColor);
        editImageView.setColorFilter(activeColor);

        deleteTextView.setTextColor(deactiveColor);
        rotateTextView.setTextColor(deactiveColor);
        editTextView.setTextColor(activeColor);

        deleteTextView.setVisibility(View.GONE);
        rotateTextView.setVisibility(View.GONE);
        editTextView.setVisibility(View.VISIBLE);
    }

    /**
     * method will delete the captured, edited and saved image files and the
     * app files directory, then close the activity
     */
    private void deleteImage() {
        // Deletes the capture, the edited file, the saved working copy and then the whole app
        // files directory, in that order; an exception stops the remaining deletions but the
        // activity still closes.
        try {
            if (file_camera != null) scanFile.deleteRecursiveFile(new File(file_camera));
            if (editedImagePath != null) scanFile.deleteRecursiveFile(new File(editedImagePath));
            scanFile.deleteRecursiveFile(new File(AppUtils.FOLDER_NAME + file + ".jpg"));
            scanFile.deleteRecursiveFile(new File(context.getFilesDir().getPath()));
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        finish();
    }

    private void editImage() {
        try {
            // Clears the files directory and the source capture but leaves the saved working copy
            // in place, because launchFaceEnhancer passes that copy's path to the editor.
            scanFile.deleteRecursiveFile(new File(context.getFilesDir().getPath()));
            if (file_camera != null) scanFile.deleteRecursiveFile(new File(file_camera));
            if (editedImagePath != null) scanFile.deleteRecursiveFile(new File(editedImagePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchFaceEnhancer();
    }

    /**
     * method will rotate the image and save it by overwriting the bitmap image
     */
    private void rotateImage() throws IOException {
        count = 1;
        // Each tap turns the image 90 degrees, so four taps return to the start; saving again
        // keeps the editor's input in line with what is shown.
        filterBitmap = resizeImage.rotateImage(filterBitmap, 90);
        cap_image.setImageBitmap(filterBitmap);
        resizeImage.saveImage(filterBitmap, file);
        if (editedImagePath != null) scanFile.deleteRecursiveFile(new File(editedImagePath));
    }

    /**
     * method to show the captured image when app start & store
     * also store the captured image with random file name
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview);
        context = this;
        displaymetrics = new DisplayMetrics();
        // The display width becomes the target width for getScaledBitmap, both here and in
        // verifyImagePath.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);// get metrics of device
        resizeImage = new ResizeImage();
        scanFile = new ScanFile(context);
        init();
        // Initialize default colors of Delete, Rotate,and Edit buttons on bottom navigation
        activeColor = getResources().getColor(R.color.drawable_active);
        deactiveColor = getResources().getColor(R.color.drawable_deactive);
        cap_image = findViewById(R.id.cap_image);

        share_layout = findViewById(R.id.share_layout);
        // Kept hidden until an image has loaded successfully on either branch.
        share_layout.setVisibility(View.INVISIBLE);

        // set imagepicker
        imagePicker = new ImagePicker(this);
        // Metadata and thumbnails are not needed; only the original path of the pick is read
        // later.
        imagePicker.shouldGenerateMetadata(false);
        imagePicker.shouldGenerateThumbnails(false);
        imagePicker.setImagePickerCallback(this);
        // retrieve data from the intent
        Intent intent = getIntent();

        // Extras default to 0, which equals each field's initial value, so the guards only skip
        // writing a 0.
        if (intent.getIntExtra("flag",0) != 0) flag = intent.getIntExtra("flag", 0);
        if (intent.getIntExtra("rotation",0) != 0) rotation = intent.getIntExtra("rotation", 0);
        if (intent.getIntExtra("cameraId",0) != 0) cameraId = intent.getIntExtra("cameraId", 0);

        if (intent.getStringExtra("file_cap") != null)
            file_camera = intent.getStringExtra("file_cap");
        filterPos = intent.getIntExtra("filterPos",0);

        if (file_camera != null) {
            share_layout.setVisibility(View.VISIBLE);
            Bitmap bitmap = resizeImage.getScaledBitmap(file_camera, displaymetrics.widthPixels);
            // A null or zero-width result means the file could not be decoded, so only a toast is
            // shown and nothing else loads.
            if (bitmap != null && bitmap.getWidth() > 0)
                new CaptureTask(context, bitmap).execute();
            else
                Toast.makeText(context, "couldn't load captured image.", Toast.LENGTH_SHORT).show();
        } else {
            // The screen stays empty until the picker result comes back through onActivityResult.
            imagePicker.pickImage();
        }
    }

    /**
     * OnClick listener for bottom navigation layout delete,rotate,edit
     */
    @Override
    public void onClick(View v) {
        // Delete and edit are debounced while rotate is not; when delete or rotate find no usable
        // bitmap, the switch breaks and the activity finishes.
        switch (v.getId()) {
            case R.id.layoutDelete:
                if (!isClicked) {
                    isClicked = true;
                    // Re-enables delete and edit two seconds after the first tap, so double taps
                    // within that window are ignored.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 2000);
                    if (filterBitmap != null && !filterBitmap.isRecycled()) {
                        activeDelete();
                        deleteImage();
                        return;
                    }
                    break;
                }
                // A repeated delete tap inside the debounce window does nothing.
                return;
            case R.id.layoutRotate:
                if (filterBitmap != null && !filterBitmap.isRecycled()) {
                    activeRotate();
                    try {
                        rotateImage();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Falls out of the switch to finish() because there is no image to rotate.
                break;
            case R.id.layoutEdit:
                if (!isClicked) {
                    isClicked = true;
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 2000);
                    // Unlike delete, edit does not require filterBitmap, so it can launch the
                    // editor before any image has loaded.
                    activeEdit();
                    editImage();
                }
                return;
            default:
                return;
        }
        // no usable image to work on
        finish();
    }

    /**
     * Image Processing for orientation flip and perform orientation and
     * set flipped or non flipped image
     *
     */

    public enum Direction {
        no_flip, HORIZONTAL
    }

    /**
     * no_flip returns the same instance without copying; HORIZONTAL scales x by -1 so the bitmap
     * is mirrored left to right, and createBitmap with filtering produces the new bitmap.
     */
    public Bitmap flip(Bitmap src, Direction type) {
        Matrix matrix = new Matrix();
        if (type == Direction.no_flip) {
            return src;
        }
        if (type == Direction.HORIZONTAL) {
            matrix.preScale(-1, 1);
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
    /**
     * Runs the rotation, crop and mirror work off the UI thread, then applies the filter, displays
     * and saves on the UI thread in onPostExecute.
     */
    private class CaptureTask extends AsyncTask<Void, Void, Bitmap> {
        Context asyncContext;
        Bitmap asyncBitmap, rotatedBitmap, finalBitmap, flippedBitmap;
        ProgressDialog dialog;

        public CaptureTask(Context context, Bitmap bitmap) {
            this.asyncContext = context;
            this.asyncBitmap = bitmap;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // Each int lands in one bucket: for example 0 or 350 gives 90 (270 for the front
            // camera), 90 gives 180, 180 gives 270, 270 gives 0; values below 0 or above 360 fall
            // into the first bucket.
            if (rotation > 315 || rotation <= 45) {
                if (cameraId == 1)
                    rotatedBitmap = resizeImage.rotateImage(asyncBitmap, 270);
                else
                    rotatedBitmap = resizeImage.rotateImage(asyncBitmap, 90);
            } else if (rotation > 45 && rotation <= 135) {
                rotatedBitmap = resizeImage.rotateImage(asyncBitmap, 180);
            } else if (rotation > 135 && rotation <= 225) {
                rotatedBitmap = resizeImage.rotateImage(asyncBitmap, 270);
            } else if (rotation > 225 && rotation <= 315) {
                rotatedBitmap = resizeImage.rotateImage(asyncBitmap, 0);
            }

            // With no density set, the bitmap is drawn at its pixel size and not rescaled for the
            // screen density.
            rotatedBitmap.setDensity(Bitmap.DENSITY_NONE);
            // with flag 1 crop the image to a centered square
            if (flag == 1) {
                if (rotatedBitmap.getWidth() > rotatedBitmap.getHeight()) {
                    // Landscape example: 1200x900 gives x offset (1200-900)/2 = 150 and width
                    // 1200-300 = 900, a centred 900x900 square; the else branch does the same
                    // vertically for portrait.
                    finalBitmap = Bitmap.createBitmap(rotatedBitmap, (rotatedBitmap.getWidth() - rotatedBitmap.getHeight()) / 2, 0, rotatedBitmap.getWidth() - (rotatedBitmap.getWidth() - rotatedBitmap.getHeight()), rotatedBitmap.getHeight());
                } else {
                    finalBitmap = Bitmap.createBitmap(rotatedBitmap, 0, (rotatedBitmap.getHeight() - rotatedBitmap.getWidth()) / 2, rotatedBitmap.getWidth(), rotatedBitmap.getHeight() - (rotatedBitmap.getHeight() - rotatedBitmap.getWidth()));
                }
            } else if (flag == 0) {
                // Full-frame copy of the rotated bitmap, so finalBitmap is always a separate
                // instance from rotatedBitmap.
                finalBitmap = Bitmap.createBitmap(rotatedBitmap, 0, 0, rotatedBitmap.getWidth(), rotatedBitmap.getHeight());
            }
            // to flip image in horizontal direction if captured from front camera
            if (cameraId == 1)
                flippedBitmap = flip(finalBitmap, Direction.HORIZONTAL);
             else
            // to remain unflipped if captured from back camera
                flippedBitmap  = flip(finalBitmap, Direction.no_flip);

            // return a mutable version of the image
            return ResizeImage.convertToMutable(flippedBitmap);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            try {
                // GPUImage renders the filter off screen; the filtered bitmap replaces
                // filterBitmap, is shown, and is saved under the random name.
                GPUImage gpuImage = new GPUImage(Preview.this);
                gpuImage.setImage(result);
                setModifiedFilter(gpuImage,filterPos);
                filterBitmap = gpuImage.getBitmapWithFilterApplied();
                cap_image.setImageBitmap(filterBitmap);
                resizeImage.saveImage(filterBitmap, file);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            } catch (Exception | OutOfMemoryError e) {
                // Any failure, including running out of memory while filtering, closes the
                // activity instead of showing a partial image.
                finish();
            }

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The task keeps its own dialog, separate from the activity's dialog field used for
            // picker results.
            dialog = new ProgressDialog(Preview.this);
            dialog.setMessage("Please wait..");
            dialog.setCanceledOnTouchOutside(false);
            dialog.setIndeterminate(false);
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * method will set *Modified* filters from filter list
     */
    private void setModifiedFilter(final GPUImage gpuImage, int position) {
        GPUImageFilterTools filterTool = new GPUImageFilterTools();
        // The filter arrives through the listener callback; switchFilterTo installs it on the
        // GPUImage and requestRender asks for a redraw.
        filterTool.applyEffects(position, getApplicationContext(), new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
            @Override
            public void onGpuImageFilterChosen(final GPUImageFilter filter) {
                switchFilterTo(gpuImage, filter);
                gpuImage.requestRender();
            }
        });
    }

    /**
     * method will set required filter to display
     */
    private void switchFilterTo(GPUImage gpuImage, GPUImageFilter filter) {
        // A null filter leaves whatever filter the GPUImage already had.
        if (filter != null) {
            gpuImage.setFilter(filter);
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; deleteImage then removes the files and calls finish
        // again.
        super.onBackPressed();
        deleteImage();
    }

    /**
     * method to recycle bitmap from memory when app is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // recycle frees the pixel memory right away, and nulling the field makes later guards
        // treat the image as gone.
        if (filterBitmap != null && !filterBitmap.isRecycled()) {
            filterBitmap.recycle();
            filterBitmap = null;
            System.gc();
        }
    }

    /**
     * method will pass the image path to face enhance activity
     */
    private void launchFaceEnhancer() {
        // Built from the same random name used for the saved working copy, so the editor opens the
        // current image.
        String imagePath = AppUtils.FOLDER_NAME + file + ".jpg";
        Intent intent = new Intent(this, FaceTuneEditor.class);
        intent.putExtra("imagePath", imagePath);
        startActivity(intent);
        System.gc();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            showDialog();
            // Only results carrying the picker's own request code are passed to it; other
            // RESULT_OK codes leave the progress dialog showing. A cancelled pick closes the activity.
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                // Recreated with the callback if missing, so submit can still reach onImagesChosen
                // or onError.
                if (imagePicker == null) {
                    imagePicker = new ImagePicker(this);
                    imagePicker.setImagePickerCallback(this);
                }
                imagePicker.submit(data);
            }
        } else if (resultCode == RESULT_CANCELED)
            finish();
    }

    @Override
    public void onImagesChosen(List<ChosenImage> images) {
        try {
            dismissDialog();
            // Only the first chosen image is used; an empty list throws, which is caught and
            // reported as an unsupported format while the activity stays open.
            final String path = images.get(0).getOriginalPath();
            verifyImagePath(path);
        } catch (Exception e) {
            dismissDialog();
            Toast.makeText(this, "image format not supported", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String message) {
        // Picker failures always close the activity after showing the message.
        dismissDialog();
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        finish();
    }

    public boolean dontaccept(String path) {
        // Returns true to reject; only these two spellings of the GIF extension are matched.
        if (path.endsWith(".GIF") || path.endsWith(".gif")) {
            return true;
        } else {
            return false;
        }
    }

    private void verifyImagePath(final String path) {
        // A null path shows a message and closes the activity on the UI thread.
        if (path == null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("Image format not supported..");
                    finish();
                }
            });
        } else if (!dontaccept(path)) {
            // Checks the header dimensions before the full decode, so an unreadable file is
            // rejected without allocating a bitmap.
            if (!verifyImageHeightAndWidth(path)) {
                showToast("Image format not supported..");
                finish();
                return;
            }
            // Posted to the UI thread because it updates views; runOnUiThread runs it at once if
            // already on that thread.
            runOnUiThread(new Runnable() {
                @SuppressLint("WrongConstant")
                @Override
                public void run() {
                    try {
                        filterBitmap = resizeImage.getScaledBitmap(path, displaymetrics.widthPixels);
                    } catch (Exception e) {
                        e.printStackTrace();
                        filterBitmap = null;
                    }
                    // Success shows the bar and saves the working copy; a failed decode closes the
                    // activity.
                    if (filterBitmap != null) {
                        share_layout.setVisibility(View.VISIBLE);
                        cap_image.setImageBitmap(filterBitmap);
                        try {
                            resizeImage.saveImage(filterBitmap, file);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        showToast("Unsupported image file..");
                        finish();
                    }
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("Image format not supported..");
                    finish();
                }
            });
        }
    }

    private boolean verifyImageHeightAndWidth(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header, so no pixel memory is allocated and only the out dimensions are
        // filled in.
        options.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Width and height stay 0 when the stream cannot be opened or decoded, which rejects the
        // file.
        if (options.outWidth == 0 || options.outHeight == 0) return false;
        else return true;
    }
}
