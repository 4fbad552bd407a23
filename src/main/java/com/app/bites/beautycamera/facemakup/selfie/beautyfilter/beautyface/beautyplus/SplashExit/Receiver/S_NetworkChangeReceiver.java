/*
 * A broadcast receiver that forwards every broadcast it gets to the screen it was built with, by
 * calling that screen's own refresh method. Three screen types are recognised. With the
 * no-argument constructor, or any other context, onReceive does nothing. The context passed to
 * onReceive itself is ignored.
 */
package com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.Receiver;

import android.content.Context;
import android.content.Intent;

import receivers.BaseReceiver;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.S_ExitActivity;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.S_FirstSplashActivity;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.S_SecondSplashActivity;

public class S_NetworkChangeReceiver extends BaseReceiver {
    /**
     * Set only by the one-argument constructor and never changed afterwards; it decides which
     * screen is notified.
     */
    Context hostContext;

    public S_NetworkChangeReceiver() {
    }

    public S_NetworkChangeReceiver(Context context) {
        this.hostContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.hostContext instanceof S_FirstSplashActivity) {
            ((S_FirstSplashActivity) this.hostContext).startAppFlow();
        } else if (this.hostContext instanceof S_SecondSplashActivity) {
            ((S_SecondSplashActivity) this.hostContext).showSplashAds();
        } else if (this.hostContext instanceof S_ExitActivity) {
            ((S_ExitActivity) this.hostContext).refreshOnConnect();
        }
    }
}
