/*
 * Robolectric tests for Preview, the screen after a capture or a gallery pick. A capture is turned
 * by camera and device rotation, mirrored for the front camera and cropped square or 3:4, then
 * shown and saved under FOLDER_NAME; rotate, delete and edit act on it. A gallery pick is scaled,
 * shown and saved. A GIF or an unreadable file is refused with a toast, and a cancelled pick
 * closes the screen. capture and pick start Preview those two ways. picture draws the test image,
 * and await polls because filterBitmap is filled after setup returns.
 */
package com.midatia.android.selficam;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.midatia.android.beautyeditor.FaceTuneEditor;
import com.midatia.android.beautylib.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * This is the temp.jpg path that SelfiCameraTest expects the camera to hand over as file_cap.
     */
    private static final String CAPTURE = AppUtils.FOLDER_NAME + "temp.jpg";

    @Test
    public void squareCaptureIsTurnedShownAndSavedThenRotatedAndDeleted() throws Exception {
        // flag 1 asks for the square shape, with camera 0 (the back camera) and device rotation 0.
        Preview preview = capture(1, 0, 0);
        // The square side is three quarters of the screen width.
        int side = preview.displaymetrics.widthPixels * 3 / 4;
        Bitmap shown = ((BitmapDrawable) preview.cap_image.getDrawable()).getBitmap();
        assertSame(preview.filterBitmap, shown);
        assertEquals(side + "x" + side, shown.getWidth() + "x" + shown.getHeight());
        // turned 90 degrees: the red top-left corner goes top-right
        assertTrue(red(shown, side - 5, 5) && !red(shown, 5, 5));
        // The saved copy is named from Preview's file field under FOLDER_NAME.
        String saved = AppUtils.FOLDER_NAME + preview.file + ".jpg";
        assertTrue(red(BitmapFactory.decodeFile(saved), side - 5, 5));

        // Rotate turns the picture another 90 degrees, moving the red corner from top-right to
        // bottom-right, rewrites the saved copy and hides the edit label.
        preview.findViewById(R.id.layoutRotate).performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.txt_edit).getVisibility());
        assertTrue(red(preview.filterBitmap, side - 5, side - 5));
        assertTrue(red(BitmapFactory.decodeFile(saved), side - 5, side - 5));

        // Delete removes both the capture and the saved copy, then finishes.
        preview.findViewById(R.id.layoutDelete).performClick();
        assertFalse(new File(CAPTURE).exists());
        assertFalse(new File(saved).exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void frontCaptureIsMirroredAndEditOpensTheEditorOnTheSavedCopy() throws Exception {
        // flag 0 asks for the rectangular shape, with camera 1 (the front camera).
        Preview preview = capture(0, 1, 0);
        int width = preview.displaymetrics.widthPixels;
        Bitmap shown = preview.filterBitmap;
        // The result is portrait: three quarters of the screen width across and the full width
        // tall. A 320-wide screen, for example, gives 240x320.
        assertEquals(width * 3 / 4 + "x" + width, shown.getWidth() + "x" + shown.getHeight());
        // turned 270 degrees the red corner is bottom-left; mirrored, bottom-right
        assertTrue(red(shown, shown.getWidth() - 5, width - 5) && !red(shown, 5, width - 5));

        preview.findViewById(R.id.layoutEdit).performClick();
        Intent edit = shadowOf(preview).getNextStartedActivity();
        assertEquals(FaceTuneEditor.class.getName(), edit.getComponent().getClassName());
        // Edit passes the saved copy, not the capture, as imagePath.
        assertEquals(AppUtils.FOLDER_NAME + preview.file + ".jpg", edit.getStringExtra("imagePath"));
        assertTrue(new File(edit.getStringExtra("imagePath")).exists());
    }

    @Test
    public void deviceRotationPicksTheTurnAndLandscapeCropsAcross() throws Exception {
        Preview upsideDown = capture(1, 0, 100); // turned 180: landscape, cropped across, red bottom-right
        int side = upsideDown.filterBitmap.getWidth();
        // Equal sides confirm the landscape result was cropped across to a square.
        assertEquals(side, upsideDown.filterBitmap.getHeight());
        assertTrue(red(upsideDown.filterBitmap, side - 5, side - 5) && !red(upsideDown.filterBitmap, 5, 5));
        Bitmap left = capture(0, 0, 180).filterBitmap; // turned 270: red bottom-left
        assertTrue(left.getHeight() > left.getWidth() && red(left, 5, left.getHeight() - 5));
        Bitmap upright = capture(0, 0, 270).filterBitmap; // not turned
        assertTrue(upright.getWidth() > upright.getHeight() && red(upright, 5, 5));
    }

    @Test
    public void galleryPickIsScaledShownAndSavedAGifIsRefusedACancelCloses() throws Exception {
        // picture writes PNG data here because the name does not end in .jpg.
        Preview preview = pick(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png")));
        await(() -> preview.filterBitmap != null);
        int width = preview.displaymetrics.widthPixels;
        // A landscape pick is scaled to the screen width with a 4:3 height.
        assertEquals(width + "x" + width * 3 / 4, preview.filterBitmap.getWidth() + "x" + preview.filterBitmap.getHeight());
        assertSame(preview.filterBitmap, ((BitmapDrawable) preview.cap_image.getDrawable()).getBitmap());
        assertTrue(new File(AppUtils.FOLDER_NAME + preview.file + ".jpg").exists());

        // picture also writes PNG data for the .gif name, so the refusal here rests on the file's
        // name.
        Preview gif = pick(picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.gif")));
        await(gif::isFinishing);
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        // A chosen file that can't be read is refused once, with no decode after it.
        Preview unreadable = Robolectric.buildActivity(Preview.class).setup().get();
        ChosenImage missing = new ChosenImage();
        missing.setOriginalPath(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.png").getPath());
        unreadable.onImagesChosen(Collections.singletonList(missing));
        assertTrue(unreadable.isFinishing());
        assertEquals("Image format not supported..", ShadowToast.getTextOfLatestToast());

        Preview cancelled = Robolectric.buildActivity(Preview.class).setup().get();
        // Setup starts the picker for a result; answering it with RESULT_CANCELED must finish
        // Preview.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    private static Preview pick(File file) {
        // Write permission is granted before the activity is built, so setup runs with it in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Preview preview = Robolectric.buildActivity(Preview.class).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(preview).getNextStartedActivityForResult();
        // 3111 is the request code Preview uses for its picker; the result below must carry it
        // back.
        assertEquals(3111, picker.requestCode);
        shadowOf(preview).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return preview;
    }

    // Starts Preview as SelfiCamera's capture does, on a 640x480 picture whose top-left quarter is red.
    private static Preview capture(int flag, int cameraId, int rotation) throws Exception {
        // CAPTURE ends in .jpg, so the capture file is written as JPEG, like a camera shot.
        picture(new File(CAPTURE));
        // These are the extras SelfiCamera's capture sends; filterPos 3 picks a filter for the
        // shown bitmap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Preview.class).putExtra("file_cap", CAPTURE)
                .putExtra("flag", flag).putExtra("rotation", rotation).putExtra("cameraId", cameraId).putExtra("filterPos", 3);
        Preview preview = Robolectric.buildActivity(Preview.class, intent).setup().get();
        await(() -> preview.filterBitmap != null);
        return preview;
    }

    private static File picture(File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Only the top-left 320x240 quarter is red; the rest is blue, so the red corner's position
        // shows each turn and mirror.
        new Canvas(bitmap).drawRect(0, 0, 320, 240, paint);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Names ending .jpg get JPEG at quality 95; any other name gets PNG.
            bitmap.compress(file.getName().endsWith(".jpg") ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 95, out);
        }
        return file;
    }

    private static boolean red(Bitmap bitmap, int x, int y) {
        int color = bitmap.getPixel(x, y);
        // The thresholds of red above 200 and blue below 60 accept JPEG noise and filter tinting
        // while still rejecting the blue area. Callers sample 5 pixels in from the corners.
        return Color.red(color) > 200 && Color.blue(color) < 60;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds, each a 20 ms real sleep followed by idling the main looper, about 5 s
        // in all. The sleep gives work off the main thread real time, and idling runs whatever it
        // posts back. If the condition never holds, the final assertion fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
