/*
 * Runs the three LipColorActivity modes on FaceToolRun's painted face. Lip colour tints the lip
 * ring but not the teeth or nose, and is checked after done. Blush colours both cheeks but not the
 * nose bridge. Foundation tones the cheek while sparing a far corner and the eyes. Picking
 * swatches again gives the same result as picking once.
 */
package com.midatia.android.beautyeditor;

import static com.midatia.android.beautyeditor.FaceToolRun.assertToward;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LipColorActivityTest {

    /**
     * Samples the integer midpoint of two landmarks; passing one point twice samples that point
     * itself.
     */
    private static int at(Bitmap bitmap, Point a, Point b) {
        return bitmap.getPixel((a.x + b.x) / 2, (a.y + b.y) / 2);
    }

    @Test
    public void lipColourTintsTheLipsOnly() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutLips, FaceTuneEditor.Options.LIPCOLOR);
        int colour = run.swatch(0);
        Bitmap out = run.done(200);
        // lower lip, between the outer and the inner outline; the teeth; the nose
        assertToward(at(run.original, run.points.get(57), run.points.get(66)), at(out, run.points.get(57), run.points.get(66)), colour);
        assertEquals(at(run.original, run.points.get(62), run.points.get(66)), at(out, run.points.get(62), run.points.get(66)));
        assertEquals(at(run.original, run.points.get(33), run.points.get(33)), at(out, run.points.get(33), run.points.get(33)));
    }

    @Test
    public void blushGlowsOnTheCheeks() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutBlush, FaceTuneEditor.Options.BLUSH);
        int colour = run.swatch(0);
        // A cheek point is taken under lower-eye point 41 (46 on the other side), at the height of
        // nose point 29.
        Point left = new Point(run.points.get(41).x, run.points.get(29).y);
        Point right = new Point(run.points.get(46).x, run.points.get(29).y);
        assertToward(at(run.original, left, left), at(run.shown(), left, left), colour);
        assertToward(at(run.original, right, right), at(run.shown(), right, right), colour);
        // Point 27 sits between the eyes; blush must not reach it.
        assertEquals(at(run.original, run.points.get(27), run.points.get(27)), at(run.shown(), run.points.get(27), run.points.get(27)));
    }

    @Test
    public void foundationTonesTheFaceLeavingTheEyes() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutFoundation, FaceTuneEditor.Options.FOUNDATION);
        int colour = run.swatch(0);
        Point cheek = new Point(run.points.get(41).x, run.points.get(29).y);
        assertToward(at(run.original, cheek, cheek), at(run.shown(), cheek, cheek), colour);
        // Pixel 2,2 lies at the picture's corner, well away from the face, and must not change.
        assertEquals(run.original.getPixel(2, 2), run.shown().getPixel(2, 2));
        // The midpoint of upper eyelid 37 and lower eyelid 41 lies inside the eye, which
        // foundation must leave alone.
        assertEquals(at(run.original, run.points.get(37), run.points.get(41)), at(run.shown(), run.points.get(37), run.points.get(41)));
    }

    /** The rule lives in FaceToolActivity.paint, which the eye screen shares: tested here once. */
    @Test
    public void aNewSwatchReplacesThePreviousColour() throws Exception {
        FaceToolRun run = new FaceToolRun(R.id.layoutLips, FaceTuneEditor.Options.LIPCOLOR);
        // If each swatch added to the colour already applied, the second pick of swatch 1 would
        // land on a different pixel value than the first.
        run.swatch(1);
        int once = at(run.shown(), run.points.get(57), run.points.get(66));
        run.swatch(0);
        run.swatch(1);
        assertEquals(once, at(run.shown(), run.points.get(57), run.points.get(66)));
    }
}
