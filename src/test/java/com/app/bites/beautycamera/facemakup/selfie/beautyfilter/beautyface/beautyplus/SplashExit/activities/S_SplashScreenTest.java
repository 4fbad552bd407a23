/*
 * Tests the consent gate of the first splash screen: skip only shows a toast until the privacy
 * checkbox is ticked. The box is ticked by the result of PrivacyPolicyActivity. The second test
 * follows the whole path. The policy link starts the policy screen for a result, that screen loads
 * the policy page and answers RESULT_OK on accept. That result, fed back by hand, ticks the box so
 * skip moves on to S_FirstSplashActivity.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.CheckBox;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class S_SplashScreenTest {

    @Test
    public void skipWithoutTheTickAsksForConsent() {
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        splash.findViewById(R.id.ll_skip).performClick();
        assertEquals("Please agree the Terms & Condition to proceed", ShadowToast.getTextOfLatestToast());
        // The refused skip leaves the activity running, so the user stays on this screen.
        assertFalse(splash.isFinishing());
    }

    @Test
    public void acceptingThePolicyTicksTheBoxAndSkipLeadsOn() throws Exception {
        AppListRun.fresh();
        S_SplashScreen splash = Robolectric.buildActivity(S_SplashScreen.class).setup().get();
        splash.findViewById(R.id.txt_privacy_policy).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyPolicyActivity.class.getName(), asked.intent.getComponent().getClassName());

        // A first launch holds no link and no cached list: the policy page comes from the server.
        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, asked.intent).setup().get();
        WebView page = policy.findViewById(R.id.wvPrivacyPolicy);
        // The page is loaded after a background fetch, not during setup, so the test polls until a
        // URL has been loaded.
        AppListRun.waitUntil(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertEquals(AppListRun.base() + "privacy.html", shadowOf(page).getLastLoadedUrl());
        policy.findViewById(R.id.tv_accept).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(policy).getResultCode());
        assertTrue(policy.isFinishing());

        // RESULT_OK goes to the splash directly, with null data since only the code is read.
        shadowOf(splash).receiveResult(asked.intent, Activity.RESULT_OK, null);
        assertTrue(((CheckBox) splash.findViewById(R.id.cb_privacy)).isChecked());
        splash.findViewById(R.id.ll_skip).performClick();
        assertEquals(S_FirstSplashActivity.class.getName(), AppListRun.next(splash));
        // Skip both starts the next splash and finishes this one, so back cannot return here.
        assertTrue(splash.isFinishing());
    }
}
