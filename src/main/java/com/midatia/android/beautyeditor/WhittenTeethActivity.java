package com.midatia.android.beautyeditor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.Landmark;

import java.util.ArrayList;

/** Whitens the teeth between the lips; done answers 500 with the saved picture. */
public class WhittenTeethActivity extends FaceToolActivity {

    public WhittenTeethActivity() {
        super(500);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!open(R.layout.whitten_teeth_activity)) {
            return;
        }
        // The open mouth: the dark path round the inner lips and the inner lips themselves, kept
        // within the outer lips.
        Canvas canvas = new Canvas(mask);
        canvas.clipPath(contour(48, 59));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawPath(smooth(Landmark.generateExtendedLandmarksForDarkPath(new ArrayList<>(face.subList(60, 68)), 2, 0)), paint);
        canvas.drawPath(contour(60, 67), paint);
        // Each tap starts from the original, so repeated taps do not stack.
        findViewById(R.id.whiten).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                whiten();
            }
        });
    }

    /**
     * From the original: in the mouth, teeth-like pixels (bright, green near red, unlike the red
     * lips) move toward a brighter neutral white of their own shade.
     */
    private void whiten() {
        int w = original.getWidth(), h = original.getHeight();
        int[] pixels = new int[w * h];
        int[] alphas = new int[w * h];
        original.getPixels(pixels, 0, w, 0, 0, w, h);
        mask.getPixels(alphas, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float lum = luminance(p);
            // Teeth weight: a green/red ratio of 0.6→0 and 0.8→1, times luminance 60→0 and 120→1.
            // (200,180,170) scores 1. A red lip at (180,60,70) scores 0.
            float teeth = clamp((Color.green(p) / (Color.red(p) + 1f) - 0.6f) / 0.2f) * clamp((lum - 60) / 60);
            // The 0.8 cap keeps a fifth of each pixel's own colour.
            float a = (alphas[i] >>> 24) / 255f * teeth * 0.8f;
            if (a > 0) {
                // 40% of the way to 255. Lum 150 becomes 192.
                float white = lum + (255 - lum) * 0.4f;
                pixels[i] = mix(p, white, white, white, a);
            }
        }
        show(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
    }

    private static float clamp(float v) {
        return Math.max(0, Math.min(1, v));
    }
}
