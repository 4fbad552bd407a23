/*
 * Runs the exit screen twice. Online, it loads the exit list (four apps in three columns) and
 * caches it as exit_json. Offline, with the in-memory list emptied, it must rebuild the grid from
 * that cache. The test also walks the hidden exit question: back shows it, more opens the server
 * page online but only toasts offline, yes leads to the thank-you screen and no just finishes.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class S_ExitActivityTest {

    @Test
    public void showsTheExitListOnlineElseCachedAndItsQuestionLeadsOn() throws Exception {
        AppListRun.fresh();
        S_ExitActivity exit = AppListRun.launch(S_ExitActivity.class);
        RecyclerView grid = exit.findViewById(R.id.rvApplist);
        // The list arrives from a background load, so the test idles the main looper until the
        // adapter holds all four items.
        AppListRun.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertFalse(AppConfig.loadJson(exit, "exit_json").isEmpty());
        assertEquals(View.GONE, exit.findViewById(R.id.exit_dialog).getVisibility());
        exit.onBackPressed();
        assertEquals(View.VISIBLE, exit.findViewById(R.id.exit_dialog).getVisibility());
        exit.findViewById(R.id.exit_more).performClick();
        // next pops the started intent, so the later check sees only what exit_yes starts.
        assertEquals(AppListRun.base() + "more.html", AppListRun.next(exit));
        exit.findViewById(R.id.exit_yes).performClick();
        assertEquals(S_ThankyouActivity.class.getName(), AppListRun.next(exit));
        assertTrue(exit.isFinishing());

        AppListRun.offline();
        AppConfig.apps.clear();
        S_ExitActivity cached = AppListRun.launch(S_ExitActivity.class);
        assertEquals(4, ((RecyclerView) cached.findViewById(R.id.rvApplist)).getAdapter().getItemCount());
        cached.findViewById(R.id.exit_more).performClick();
        // The toast text is matched exactly as the activity shows it.
        assertEquals("Please Check Internet Connenction", ShadowToast.getTextOfLatestToast());
        cached.findViewById(R.id.exit_no).performClick();
        assertTrue(cached.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cached).getResultCode());
        // Nothing was started: no closes the screen with a cancelled result and leads nowhere.
        assertNull(shadowOf(cached).getNextStartedActivity());
    }
}
