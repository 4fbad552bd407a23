/*
 * Checks the first splash screen online and offline. With the server up, it shows the served apps
 * in four equal columns, caches splash_json, sends the gm call once and records that in
 * preferences. With the server down, it shows the no-internet view. Offline, it fills the grid
 * from the cached JSON without waiting.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import appserver.AppListServer;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class S_FirstSplashActivityTest {

    @Test
    public void onlineShowsTheServedListInFourColumnsAndSendsGmOnce() throws Exception {
        AppListRun.fresh();
        S_FirstSplashActivity splash = AppListRun.launch(S_FirstSplashActivity.class);
        RecyclerView grid = splash.findViewById(R.id.rvApplist);
        // Both the grid cells and the gm call come from background work, so the test polls for
        // both together.
        AppListRun.waitUntil(() -> grid.getChildCount() == 5 && AppListServer.gmCalls.size() == 1);
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Each cell takes a quarter of the screen width in whole pixels, so a 1080 px screen gives
        // 270 px cells.
        assertEquals(splash.getResources().getDisplayMetrics().widthPixels / 4, grid.getChildAt(0).getWidth());
        assertFalse(AppConfig.loadJson(splash, "splash_json").isEmpty());
        assertEquals("Beauty Plus", AppListServer.gmCalls.get(0));
        // The "gm" flag is stored as "1" in the preferences file named after the package.
        assertEquals("1", splash.getSharedPreferences(splash.getPackageName(), 0).getString("gm", ""));

        grid.getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.photoframes", AppListRun.next(splash));
        splash.findViewById(R.id.ll_getstart).performClick();
        assertEquals(S_SecondSplashActivity.class.getName(), AppListRun.next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anEmptyListShowsNoInternetAndOfflineTheGridComesFromTheCache() throws Exception {
        AppListRun.fresh();
        // The network still counts as up, so the load is tried and fails, and the failed load
        // leaves the grid hidden.
        AppListServer.stop();
        S_FirstSplashActivity down = AppListRun.launch(S_FirstSplashActivity.class);
        AppListRun.waitUntil(() -> down.findViewById(R.id.no_internet).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, down.findViewById(R.id.rvApplist).getVisibility());

        AppConfig.saveJson(RuntimeEnvironment.getApplication(), "splash_json",
                "{\"status\":true,\"data\":[{\"app_name\":\"Cached\",\"app_pakage\":\"p\",\"icon_url\":\"\"}]}");
        AppListRun.offline();
        S_FirstSplashActivity cached = AppListRun.launch(S_FirstSplashActivity.class);
        // Offline, the screen reads the cache during launch, so no wait is needed, and the one
        // cached app is the only item.
        assertEquals(1, ((RecyclerView) cached.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
    }
}
