/*
 * Builds FaceToolActivity's mask for one of three modes, chosen by the "isBlushChecked" extra, and
 * then hands the base class the matching swatches. A tap on a swatch tints the masked pixels in
 * proportion to the mask's alpha. The alpha is 150 for lips, 90 for foundation and a gradient up
 * to 130 for blush. open must succeed first, because it sets face and mask. The indexes follow the
 * 68-point layout that open checks for.
 */
package com.midatia.android.beautyeditor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.widget.TextView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.Landmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Lip colour, blush or foundation, as the "isBlushChecked" extra says: a swatch tints the lips,
 * the cheeks or the face; done answers 200 with the saved picture.
 */
public class LipColorActivity extends FaceToolActivity {
    private static final int[] LIP_COLOURS = {0xFFC2185B, 0xFFD32F2F, 0xFFE57373, 0xFF880E4F, 0xFFAD1457, 0xFFFF7043, 0xFF8D4E5A};
    private static final int[] BLUSH_COLOURS = {0xFFF48FB1, 0xFFFF8A80, 0xFFF06292, 0xFFFFAB91, 0xFFE57373};
    private static final int[] FOUNDATION_COLOURS = {0xFFF5D6C1, 0xFFEFC8A9, 0xFFE0AC88, 0xFFC68E6A, 0xFFA0694A, 0xFF7A4B32};

    public LipColorActivity() {
        super(200);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!open(R.layout.lip_color_activity)) {
            return;
        }
        // The extra is read as a FaceTuneEditor.Options value, whatever its key says.
        FaceTuneEditor.Options mode = (FaceTuneEditor.Options) getIntent().getSerializableExtra("isBlushChecked");
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        TextView title = findViewById(R.id.toolTitle);
        switch (mode) {
            case LIPCOLOR:
                // Between the outer and the inner lip outlines.
                Path lips = contour(48, 59);
                lips.addPath(contour(60, 67));
                // With EVEN_ODD, the area inside both outlines is left unfilled, so the mouth
                // opening stays out of the mask.
                lips.setFillType(Path.FillType.EVEN_ODD);
                // The paint is default black, so only this alpha counts: a mask of 150 moves
                // pixels about 59% (150/255) toward the colour.
                paint.setAlpha(150);
                canvas.drawPath(lips, paint);
                swatches(LIP_COLOURS);
                break;
            case BLUSH:
                title.setText("Blush");
                // Each call pairs one eye's outer and inner corners with the nose point on that
                // side.
                cheek(canvas, paint, 36, 39, 31);
                cheek(canvas, paint, 45, 42, 35);
                swatches(BLUSH_COLOURS);
                break;
            case FOUNDATION:
                title.setText("Foundation");
                // The jaw closed over the brows, leaving out the eyes and the lips.
                List<Landmark> outline = new ArrayList<>(face.subList(0, 17));
                // The brows are added from 26 down to 17, so the outline runs on from the jaw's
                // last point back toward its first without crossing itself.
                for (int i = 26; i >= 17; i--) {
                    outline.add(face.get(i));
                }
                Path skin = contour(outline);
                skin.addPath(contour(36, 41));
                skin.addPath(contour(42, 47));
                skin.addPath(contour(48, 59));
                // EVEN_ODD cuts the eyes and the outer lips out of the skin area.
                skin.setFillType(Path.FillType.EVEN_ODD);
                paint.setAlpha(90);
                canvas.drawPath(skin, paint);
                swatches(FOUNDATION_COLOURS);
                break;
        }
    }

    /** A soft round glow below the eye (outer corner, inner corner), beside the nose's base side. */
    private void cheek(Canvas canvas, Paint paint, int outer, int inner, int nose) {
        PointF o = face.get(outer).getPosition(), i = face.get(inner).getPosition(), n = face.get(nose).getPosition();
        // For corners at x 100 and x 150, the radius is 40.
        float radius = Math.abs(o.x - i.x) * 0.8f;
        // For an outer corner at (100,200), an inner corner at (150,204) and the nose at
        // (160,280), the centre is (130,241).
        float x = (o.x + n.x) / 2, y = ((o.y + i.y) / 2 + n.y) / 2;
        // Alpha 130 at the centre fades to none at the radius. Setting the shader again on the
        // second call replaces the first.
        paint.setShader(new RadialGradient(x, y, radius, Color.argb(130, 0, 0, 0), Color.TRANSPARENT, Shader.TileMode.CLAMP));
        canvas.drawCircle(x, y, radius, paint);
    }
}
