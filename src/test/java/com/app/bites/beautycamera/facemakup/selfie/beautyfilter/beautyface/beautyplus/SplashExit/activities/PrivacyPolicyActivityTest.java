/*
 * Checks which privacy address the WebView loads. A link held in AppConfig wins, then the
 * privacy_link in the cached splash_json. With neither, whether the cache lacks the link or has
 * status false, the page waits for a server fetch.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyActivityTest {

    /**
     * Each call builds, creates, starts and resumes a new activity, so each reads AppConfig and
     * the cache afresh.
     */
    private static WebView open() {
        return Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get().findViewById(R.id.wvPrivacyPolicy);
    }

    @Test
    public void loadsTheHeldLinkElseTheCachedOneElseTheFetchedOne() throws Exception {
        AppListRun.fresh();
        String base = AppListRun.base();
        AppConfig.saveJson(RuntimeEnvironment.getApplication(), "splash_json",
                "{\"status\":true,\"privacy_link\":\"" + base + "cached.html\",\"data\":[]}");
        assertEquals(base + "cached.html", shadowOf(open()).getLastLoadedUrl());

        AppConfig.privacyLink = base + "held.html";
        assertEquals(base + "held.html", shadowOf(open()).getLastLoadedUrl());

        // The held link is cleared before each later step, because it would otherwise be loaded
        // first.
        AppConfig.privacyLink = null;
        AppConfig.saveJson(RuntimeEnvironment.getApplication(), "splash_json", "{\"status\":true,\"data\":[]}");
        WebView fetched = open();
        AppListRun.waitUntil(() -> shadowOf(fetched).getLastLoadedUrl() != null);
        assertEquals(base + "privacy.html", shadowOf(fetched).getLastLoadedUrl());

        AppConfig.privacyLink = null;
        // This also overwrites whatever splash_json the previous step left cached.
        AppConfig.saveJson(RuntimeEnvironment.getApplication(), "splash_json", "{\"status\":false}");
        WebView refused = open();
        AppListRun.waitUntil(() -> shadowOf(refused).getLastLoadedUrl() != null);
        assertEquals(base + "privacy.html", shadowOf(refused).getLastLoadedUrl());
    }
}
