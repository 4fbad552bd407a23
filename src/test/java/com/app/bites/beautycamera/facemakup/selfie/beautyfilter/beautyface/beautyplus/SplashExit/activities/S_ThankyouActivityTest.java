/*
 * Tests the thank-you screen. Its frame animation runs by itself, a rating image appears after
 * setup, and its three buttons lead to the store page, back to S_FirstSplashActivity, or out. A
 * second test calls the private ad-filling method by reflection with an ad whose image list has
 * been emptied. It checks that the card still gets the ad's headline.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.reflect.Method;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class S_ThankyouActivityTest {

    @Test
    public void animatesShowsTheRatingAndLeadsOn() throws Exception {
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        AnimationDrawable animation = (AnimationDrawable) thanks.findViewById(R.id.iv_thankyou).getBackground();
        assertEquals(58, animation.getNumberOfFrames());
        // Advancing the main looper clock by 120 ms lets the animation step past its first frame,
        // so the current drawable is no longer frame 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
        assertNotSame(animation.getFrame(0), animation.getCurrent());
        ImageView rating = thanks.findViewById(R.id.ratingbar);
        // The rating image is set some time after setup, so the test polls for it.
        AppListRun.waitUntil(() -> rating.getDrawable() != null);

        thanks.findViewById(R.id.exit_rate).performClick();
        assertEquals("market://details?id=" + thanks.getPackageName(), AppListRun.next(thanks));
        thanks.findViewById(R.id.exit_dialog_cancel).performClick();
        assertEquals(S_FirstSplashActivity.class.getName(), AppListRun.next(thanks));
        assertTrue(thanks.isFinishing());

        // The cancel button already finished the first instance, so the exit button is tried on a
        // fresh one.
        S_ThankyouActivity leaving = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        leaving.findViewById(R.id.exit_dialog_exit).performClick();
        assertTrue(leaving.isFinishing());
    }

    @Test
    public void anImageAdThatCameWithoutImagesStillFillsTheCard() throws Exception {
        S_ThankyouActivity thanks = Robolectric.buildActivity(S_ThankyouActivity.class).setup().get();
        UnifiedNativeAd ad = new UnifiedNativeAd();
        // An emptied image list stands for an image ad that arrived with no images, the case the
        // card must still handle.
        ad.getImages().clear();
        UnifiedNativeAdView view = (UnifiedNativeAdView) thanks.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_exit, null);
        // The method is private, so it is looked up by name and parameter types and opened with
        // setAccessible before the call.
        Method populate = S_ThankyouActivity.class.getDeclaredMethod("populateUnifiedNativeAdView", UnifiedNativeAd.class, UnifiedNativeAdView.class);
        populate.setAccessible(true);
        populate.invoke(thanks, ad, view);
        assertEquals(ad.getHeadline(), ((TextView) view.findViewById(R.id.ad_headline)).getText().toString());
    }
}
