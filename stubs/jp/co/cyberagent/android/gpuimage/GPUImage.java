// Stand-in for the GPUImage library's GPUImage renderer: there is no GL here, so it only keeps the image,
// filter, camera and GLSurfaceView it is given, and "filtered" bitmaps are copies of the image as given.
// setImage(Bitmap) takes the image, getBitmapWithFilterApplied() gives the "filtered" bitmap,
// requestRender() is a render request (nothing to draw without GL). Like the library, it gives the
// GLSurfaceView a renderer (here one that draws nothing) and the when-dirty render mode.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();
    private Camera camera;
    private GLSurfaceView glSurfaceView;

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
        this.glSurfaceView = view;
        view.setEGLContextClientVersion(2);
        view.setRenderer(new GLSurfaceView.Renderer() {
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            }

            public void onSurfaceChanged(GL10 gl, int width, int height) {
            }

            public void onDrawFrame(GL10 gl) {
            }
        });
        view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void setUpCamera(Camera camera, int degrees, boolean flipHorizontal, boolean flipVertical) {
        // The degrees and flip flags are ignored here; the library rotates and flips the camera
        // frames it draws by them.
        this.camera = camera;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        this.image = bitmap;
    }

    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        if (image == null) {
            return null;
        }
        return image.copy(image.getConfig() != null ? image.getConfig() : Bitmap.Config.ARGB_8888, true);
    }
}
