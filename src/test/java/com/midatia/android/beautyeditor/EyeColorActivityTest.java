/*
 * Checks the eye colour tool through FaceToolRun. The run opens the tool from its editor button,
 * picks a swatch and returns the result of Done. For each of the point indices 36 and 42 the iris
 * centre must move toward the swatch colour. Skin just above that eye must keep its original
 * pixel.
 */
package com.midatia.android.beautyeditor;

import static com.midatia.android.beautyeditor.FaceToolRun.assertToward;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The swatch replacing the previous colour is FaceToolActivity.paint's rule, tested once in LipColorActivityTest. */
@RunWith(RobolectricTestRunner.class)
public class EyeColorActivityTest {

    @Test
    public void aSwatchTintsBothIrisesNotTheSkin() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutEyes, null);
        int colour = run.swatch(0);
        Bitmap out = run.done(100);
        for (int first : new int[] {36, 42}) {
            PointF c = run.eye(first);
            assertToward(run.original.getPixel((int) c.x, (int) c.y), out.getPixel((int) c.x, (int) c.y), colour);
            int above = run.points.get(first + 1).y - 1; // skin just over the eye, within the disc's reach
            assertEquals(run.original.getPixel((int) c.x, above), out.getPixel((int) c.x, above));
        }
    }
}
