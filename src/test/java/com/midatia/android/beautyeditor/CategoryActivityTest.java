/*
 * Checks the home screen's two buttons: camera starts SelfiCamera, and gallery starts Preview with
 * an intent carrying no extras. Started intents are read from the activity's shadow in order, so
 * each is taken right after its click.
 */
package com.midatia.android.beautyeditor;

import android.content.Intent;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.selficam.Preview;
import com.midatia.android.selficam.SelfiCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void cameraOpensSelfiCameraAndGalleryOpensPreviewWithNoExtras() {
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        home.findViewById(R.id.camera).performClick();
        assertEquals(SelfiCamera.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(home).getNextStartedActivity();
        assertEquals(Preview.class.getName(), gallery.getComponent().getClassName());
        // getExtras() is null only when nothing was put, so Preview is started with no extra of
        // any kind.
        assertNull(gallery.getExtras());
    }
}
