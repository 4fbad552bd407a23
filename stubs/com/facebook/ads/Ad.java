// Stand-in for the Facebook Audience Network SDK's Ad: the common type of the ads handed to listeners.
// destroy() drops the ad's listener and views, so no later callback reaches a closed screen.
package com.facebook.ads;

public interface Ad {
    void destroy();
}
