package com.midatia.android.beautyeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.beautylib.Landmark;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * What the lip, eye and teeth screens share: the picture from "imagePath", the face's landmarks,
 * a mask of the region a tool paints, back (no change) and done (the result saved under the temp
 * folder, its file Uri returned with the screen's result code).
 */
abstract class FaceToolActivity extends AppCompatActivity {
    /**
     * Each subclass fixes its own code. It is sent in place of RESULT_OK.
     */
    private final int resultCode;
    protected List<Landmark> face;
    protected Bitmap original;
    protected Bitmap result;
    /** Alpha of each pixel: how strongly the tool works there. */
    protected Bitmap mask;
    private ImageView picture;

    FaceToolActivity(int resultCode) {
        this.resultCode = resultCode;
    }

    /** Shows the layout and the picture; without a face's 68 points says so and closes. */
    protected boolean open(int layout) {
        setContentView(layout);
        // The landmarks come from FaceTuneEditor's static field, not from the intent.
        face = FaceTuneEditor.faceLandmarks;
        // 68 because the subclasses index points up to 67.
        if (face == null || face.size() < 68) {
            Toast.makeText(getApplicationContext(), "Could not find face...", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        original = BitmapFactory.decodeFile(getIntent().getStringExtra("imagePath"));
        // The mask has the original's size, so pixel indices match in paint and whiten. It starts
        // fully transparent, meaning no effect anywhere.
        mask = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        picture = findViewById(R.id.toolPicture);
        show(original);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.toolDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                done();
            }
        });
        return true;
    }

    protected void show(Bitmap bitmap) {
        // result is always the last bitmap shown, and it is what done saves.
        result = bitmap;
        picture.setImageBitmap(bitmap);
    }

    private void done() {
        File folder = new File(AppUtils.TEMP_FOLDER_NAME);
        folder.mkdirs();
        // The class name plus the time keeps files from different tools and taps apart.
        File file = new File(folder, getClass().getSimpleName() + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            result.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // No result is set on failure, so the caller sees RESULT_CANCELED.
            e.printStackTrace();
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.fromFile(file));
        setResult(resultCode, intent);
        finish();
    }

    /** A closed smooth outline through the face's points from..to. */
    protected Path contour(int from, int to) {
        // to + 1 because subList's end is exclusive, so contour(36, 41) takes six points.
        return contour(new ArrayList<>(face.subList(from, to + 1)));
    }

    protected static Path contour(List<Landmark> points) {
        return smooth(Landmark.generateExtendedLandmarks(points, 2, 0, false));
    }

    /** Curves through the midpoints between neighbours, using each point as the control. */
    protected static Path smooth(List<Landmark> points) {
        Path path = new Path();
        int n = points.size();
        // i runs up to n so the last curve returns to the first midpoint. With n = 6 that is seven
        // steps. The list must not be empty, or i % n throws.
        for (int i = 0; i <= n; i++) {
            PointF p = points.get(i % n).getPosition();
            PointF next = points.get((i + 1) % n).getPosition();
            if (i == 0) {
                path.moveTo((p.x + next.x) / 2, (p.y + next.y) / 2);
            } else {
                path.quadTo(p.x, p.y, (p.x + next.x) / 2, (p.y + next.y) / 2);
            }
        }
        path.close();
        return path;
    }

    /** One swatch per colour; a tap paints that colour from the original. */
    protected void swatches(int[] colours) {
        LinearLayout row = findViewById(R.id.swatches);
        // 40 dp in pixels. At density 2 that is 80 px, with 10 px margins.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        for (final int colour : colours) {
            View swatch = new View(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            swatch.setBackgroundColor(colour);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // paint always starts from the original, so a new swatch replaces the last one
                    // and does not stack on it.
                    paint(colour);
                }
            });
            row.addView(swatch, params);
        }
    }

    /**
     * Tints the masked pixels of the original with the colour, keeping their shading: a pixel as
     * bright as the region's mean gets the colour itself, darker or lighter ones a darker or
     * lighter shade of it.
     */
    protected void paint(int colour) {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h];
        int[] alphas = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        mask.getPixels(alphas, 0, w, 0, 0, w, h);
        float sum = 0, weight = 0;
        for (int i = 0; i < pixels.length; i++) {
            // Only the mask's alpha is read, scaled to 0..1.
            float a = (alphas[i] >>> 24) / 255f;
            sum += a * luminance(pixels[i]);
            weight += a;
        }
        // This is the weighted mean luminance of the region. The inner max avoids dividing by zero
        // on an empty mask, and the outer one keeps k finite for a black region. Lums of 100 and
        // 140 give a mean of 120, so the 140 pixel gets k ≈ 1.17.
        float mean = Math.max(1, sum / Math.max(weight, 1));
        for (int i = 0; i < pixels.length; i++) {
            float a = (alphas[i] >>> 24) / 255f;
            if (a > 0) {
                float k = luminance(pixels[i]) / mean;
                // k can push a channel above 255. channel caps it.
                pixels[i] = mix(pixels[i], Color.red(colour) * k, Color.green(colour) * k, Color.blue(colour) * k, a);
            }
        }
        show(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }

    protected static float luminance(int pixel) {
        // Luma weights, giving 0..255.
        return 0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel);
    }

    /** The pixel moved by a toward (r, g, b). */
    protected static int mix(int pixel, float r, float g, float b, float a) {
        // Color.rgb makes every pixel opaque, so the original's alpha is dropped.
        return Color.rgb(channel(Color.red(pixel), r, a), channel(Color.green(pixel), g, a), channel(Color.blue(pixel), b, a));
    }

    private static int channel(int from, float to, float a) {
        // Only the top needs a cap, because colours and k are never negative. From 100 toward 200
        // at a = 0.5 gives 150.
        return Math.round(from + (Math.min(255, to) - from) * a);
    }
}
