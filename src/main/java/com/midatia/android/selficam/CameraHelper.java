/*
 * Wraps the older android.hardware.Camera API. It opens cameras by id, counts them and copies each
 * one's facing and sensor orientation into CameraInfo2. hasFrontCamera and hasBackCamera scan the
 * ids for a facing. getCameraDisplayOrientation combines the display's rotation with the sensor's
 * mounting angle into a turn between 0 and 359 degrees.
 */
package com.midatia.android.selficam;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;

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
        // Camera.open throws a RuntimeException if the camera cannot be opened, for example when
        // it is in use.
        return Camera.open(id);
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    // Degrees to turn the preview so it shows upright for the display's rotation; a front camera's
    // preview is mirrored, so its angle is taken the other way round.
    public int getCameraDisplayOrientation(Activity activity, int cameraId) {
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        CameraInfo2 info = new CameraInfo2();
        getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // With orientation 270: at rotation 90, (270+90)%360 is 0, giving 0; at rotation 0,
            // 360-270 gives 90.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // With orientation 90 at rotation 270, (90-270+360)%360 gives 180.
        return (info.orientation - degrees + 360) % 360;
    }

    public void getCameraInfo(int cameraId, CameraInfo2 info) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, cameraInfo);
        info.facing = cameraInfo.facing;
        info.orientation = cameraInfo.orientation;
    }

    public boolean hasFrontCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return hasCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    private boolean hasCamera(int facing) {
        CameraInfo2 info = new CameraInfo2();
        // Stops at the first id with that facing. With no cameras at all, the loop never runs and
        // the answer is false.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            getCameraInfo(id, info);
            if (info.facing == facing) {
                return true;
            }
        }
        return false;
    }
}
