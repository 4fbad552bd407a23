package com.midatia.android.beautyeditor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

/** A swatch tints both irises; done answers 100 with the saved picture. */
public class EyeColorActivity extends FaceToolActivity {
    /**
     * paint reads only the red, green and blue of these colours.
     */
    private static final int[] EYE_COLOURS = {0xFF1E88E5, 0xFF43A047, 0xFF00ACC1, 0xFF6D4C41, 0xFF8E24AA, 0xFF90A4AE, 0xFFB58B3A};

    public EyeColorActivity() {
        super(100);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!open(R.layout.eye_color_activity)) {
            return;
        }
        iris(36);
        iris(42);
        swatches(EYE_COLOURS);
    }

    /** A disc at the centre of the eye whose six points start at first, sized to it, inside its outline. */
    private void iris(int first) {
        PointF centre = new PointF();
        for (int i = first; i < first + 6; i++) {
            // Adding each point divided by 6 gives the mean of the six.
            centre.offset(face.get(i).getPosition().x / 6, face.get(i).getPosition().y / 6);
        }
        // Points first and first + 3 are the eye's corners. A 50 px wide eye gets an 11 px radius.
        float width = Math.abs(face.get(first + 3).getPosition().x - face.get(first).getPosition().x);
        Canvas canvas = new Canvas(mask);
        // The clip lets the lids cut off the disc.
        canvas.clipPath(contour(first, first + 5));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 160 works at about 0.63 strength.
        paint.setAlpha(160);
        canvas.drawCircle(centre.x, centre.y, width * 0.22f, paint);
    }
}
