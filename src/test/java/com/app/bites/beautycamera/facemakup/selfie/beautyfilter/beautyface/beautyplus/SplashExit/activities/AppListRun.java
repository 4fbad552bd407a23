package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import appserver.AppListServer;
import config.AppConfig;

/** Runs of the promoted-apps screens: the app-list server, the network and the waits they need. */
public final class AppListRun {
    private AppListRun() {
    }

    /** The server's address (the app's setting). */
    public static String base() {
        return RuntimeEnvironment.getApplication().getString(R.string.app_list_base_url);
    }

    /** Server up with no gm calls, AppConfig as at a cold start. */
    public static void fresh() throws Exception {
        // The server answers at the app's own configured address, so app code fetches from it
        // unchanged.
        AppListServer.start(base());
        AppListServer.gmCalls.clear();
        // AppConfig's fields are static and outlive a single test, so each run starts from the
        // values of a cold start.
        AppConfig.acLink = null;
        AppConfig.privacyLink = null;
        AppConfig.splashAppList = new ArrayList<>();
        AppConfig.bottomAppList = new ArrayList<>();
        AppConfig.mainApps = new ArrayList<>();
        AppConfig.secondaryApps = new ArrayList<>();
        AppConfig.apps = new ArrayList<>();
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps each authority's roots in a static cache, but Robolectric gives every test
     * new storage folders: forget the roots a former test's folders made.
     */
    public static void forgetFileProviderRoots() throws Exception {
        // Reaches a private field by name, so this breaks if FileProvider renames or drops sCache.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void offline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, AppConfig.isOnline reports false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Starts the screen and sends the connectivity broadcast the system sends on registration. */
    public static <T extends Activity> T launch(Class<T> type) {
        return connect(Robolectric.buildActivity(type).setup().get());
    }

    /** Sends the connectivity broadcast the system sends when a resumed screen registers. */
    public static <T extends Activity> T connect(T activity) {
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling runs the receivers and any posts the broadcast queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** What the activity started last: the screen's class name, else the address. */
    public static String next(Activity activity) {
        // Robolectric removes the intent it returns, so a second call gives the next one or null.
        // Null here throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A link opened by address is an implicit intent with no component.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    /** Runs the main looper until done holds (background loads answer on it), at most 5 s. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // 250 tries of 20 ms is 5 s. The sleep gives background threads time to finish, and idle
        // runs the results they posted.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition never held within the wait.
        assertTrue(done.getAsBoolean());
    }
}
