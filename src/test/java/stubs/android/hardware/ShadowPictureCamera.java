// Stand-in for the camera device (android.hardware.Camera): a Robolectric shadow, so it lives under
// src/test/java (Robolectric's shadow API is test-scoped and can't compile in stubs/). Robolectric's
// ShadowCamera hands takePicture an empty JPEG and never answers autoFocus; this one hands the JPEG
// bytes of the picture file named by the system property camera.picture, and finishes a focus pass
// (success) on the main looper. Listed in robolectric.properties, so tests and the start command use it.
package stubs.android.hardware;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowPictureCamera extends ShadowCamera {
    @RealObject
    private Camera camera;

    @Implementation
    @Override
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        new Handler(Looper.getMainLooper()).post(() -> invokeAutoFocusCallback(true, camera));
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        String picture = System.getProperty("camera.picture");
        if (picture == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        byte[] data;
        try {
            data = Files.readAllBytes(Paths.get(picture));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // The platform camera answers later and stops the preview. Here the callbacks run at once
        // on the caller's thread.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (raw != null) {
            raw.onPictureTaken(null, camera);
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(data, camera);
        }
    }
}
