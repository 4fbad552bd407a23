package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_SplashScreenTest {

    @Test
    public void skipWithoutTheTickAsksForConsent() {
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        splash.findViewById(R.id.ll_skip).performClick();
        assertEquals("Please agree the Terms & Condition to proceed", ShadowToast.getTextOfLatestToast());
        assertFalse(splash.isFinishing());
    }
}
