/*
 * Checks that AppDataManager.load, given the id "0000" with a false status, calls back with a null
 * list and stores nothing. The exit_json setting stays "" and both AppConfig links stay null.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.AppListRun;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;
import model.AppItem;

@RunWith(RobolectricTestRunner.class)
public class AppDataManagerTest {

    /** A context that is its own listener, as the screens are. */
    static class Screen extends ContextWrapper implements AppDataManager.AppDataListener {
        /**
         * Starts as an empty list, not null, so the assertNull can pass only once onAppsLoaded has
         * replaced it.
         */
        ArrayList<AppItem> apps = new ArrayList<>();
        /**
         * Set by the callback so the test can tell a null answer apart from no answer yet.
         */
        boolean answered;

        Screen() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onAppsLoaded(ArrayList<AppItem> apps, boolean flag) {
            this.apps = apps;
            answered = true;
        }
    }

    @Test
    public void aFalseStatusHandsNullAndStoresNothing() throws Exception {
        AppListRun.fresh();
        Screen screen = new Screen();
        new AppDataManager().load(screen, "0000", true);
        AppListRun.waitUntil(() -> screen.answered);
        assertNull(screen.apps);
        assertEquals("", AppConfig.loadJson(screen, "exit_json"));
        assertTrue(AppConfig.acLink == null && AppConfig.privacyLink == null);
    }
}
