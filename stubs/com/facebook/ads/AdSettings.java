// Stand-in for the Facebook Audience Network SDK's AdSettings: test-device registration does nothing here.
package com.facebook.ads;

public final class AdSettings {
    private AdSettings() {
    }

    /**
     * This is ignored here, while the SDK registers the hash so that device gets test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
