/*
 * Runs WhittenTeethActivity on FaceToolRun's face: tapping whiten must brighten the teeth and make
 * them less yellow without touching the lip, and no pixel outside a box around the mouth's
 * landmarks may change.
 */
package com.midatia.android.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhittenTeethActivityTest {

    /**
     * Yellowness is the mean of red and green minus blue. The painted teeth (225, 205, 140) score
     * 215 − 140 = 75.
     */
    private static float yellow(int p) {
        return (Color.red(p) + Color.green(p)) / 2f - Color.blue(p);
    }

    @Test
    public void whitensTheTeethNotTheLips() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutWhitten, null);
        run.tap(R.id.whiten);
        Bitmap out = run.done(500);
        Point teeth = run.points.get(66), lip = run.points.get(57);
        // Two pixels above inner-mouth point 66 falls on the teeth; three above outer-lip point 57
        // falls in the lower lip ring.
        int before = run.original.getPixel(teeth.x, teeth.y - 2), after = out.getPixel(teeth.x, teeth.y - 2);
        // The teeth must gain more than 10 in luminance and lose more than 20 in yellowness.
        assertTrue(FaceToolActivity.luminance(after) > FaceToolActivity.luminance(before) + 10);
        assertTrue(yellow(after) < yellow(before) - 20);
        assertEquals(run.original.getPixel(lip.x, lip.y - 3), out.getPixel(lip.x, lip.y - 3));
    }

    @Test
    public void leavesEveryPixelOutsideTheMouthAlone() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutWhitten, null);
        run.tap(R.id.whiten);
        Bitmap out = run.shown();
        for (int y = 0; y < out.getHeight(); y++) {
            for (int x = 0; x < out.getWidth(); x++) {
                // The box spans mouth corners 48 and 54 with 1 pixel of margin, from 3 pixels
                // above upper-lip point 51 to 1 pixel below lower-lip point 57. Every pixel
                // outside it must match the original exactly.
                if (x < run.points.get(48).x - 1 || x > run.points.get(54).x + 1 || y < run.points.get(51).y - 3 || y > run.points.get(57).y + 1) {
                    assertEquals(run.original.getPixel(x, y), out.getPixel(x, y));
                }
            }
        }
    }
}
