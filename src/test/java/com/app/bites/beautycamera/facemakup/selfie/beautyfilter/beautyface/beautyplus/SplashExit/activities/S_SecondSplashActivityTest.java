/*
 * Drives the second splash screen through one long Robolectric run. It builds and resumes the
 * activity, waits for the app list to fill the row, then clicks each button in turn and checks
 * what it starts. AppListRun supplies the helpers this run leans on: preparing state before the
 * build, connecting the activity, waiting on a condition, naming the next started target and going
 * offline. The offline checks therefore come after the online ones. The privacy intent is replayed
 * into a real S_WebActivity, and the back press is followed through the exit screen, whose result
 * is fed back to the splash.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautyeditor.CategoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class S_SecondSplashActivityTest {

    @Test
    public void showsTheServedRowAndItsButtonsLeadOnPrivacyToTheWebPage() throws Exception {
        // fresh() runs before the build so the activity's first setup sees the state it prepares.
        AppListRun.fresh();
        ActivityController<S_SecondSplashActivity> run = Robolectric.buildActivity(S_SecondSplashActivity.class).setup();
        S_SecondSplashActivity splash = AppListRun.connect(run.get());
        RecyclerView row = splash.findViewById(R.id.rv_splash_apps);
        // Waits for both the five items and AppConfig.acLink, because the more and privacy checks
        // below compare against pages under AppListRun.base().
        AppListRun.waitUntil(() -> row.getAdapter() != null && row.getAdapter().getItemCount() == 5 && AppConfig.acLink != null);
        // A second resume loads the ad again: one ad card stays.
        AppListRun.connect(run.pause().resume().get());
        // Counting the container's children after pause and resume shows the reload replaces the
        // card instead of adding a second one.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.native_ad_container)).getChildCount());
        GridLayoutManager layout = (GridLayoutManager) row.getLayoutManager();
        // A span count of 1 with horizontal orientation makes the grid a single scrolling row.
        assertEquals(1, layout.getSpanCount());
        assertEquals(GridLayoutManager.HORIZONTAL, layout.getOrientation());

        ShadowActivity shadow = shadowOf(splash);
        splash.findViewById(R.id.iv_start).performClick();
        assertEquals(CategoryActivity.class.getName(), AppListRun.next(splash));
        splash.findViewById(R.id.iv_rate).performClick();
        assertEquals("market://details?id=" + splash.getPackageName(), AppListRun.next(splash));
        splash.findViewById(R.id.iv_more).performClick();
        assertEquals(AppListRun.base() + "more.html", AppListRun.next(splash));
        splash.findViewById(R.id.iv_share).performClick();
        // The share button starts a chooser, so the send intent is read from its EXTRA_INTENT. A
        // content scheme on the stream means the picture goes out through a provider, not as a
        // file path.
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        splash.findViewById(R.id.iv_privacy).performClick();
        Intent web = shadow.getNextStartedActivity();
        assertEquals(S_WebActivity.class.getName(), web.getComponent().getClassName());
        // S_WebActivity, as privacy opens it, shows the link the list brought.
        WebView page = Robolectric.buildActivity(S_WebActivity.class, web).setup().get().findViewById(R.id.wv_privacy);
        assertEquals(AppListRun.base() + "privacy.html", shadowOf(page).getLastLoadedUrl());

        // From here the network reads as down, so both web buttons answer with a toast instead of
        // starting anything.
        AppListRun.offline();
        splash.findViewById(R.id.iv_more).performClick();
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        splash.findViewById(R.id.iv_privacy).performClick();
        assertEquals("Please Check Internet Connection", ShadowToast.getTextOfLatestToast());

        splash.onBackPressed();
        // Back starts the exit screen for a result rather than finishing the splash at once.
        ShadowActivity.IntentForResult exit = shadow.getNextStartedActivityForResult();
        assertEquals(S_ExitActivity.class.getName(), exit.intent.getComponent().getClassName());
        // The exit screen's yes answers what closes the splash under it.
        S_ExitActivity exitScreen = Robolectric.buildActivity(S_ExitActivity.class, exit.intent).setup().get();
        exitScreen.findViewById(R.id.exit_yes).performClick();
        // The test itself passes the exit screen's result code and data to the splash, which is
        // how the yes answer reaches it.
        shadow.receiveResult(exit.intent, shadowOf(exitScreen).getResultCode(), shadowOf(exitScreen).getResultIntent());
        assertTrue(splash.isFinishing());
    }
}
