package com.midatia.android.selficam;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;

/** Opens the device's cameras and tells their facing and orientation. */
public class CameraHelper {
    private final Context context;

    public CameraHelper(Context context) {
        this.context = context;
    }

    public static class CameraInfo2 {
        public int facing;
        public int orientation;
    }

    public Camera openCamera(int id) {
        return null;
    }

    public boolean getNumberOfCameras() {
        return false;
    }

    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        return 0;
    }

    public void getCameraInfo(int cameraId, CameraInfo2 info) {
    }

    public boolean hasFrontCamera() {
        return false;
    }

    public boolean hasBackCamera() {
        return false;
    }
}
