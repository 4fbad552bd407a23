/*
 * Checks the share screen end to end. A 120×90 red picture is written to external storage and its
 * path is put in FaceTuneEditor.url, which the activity shows in its image view at setup. One
 * target package is registered with the package manager before setup, so one direct-share button
 * finds its app while the other's stays absent. Every share is compared against the content URI
 * FileProvider builds for the same file. The home button must return to CategoryActivity and
 * finish the screen.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautyeditor.CategoryActivity;
import com.midatia.android.beautyeditor.FaceTuneEditor;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_ShareActivityTest {

    @Test
    public void showsTheSavedPictureSharesItAndGoesHome() throws Exception {
        // Runs before any FileProvider call in this test, since the URIs compared below are
        // derived from the provider's roots.
        AppListRun.forgetFileProviderRoots();
        Bitmap picture = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(Environment.getExternalStorageDirectory(), "20260101_120000.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The name ends in .jpg but the bytes are PNG. Decoding goes by content, and lossless
            // PNG keeps the pixel at (5, 5) exactly Color.RED.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        FaceTuneEditor.url = file.getAbsolutePath();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only this package is installed, so the first share button can start its intent and the
        // second finds no app.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);

        S_ShareActivity share = Robolectric.buildActivity(S_ShareActivity.class).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(120, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(5, 5));

        // The expected URI uses the package name plus ".provider" as authority; the activity must
        // build the same one for the extras to be equal.
        Uri stream = FileProvider.getUriForFile(share, share.getPackageName() + ".provider", file);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.iv_facebook).performClick();
        assertEquals("Facebook is not installed", ShadowToast.getTextOfLatestToast());
        // After the toast nothing was started, so the not-installed path only shows the message.
        assertEquals(null, shadowOf(share).getNextStartedActivity());

        share.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, target.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.ivHome).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP lets CategoryActivity reuse an instance already in the task and drops the
        // screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(share.isFinishing());
    }
}
