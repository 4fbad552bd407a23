/*
 * Tests the blemish tool on generated pictures. picture() writes a skin-toned PNG with optional
 * seeded noise and two dark dots. open() starts BlemishActivity on it and idles the main looper,
 * and shown() reads back the bitmap the zoom view displays. tap() sends down/up pairs, mapped
 * through the view's image matrix so coordinates can name picture pixels. noise() measures the
 * spread of red in a patch clear of both dots. The tests cover automatic denoising, manual healing
 * with the before/after hold, undo, the zoom toggle, a failed save, and the round trip through
 * FaceTuneEditor.
 */
package com.midatia.android.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautylib.AppUtils;
import com.midatia.android.beautylib.ImageViewSpotSingleTap;

import it.sephiroth.android.library.imagezoom.graphics.IBitmapDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BlemishActivityTest {
    /**
     * Exact colour of every pixel when noise is 0. The heal checks compare with it directly, so it
     * must match the 200/160/130 that picture() writes with n = 0.
     */
    private static final int SKIN = Color.rgb(200, 160, 130);
    /**
     * Red 90 sits well below the 150 threshold the heal checks use, so a healed dot and a kept dot
     * are easy to tell apart.
     */
    private static final int DOT = Color.rgb(90, 50, 40);

    /** Skin with optional pixel noise and two dark dots, at (60, 60) and (140, 100). */
    private static String picture(int width, int height, int noise) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Random random = new Random(7);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Seed 7 gives the same noise on every run. The ±40 clamp keeps channels in range:
                // 130 − 40 = 90, 200 + 40 = 240. With noise 0 every n is 0.
                int n = Math.max(-40, Math.min(40, (int) (random.nextGaussian() * noise)));
                bitmap.setPixel(x, y, Color.rgb(200 + n, 160 + n, 130 + n));
            }
        }
        Paint paint = new Paint();
        paint.setColor(DOT);
        // Radius-2 dots cover only a few pixels round their centres. A heal at a centre can
        // therefore be told apart from skin checked farther out.
        new Canvas(bitmap).drawCircle(60, 60, 2, paint);
        new Canvas(bitmap).drawCircle(140, 100, 2, paint);
        // Every call writes the same file, so each test replaces the previous picture.
        File file = new File(Environment.getExternalStorageDirectory(), "dots.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static BlemishActivity open(Intent intent) {
        BlemishActivity blemish = Robolectric.buildActivity(BlemishActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main thread before the test reads or touches the view.
        shadowOf(Looper.getMainLooper()).idle();
        return blemish;
    }

    private static Bitmap shown(BlemishActivity blemish) {
        return ((IBitmapDrawable) ((ImageView) blemish.findViewById(R.id.faceDetection)).getDrawable()).getBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A single tap on the view at a point of the picture (or, when inView, at a point of the view). */
    private static void tap(BlemishActivity blemish, float x, float y, boolean inView) {
        ImageViewSpotSingleTap view = blemish.findViewById(R.id.faceDetection);
        float[] point = {x, y};
        if (!inView) {
            // mapPoints turns a picture point into view coordinates through the current zoom and
            // pan, so the tap lands on that pixel at any scale.
            view.getImageViewMatrix().mapPoints(point);
        }
        touch(view, MotionEvent.ACTION_DOWN, point[0], point[1]);
        touch(view, MotionEvent.ACTION_UP, point[0], point[1]);
    }

    private static double noise(Bitmap bitmap) {
        double sum = 0, squares = 0;
        for (int y = 150; y < 200; y++) {
            for (int x = 200; x < 250; x++) {
                int red = Color.red(bitmap.getPixel(x, y));
                sum += red;
                squares += red * red;
            }
        }
        // Population standard deviation of red over the 50×50 patch (2500 pixels), sqrt(mean of
        // squares − square of mean). A patch of all 200s gives 0. The patch spans x 200–249, y
        // 150–199, away from both dots.
        return Math.sqrt(squares / 2500 - (sum / 2500) * (sum / 2500));
    }

    @Test
    public void autoDenoisesThePictureBehindTheSpinner() throws Exception {
        BlemishActivity blemish = open(new Intent().putExtra("imagePath", picture(320, 240, 8)));
        double before = noise(shown(blemish));
        blemish.findViewById(R.id.txtAuto).performClick();
        Dialog spinner = ShadowDialog.getLatestDialog();
        // Polls up to 400 × 50 ms = 20 s. The test sleeps, then idles the looper so work posted
        // back to the main thread, including the dismissal, can run.
        for (int i = 0; i < 400 && spinner.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(spinner.isShowing());
        // Noise must drop to under half of what the picture had before.
        assertTrue(noise(shown(blemish)) < before / 2);
    }

    @Test
    public void tapHealsTheDotHoldShowsTheOriginalUndoAndZoomToggle() throws Exception {
        BlemishActivity blemish = open(new Intent().putExtra("imagePath", picture(320, 240, 0)));
        blemish.findViewById(R.id.txtManual).performClick();
        // Picks one of the size buttons before the tap; the size chosen decides how far out the
        // checks below find changed pixels.
        blemish.findViewById(R.id.sizeLayou4).performClick();
        tap(blemish, 60, 60, false);
        // Red above 150 means the dot's red of 90 was replaced by skin-like colour.
        assertTrue(Color.red(shown(blemish).getPixel(60, 60)) > 150);
        // 9 px from the centre the pixel is no longer exact SKIN, so the heal reaches past the 2
        // px dot; 14 px out it is untouched.
        assertTrue(shown(blemish).getPixel(69, 60) != SKIN);
        assertEquals(SKIN, shown(blemish).getPixel(74, 60));

        View hold = blemish.findViewById(R.id.beforeAfterLayout);
        touch(hold, MotionEvent.ACTION_DOWN, 1, 1);
        // While held, the view shows the original with its dot; release brings the healed picture
        // back.
        assertEquals(DOT, shown(blemish).getPixel(60, 60));
        touch(hold, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(Color.red(shown(blemish).getPixel(60, 60)) > 150);

        blemish.findViewById(R.id.undoLayout).performClick();
        assertEquals(DOT, shown(blemish).getPixel(60, 60));

        ImageViewSpotSingleTap view = blemish.findViewById(R.id.faceDetection);
        blemish.findViewById(R.id.zoomView).performClick();
        assertEquals(ImageViewSpotSingleTap.TouchMode.IMAGE, view.getDrawMode());
        assertEquals(View.INVISIBLE, blemish.findViewById(R.id.sizeLayout).getVisibility());
        blemish.findViewById(R.id.zoomView).performClick();
        assertEquals(ImageViewSpotSingleTap.TouchMode.DRAW, view.getDrawMode());
        assertEquals(View.VISIBLE, blemish.findViewById(R.id.sizeLayout).getVisibility());
    }

    @Test
    public void undoAfterATapOutsideThePictureTakesBackTheLastSpot() throws Exception {
        // The view has the picture's size: a tap past its right edge falls outside the picture.
        BlemishActivity blemish = open(new Intent().putExtra("imagePath", picture(200, 400, 0)));
        blemish.findViewById(R.id.txtManual).performClick();
        // The missed tap comes first and two heals follow. Undo must then take back the heal at
        // (140, 100) and keep the one at (60, 60), so the miss must not count as a step undo could
        // remove instead.
        tap(blemish, 210, 100, true);
        tap(blemish, 60, 60, false);
        tap(blemish, 140, 100, false);
        blemish.findViewById(R.id.undoLayout).performClick();
        assertTrue(Color.red(shown(blemish).getPixel(60, 60)) > 150);
        assertEquals(DOT, shown(blemish).getPixel(140, 100));
    }

    @Test
    public void doneThatCannotSaveSaysSoAndAnswersNothing() throws Exception {
        BlemishActivity blemish = open(new Intent().putExtra("imagePath", picture(200, 200, 0)));
        // Empties and removes the temp folder, then puts a plain file at its path, so saving
        // cannot create the folder and Done takes its failure path.
        File temp = new File(AppUtils.TEMP_FOLDER_NAME);
        for (File old : temp.isDirectory() ? temp.listFiles() : new File[0]) {
            old.delete();
        }
        temp.delete();
        temp.getParentFile().mkdirs();
        assertTrue(temp.createNewFile()); // a file where the folder goes
        try {
            blemish.findViewById(R.id.blemishDone).performClick();
            assertTrue(blemish.isFinishing());
            // On failure the activity finishes with RESULT_CANCELED rather than the 300 the
            // success test expects.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(blemish).getResultCode());
            assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        } finally {
            temp.delete();
        }
    }

    @Test
    public void doneReturnsTheSavedPictureAtItsSizeAndTheEditorShowsIt() throws Exception {
        // Portrait: taller than the room between the bars.
        FaceTuneEditor editor = FaceTuneEditorTest.open(picture(320, 400, 0));
        // Going through the editor lets BlemishActivity receive the editor's own request intent.
        editor.findViewById(R.id.layoutBlemish).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        BlemishActivity blemish = open(request);
        // One line means the heading fits across the screen.
        assertEquals(1, ((TextView) blemish.findViewById(R.id.txt_blemishEdit)).getLineCount());
        blemish.findViewById(R.id.txtManual).performClick();
        tap(blemish, 60, 60, false);
        blemish.findViewById(R.id.blemishDone).performClick();

        // 300 is the code the editor's result handler is then fed with.
        assertEquals(300, shadowOf(blemish).getResultCode());
        Intent result = shadowOf(blemish).getResultIntent();
        // The result data points at the saved file inside the temp folder.
        assertTrue(result.getData().getPath().startsWith(AppUtils.TEMP_FOLDER_NAME));
        shadowOf(editor).receiveResult(request, 300, result);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
        assertEquals(320, shown.getWidth());
        assertEquals(400, shown.getHeight());
        // Bottom-left and top-right corners must keep skin red.
        assertTrue(Color.red(shown.getPixel(0, 399)) > 150 && Color.red(shown.getPixel(319, 0)) > 150); // no bands
        assertTrue(Color.red(shown.getPixel(60, 60)) > 150);
        assertTrue(Color.red(shown.getPixel(140, 100)) < Color.red(DOT) + 10); // the other dot stays (JPEG copy)
    }
}
