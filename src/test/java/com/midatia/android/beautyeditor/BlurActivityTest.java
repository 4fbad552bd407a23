/*
 * Tests the blur tool on a 240 px black-and-white checkerboard, where blur shows as lost contrast
 * between neighbouring pixels. trace() feeds the outline view a circle of touch points round the
 * centre. done() presses Done, expects result code 400 and decodes the saved file named by the
 * result. pixels() and contrast() compare regions of the original and the result. One test goes
 * through FaceTuneEditor and back and checks that blurring stays inside a closed outline; the
 * other shows a 12-point outline leaves the picture as it was.
 */
package com.midatia.android.beautyeditor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlurActivityTest {
    private static final int SIZE = 240;

    /** A 240 px checkerboard of 4 px squares, saved as a PNG. */
    private static File picture() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < SIZE; y++)
            for (int x = 0; x < SIZE; x++)
                bitmap.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? 0xFF000000 : 0xFFFFFFFF);
        File file = new File(Environment.getExternalStorageDirectory(), "checker.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static BlurActivity open(Intent intent) {
        BlurActivity activity = Robolectric.buildActivity(BlurActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Touches the outline view at count points of a circle round (120, 120), radius 60. */
    private static void trace(BlurActivity activity, int count) {
        View view = activity.findViewById(R.id.blurView);
        for (int i = 0; i < count; i++) {
            // Point i's angle. Forty points lie 9° apart and twelve lie 30° apart, each 60 px from
            // (120, 120), so the circle spans 60–180 on both axes.
            double a = 2 * Math.PI * i / count;
            // The event time is i, the first point is a down and the rest are moves; no up is ever
            // sent.
            MotionEvent event = MotionEvent.obtain(0, i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    (float) (120 + 60 * Math.cos(a)), (float) (120 + 60 * Math.sin(a)), 0);
            view.onTouchEvent(event);
            event.recycle();
        }
    }

    private static Bitmap done(BlurActivity activity) {
        activity.findViewById(R.id.blurDone).performClick();
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(400, shadow.getResultCode());
        // The result data is a file URI, and its path is decoded here.
        return BitmapFactory.decodeFile(shadow.getResultIntent().getData().getPath());
    }

    private static int[] pixels(Bitmap bitmap, int left, int top, int size) {
        int[] pixels = new int[size * size];
        bitmap.getPixels(pixels, 0, size, left, top, size, size);
        return pixels;
    }

    /** Mean difference of red between neighbouring pixels of a 20 px square at (left, top). */
    private static double contrast(Bitmap bitmap, int left, int top) {
        // Only red is compared, which on black and white equals the grey level. Along the
        // row-major array, each row's first pixel is compared with the previous row's last. On the
        // checkerboard a 20 px row has about five 255 jumps, roughly 64 per pixel on average,
        // above the 30 required.
        int[] p = pixels(bitmap, left, top, 20);
        double sum = 0;
        for (int i = 1; i < p.length; i++)
            sum += Math.abs(((p[i] >> 16) & 0xFF) - ((p[i - 1] >> 16) & 0xFF));
        return sum / p.length;
    }

    @Test
    public void blurFromEditorBlursInsideTheClosedOutlineOnly() throws Exception {
        File file = picture();
        Bitmap original = BitmapFactory.decodeFile(file.getPath());
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class,
                new Intent().putExtra("imagePath", file.getPath())).setup().get();
        editor.findViewById(R.id.layoutBlur).performClick();
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(BlurActivity.class.getName(), started.intent.getComponent().getClassName());
        // The same 400 is the result code done() expects back.
        assertEquals(400, started.requestCode);

        // The editor hands its scaled copy of the picture; here the picture itself.
        BlurActivity blur = open(new Intent(started.intent).putExtra("imagePath", file.getPath()));
        trace(blur, 40);
        // The closing move at (181, 121) lands by the first point at (180, 120), closing the
        // outline.
        MotionEvent close = MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 181, 121, 0);
        blur.findViewById(R.id.blurView).onTouchEvent(close);
        Bitmap result = done(blur);

        assertTrue(contrast(original, 110, 110) > 30);
        // The 20 px square at 110–129 lies inside the circle and must lose at least three quarters
        // of its contrast.
        assertTrue(contrast(result, 110, 110) < contrast(original, 110, 110) / 4);
        // The top-left 40 px corner is outside the circle: its far corner (39, 39) is about 115 px
        // from the centre, more than the radius of 60. Those pixels must come back identical.
        assertArrayEquals(pixels(original, 0, 0, 40), pixels(result, 0, 0, 40));

        shadowOf(editor).receiveResult(started.intent, 400, shadowOf(blur).getResultIntent());
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
        // The editor shows exactly the returned pixels, at the same size.
        assertArrayEquals(pixels(result, 0, 0, SIZE), pixels(shown, 0, 0, SIZE));
    }

    @Test
    public void outlineOfTwelvePointsLeavesThePicture() throws Exception {
        File file = picture();
        BlurActivity blur = open(new Intent().putExtra("imagePath", file.getPath()));
        // Twelve points and no closing move; the whole picture must come back unchanged.
        trace(blur, 12);
        Bitmap result = done(blur);
        assertArrayEquals(pixels(BitmapFactory.decodeFile(file.getPath()), 0, 0, SIZE), pixels(result, 0, 0, SIZE));
    }
}
