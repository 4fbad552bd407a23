/*
 * Robolectric tests for FaceTuneEditor. Opening scales the picture and finds 68 landmarks. Each
 * tool button starts its screen with its own request code, mode extra and a temp copy. A tool's
 * result replaces the shown picture while a cancel keeps it. Done saves into Beauty Plus and
 * starts sharing, and back deletes the temp folder. open is also used by FaceToolRun. The tests
 * read the editor's static faceLandmarks, rect and url fields rather than instance state.
 */
package com.midatia.android.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.S_ShareActivity;
import com.midatia.android.beautylib.AppUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FaceTuneEditorTest {

    /**
     * Writes a solid-colour PNG of the given size to external storage and returns its absolute
     * path, for use as the editor's imagePath extra.
     */
    static String picture(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the editor the way Preview's edit does and lets detection and layout finish. */
    static FaceTuneEditor open(String path) {
        FaceTuneEditor editor = Robolectric.buildActivity(FaceTuneEditor.class,
                new Intent().putExtra("imagePath", path)).setup().get();
        // Advances the main looper 50 ms at a time, for at most 100 rounds (5 s of looper time),
        // until 68 landmarks exist, so detection that completes after setup has time to finish. If
        // the list never fills, the loop ends quietly and the caller's assertions report it.
        for (int i = 0; i < 100 && FaceTuneEditor.faceLandmarks.size() < 68; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return editor;
    }

    private static Bitmap shown(FaceTuneEditor editor) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
    }

    @Test
    public void opensScaledCopyFindsTheFaceAndStartsEachTool() throws Exception {
        FaceTuneEditor editor = open(picture("in.png", 640, 480, Color.rgb(230, 180, 150)));
        // The 640x480 input is shown as a 320x240 copy, half size on each side.
        assertEquals(320, shown(editor).getWidth());
        assertEquals(240, shown(editor).getHeight());
        assertEquals(68, FaceTuneEditor.faceLandmarks.size());
        // The detected face rectangle must lie within the scaled copy's bounds.
        assertTrue(FaceTuneEditor.rect.width() > 0 && FaceTuneEditor.rect.right <= 320 && FaceTuneEditor.rect.bottom <= 240);

        // Each row holds a button id, its label id and the expected request code. screens and
        // options are indexed in parallel with it, so the three arrays must keep the same order.
        int[][] tools = {
                {R.id.layoutBlemish, R.id.txt_blemish, 300}, {R.id.layoutBlur, R.id.txt_blur, 400},
                {R.id.layoutLips, R.id.txt_lips, 200}, {R.id.layoutBlush, R.id.txt_blush, 200},
                {R.id.layoutFoundation, R.id.txt_foundation, 200}, {R.id.layoutEyes, R.id.txt_eyes, 100},
                {R.id.layoutWhitten, R.id.txt_whitten, 500}};
        Class<?>[] screens = {BlemishActivity.class, BlurActivity.class, LipColorActivity.class, LipColorActivity.class,
                LipColorActivity.class, EyeColorActivity.class, WhittenTeethActivity.class};
        // Only the three LipColorActivity buttons pass a mode; the other screens get no
        // isBlushChecked extra.
        FaceTuneEditor.Options[] options = {null, null, FaceTuneEditor.Options.LIPCOLOR, FaceTuneEditor.Options.BLUSH,
                FaceTuneEditor.Options.FOUNDATION, null, null};
        for (int i = 0; i < tools.length; i++) {
            editor.findViewById(tools[i][0]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(screens[i].getName(), started.intent.getComponent().getClassName());
            assertEquals(tools[i][2], started.requestCode);
            assertEquals(options[i], started.intent.getSerializableExtra("isBlushChecked"));
            String path = started.intent.getStringExtra("imagePath");
            // The tool receives a copy under the temp folder, 320 wide like the shown picture, not
            // the original 640-wide file.
            assertTrue(path.startsWith(AppUtils.TEMP_FOLDER_NAME));
            assertEquals(320, BitmapFactory.decodeFile(path).getWidth());
            TextView label = editor.findViewById(tools[i][1]);
            // After a click, the tool's label is expected in the drawable_active colour and
            // visible.
            assertEquals(editor.getResources().getColor(R.color.drawable_active), label.getCurrentTextColor());
            assertTrue(label.isShown());
        }
    }

    @Test
    public void aToolsResultReplacesThePictureAndACancelKeepsIt() throws Exception {
        FaceTuneEditor editor = open(picture("in.png", 640, 480, Color.WHITE));
        editor.findViewById(R.id.layoutEyes).performClick();
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        Uri edited = Uri.fromFile(new File(picture("eyes.png", 320, 200, Color.BLUE)));
        // 100 is the eyes tool's request code. The result's data Uri points at a 320x200 blue PNG,
        // and the editor shows that picture as is, which is why the height becomes 200 rather than
        // 240.
        shadowOf(editor).receiveResult(request, 100, new Intent().setData(edited));
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
        assertEquals(200, shown(editor).getHeight());

        editor.findViewById(R.id.layoutBlur).performClick();
        request = shadowOf(editor).getNextStartedActivityForResult().intent;
        // Result code 0 with null data must leave the blue picture in place.
        shadowOf(editor).receiveResult(request, 0, null);
        assertEquals(Color.BLUE, shown(editor).getPixel(10, 10));
    }

    @Test
    public void doneSavesThePictureAndOpensSharingAndBackDeletesTheTempFolder() throws Exception {
        FaceTuneEditor editor = open(picture("in.png", 640, 480, Color.GREEN));
        File folder = new File(Environment.getExternalStorageDirectory(), "Beauty Plus");
        assertTrue(folder.createNewFile()); // a file where the folder goes: no share screen
        // With the folder path blocked, this first done must start nothing and toast the failure.
        // Deleting the file then lets the second done succeed.
        editor.findViewById(R.id.facetuneditor_done_btn).performClick();
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        folder.delete();

        editor.findViewById(R.id.facetuneditor_done_btn).performClick();
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(S_ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(FaceTuneEditor.url);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Beauty Plus"), saved.getParentFile());
        // The name is eight digits, an underscore, six digits and .jpg.
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        // The centre of the 320x240 copy is sampled, so the saved file is the editor's picture.
        assertEquals(Color.GREEN, BitmapFactory.decodeFile(saved.getPath()).getPixel(160, 120));

        // The temp folder exists after opening; back must remove it and finish the editor.
        assertTrue(new File(AppUtils.TEMP_FOLDER_NAME).exists());
        editor.findViewById(R.id.back).performClick();
        assertFalse(new File(AppUtils.TEMP_FOLDER_NAME).exists());
        assertTrue(editor.isFinishing());
    }
}
