/*
 * Decodes the picture named by the "imagePath" extra and shows it in a drawing view, where the
 * user traces outlines. Apply blurs the whole bitmap with OpenCV and paints it into the view's
 * static overlay, then asks the view for the part inside the outline and stamps that onto the
 * bitmap. The field bitmap carries every applied blur from one step to the next. Done applies once
 * more, writes a PNG into the temp folder and finishes with result code 400 and the file's Uri.
 * CVHelper.init runs before any Mat is made.
 */
package com.midatia.android.beautyeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.beautylib.CVHelper;
import com.talrinia.android.ImageViewTouchAndDraw1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/** Blurs the area inside a traced outline; done saves the picture and answers 400 with its file. */
public class BlurActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Sent as the result code itself, not as RESULT_OK.
     */
    private int BLUR_RESULT_CODE = 400;
    private ImageViewTouchAndDraw1 blurView;
    private Bitmap bitmap;

    /**
     * Draws the blurred picture into the view's overlay, cuts it to the outline and lays it over
     * the picture. An outline of 12 points or fewer cuts nothing. Then a new outline can start.
     */
    private void applyBlur() {
        Mat mat = new Mat();
        // The bitmap becomes a four-channel RGBA Mat, which is then blurred in place.
        Utils.bitmapToMat(bitmap, mat);
        // A zero Size lets OpenCV pick the kernel from sigma 8, so for 8-bit images the kernel is
        // 49 pixels wide.
        Imgproc.GaussianBlur(mat, mat, new Size(0, 0), 8);
        Bitmap blurred = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, blurred);
        // Frees the Mat's native memory now rather than waiting for garbage collection.
        mat.release();
        // Drawn at 0,0. This lines up with the picture because onCreate sizes the view to the
        // bitmap's pixels.
        new Canvas(ImageViewTouchAndDraw1.getOverlayBitmap()).drawBitmap(blurred, 0, 0, null);

        Bitmap inside = blurView.getcropedimage();
        if (inside != null) {
            // A bitmap from decodeFile is immutable, and a Canvas needs a mutable one, so a
            // mutable copy is taken before drawing.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            new Canvas(bitmap).drawBitmap(inside, 0, 0, null);
            blurView.setImageBitmap(bitmap);
        }
        blurView.resetView();
    }

    private void done() {
        // Applies any outline still traced, so tracing without pressing apply is not lost.
        applyBlur();
        try {
            File folder = new File(AppUtils.TEMP_FOLDER_NAME);
            folder.mkdirs();
            // The millisecond timestamp gives each save its own file name.
            File file = new File(folder, "blur_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(file));
            setResult(BLUR_RESULT_CODE, intent);
        } catch (IOException e) {
            // No result is set here, so the caller gets the default RESULT_CANCELED. The screen
            // still finishes.
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                return;
            case R.id.blurReset:
                blurView.resetView();
                return;
            case R.id.blurApply:
                applyBlur();
                return;
            case R.id.blurDone:
                done();
                return;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blur_activity);
        CVHelper.init(this);
        // decodeFile gives null for a missing or undecodable file, and that case is handled just
        // below.
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        if (bitmap == null) {
            Toast.makeText(this, "Image not supported ", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        blurView = findViewById(R.id.blurView);
        // The view is sized to the bitmap's own pixels, so the outline's points are bitmap points.
        ViewGroup.LayoutParams params = blurView.getLayoutParams();
        params.width = bitmap.getWidth();
        params.height = bitmap.getHeight();
        blurView.setLayoutParams(params);
        blurView.setImageBitmap(bitmap);
        blurView.setDrawMode(ImageViewTouchAndDraw1.TouchMode.DRAW);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.blurReset).setOnClickListener(this);
        findViewById(R.id.blurApply).setOnClickListener(this);
        findViewById(R.id.blurDone).setOnClickListener(this);
    }
}
