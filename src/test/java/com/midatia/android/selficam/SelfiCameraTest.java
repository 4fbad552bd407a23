/*
 * Robolectric tests for SelfiCamera, run against a back camera with id 0 and a front camera with
 * id 1. Opening from CategoryActivity picks a 4:3 preview size and the first filter. The strip and
 * the random button switch GPUImage filters and highlight the chosen thumbnail. Back and destroy
 * behave, the timer counts down before a capture opens Preview, and the shape, switch and gallery
 * buttons act. The size helpers and getRandom keep their rules. Private state is read by
 * reflection on field names, so renaming mGPUImage, camera, filter or count breaks these tests.
 */
package com.midatia.android.selficam;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.midatia.android.beautyeditor.CategoryActivity;
import com.midatia.android.beautylib.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSensor;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfiCameraTest {
    private static final int BLACK = 0xFF000000;

    @Before
    public void setUp() throws Exception {
        // Both permissions are granted before every test, so setup never stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        // count is static and keeps its value across tests; passing null to setInt works only
        // because the field is static.
        field(SelfiCamera.class, "count").setInt(null, 0);
    }

    @After
    public void tearDown() {
        // The capture test sets this property; clearing it keeps other tests from seeing its
        // picture.
        System.clearProperty("camera.picture");
    }

    @Test
    public void opensWithCameraSetUpAndFilter0() throws Exception {
        // The front camera's parameters get two supported sizes before the activity opens camera
        // 1.
        Camera.Parameters front = Camera.open(1).getParameters();
        shadowOf(front).initSupportedPreviewSizes();
        shadowOf(front).addSupportedPreviewSize(1280, 720);
        shadowOf(front).addSupportedPreviewSize(800, 600);
        SelfiCamera camera = open();
        Camera.Parameters chosen = ((Camera) get(gpuImage(camera), "camera")).getParameters();
        // 800x600 matches 4:3 exactly, so it is picked over 1280x720 for both preview and picture
        // size.
        assertEquals("800x600 800x600", size(chosen.getPreviewSize()) + " " + size(chosen.getPictureSize()));
        assertEquals("1977", text(camera, R.id.filter_name));
        assertEquals(GPUImageFilterTools.F1977.class, get(gpuImage(camera), "filter").getClass());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.img_switch_camera).getVisibility());

        // With only one camera registered, the switch button is hidden and camera 0 is opened.
        ShadowCamera.clearCameraInfo();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        SelfiCamera single = open();
        assertEquals(View.GONE, single.findViewById(R.id.img_switch_camera).getVisibility());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void stripThumbnailsAndRandomApplyTheirFilter() throws Exception {
        SelfiCamera camera = open();
        camera.findViewById(R.id.filter).performClick();
        LinearLayout strip = camera.findViewById(R.id.effects_gallery);
        // There are 16 thumbnails; each thumbnail's view id is its index, so findViewById(k) and
        // background(camera, k) both reach thumbnail k.
        assertEquals(16, strip.getChildCount());
        Set<Class<?>> classes = new HashSet<>();
        // Walking down from 15 makes every click change the filter: the first click leaves filter
        // 0, which opening applied, and each later click leaves the one just set.
        for (int k = 15; k >= 0; k--) {
            assertEquals(camera.filter_names[k], ((TextView) strip.getChildAt(k).findViewById(R.id.fil_name)).getText().toString());
            Object before = get(gpuImage(camera), "filter");
            camera.findViewById(k).performClick();
            GPUImageFilter filter = (GPUImageFilter) get(gpuImage(camera), "filter");
            assertNotEquals(before.getClass(), filter.getClass());
            // Every strip filter's fragment shader must contain colorMatrix.
            assertTrue(filter.getFragmentShader().contains("colorMatrix"));
            classes.add(filter.getClass());
            assertEquals(camera.filter_names[k], text(camera, R.id.filter_name));
            // Only the selected thumbnail turns black. The (k + 1) % 16 neighbour wraps from 15 to
            // 0.
            assertEquals(BLACK, background(camera, k));
            assertNotEquals(BLACK, background(camera, (k + 1) % 16));
        }
        // Sixteen distinct classes mean no two thumbnails share a filter.
        assertEquals(16, classes.size());

        camera.findViewById(R.id.random).performClick();
        // Random must set selectedFilterIndex and filterPosition to the same index and update the
        // name and highlight to match.
        int picked = camera.selectedFilterIndex;
        assertEquals(picked, camera.filterPosition);
        assertEquals(camera.filter_names[picked], text(camera, R.id.filter_name));
        assertEquals(BLACK, background(camera, picked));
        assertNotEquals(BLACK, background(camera, (picked + 1) % 16));
    }

    @Test
    public void backClosesAnOpenStripFirstAndDestroyStopsTheOrientationListener() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is registered so the activity has a sensor to listen to; the listener
        // count is checked below.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<SelfiCamera> controller = Robolectric.buildActivity(SelfiCamera.class).setup();
        SelfiCamera camera = controller.get();
        camera.findViewById(R.id.filter).performClick();
        // The first back only hides the open strip; the second finishes the activity.
        camera.onBackPressed();
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.fil_layout).getVisibility());
        assertFalse(camera.isFinishing());
        camera.onBackPressed();
        assertTrue(camera.isFinishing());

        // Exactly one listener is registered while the activity runs, and destroy must remove it.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        controller.destroy();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void timerCountsDownThenCaptureSavesAndOpensPreview() throws Exception {
        File picture = File.createTempFile("picture", ".jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The saved temp.jpg is expected to be 640 wide, matching the picture named by the
        // camera.picture property.
        System.setProperty("camera.picture", picture.getPath());
        SelfiCamera camera = open();
        camera.findViewById(R.id.timer).performClick();
        ((SeekBar) camera.findViewById(R.id.seekBar)).setProgress(2);
        assertEquals(2, camera.time);
        long start = SystemClock.uptimeMillis();
        camera.findViewById(R.id.button_capture).performClick();
        // The countdown shows 2 as soon as capture is pressed.
        assertEquals("2", text(camera, R.id.time_set));
        shadowOf(getMainLooper()).idle(); // the fades' frames move the clock on: 2, 1, then the shot
        assertEquals(1, camera.count_onpause);
        // At least 2000 ms of clock must pass before the shot is taken.
        assertTrue(SystemClock.uptimeMillis() - start >= 2000);

        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(Preview.class.getName(), preview.getComponent().getClassName());
        assertEquals(AppUtils.FOLDER_NAME + "temp.jpg", preview.getStringExtra("file_cap"));
        assertEquals(640, BitmapFactory.decodeFile(AppUtils.FOLDER_NAME + "temp.jpg").getWidth());
        // Defaults after opening: square shape (flag 0), rotation 0, the front camera, and filter
        // 0.
        assertEquals("flag 0 rotation 0 cameraId 1 filterPos 0", "flag " + preview.getIntExtra("flag", -1)
                + " rotation " + preview.getIntExtra("rotation", -1) + " cameraId " + preview.getIntExtra("cameraId", -1)
                + " filterPos " + preview.getIntExtra("filterPos", -1));
    }

    @Test
    public void rectangleSquareSwitchAndGallery() {
        SelfiCamera camera = open();
        camera.findViewById(R.id.rectangle).performClick();
        // Rectangle sets flag 1 and shows strip1; square sets flag 0 and hides strip2.
        assertEquals(1, camera.flag);
        assertEquals(View.VISIBLE, camera.findViewById(R.id.strip1).getVisibility());
        camera.findViewById(R.id.square).performClick();
        assertEquals(0, camera.flag);
        assertEquals(View.INVISIBLE, camera.findViewById(R.id.strip2).getVisibility());

        // The screen opens on the front camera. Each switch click comes after 3 s of idle clock
        // and toggles the camera, 1 → 0 → 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        for (int id : new int[]{0, 1}) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
            camera.findViewById(R.id.img_switch_camera).performClick();
            assertEquals(id, ShadowCamera.getLastOpenedCameraId());
        }

        camera.findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(camera).getNextStartedActivity();
        assertEquals(Preview.class.getName(), gallery.getComponent().getClassName());
        // Gallery starts Preview with no extras at all; in PreviewTest's pick, that is the case
        // where Preview starts its own picker.
        assertNull(gallery.getExtras());
    }

    @Test
    public void sizeRulesAndRandomBounds() throws Exception {
        // The activity is built but not set up; the size helpers and getRandom need no lifecycle.
        SelfiCamera camera = Robolectric.buildActivity(SelfiCamera.class).get();
        Camera device = Camera.open(0);
        Method optimal = SelfiCamera.class.getDeclaredMethod("getOptimalPreviewSize", List.class, int.class, int.class);
        optimal.setAccessible(true);
        // Within 0.1 of 4:3 the height nearest 480 wins; with none that close, the nearest height.
        assertEquals("800x600", size((Camera.Size) optimal.invoke(camera, sizes(device, 1280, 720, 800, 600, 320, 240), 640, 480)));
        assertEquals("1280x720", size((Camera.Size) optimal.invoke(camera, sizes(device, 1920, 1080, 1280, 720), 640, 480)));
        // A null list gives null instead of throwing.
        assertNull(optimal.invoke(camera, null, 640, 480));
        // The widest 4:3 size up to 1280 wide, else the first size.
        assertEquals("1024x768", size(camera.determineBestSize(sizes(device, 1600, 1200, 1280, 720, 1024, 768, 640, 480), 1280)));
        assertEquals("1280x720", size(camera.determineBestSize(sizes(device, 1280, 720, 1920, 1080), 1280)));

        Set<Integer> picked = new HashSet<>();
        for (int i = 0; i < 500; i++) {
            // Only the array's length matters; 500 draws from 16 slots are expected to return
            // every index from 0 to 15.
            picked.add(SelfiCamera.getRandom(new Integer[16]));
        }
        assertEquals(16, picked.size());
        assertTrue(picked.contains(0) && picked.contains(15));
    }

    private static SelfiCamera open() {
        // Going through the home screen's camera button gives SelfiCamera the same intent the app
        // sends.
        CategoryActivity home = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        home.findViewById(R.id.camera).performClick();
        return Robolectric.buildActivity(SelfiCamera.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // Front cameras get orientation 270 and back cameras 90.
        info.orientation = facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? 270 : 90;
        ShadowCamera.addCameraInfo(id, info);
    }

    private static List<Camera.Size> sizes(Camera device, int... dimensions) {
        List<Camera.Size> sizes = new ArrayList<>();
        for (int i = 0; i < dimensions.length; i += 2) {
            // Camera.Size is an inner class, so each size needs a Camera instance to create it.
            sizes.add(device.new Size(dimensions[i], dimensions[i + 1]));
        }
        return sizes;
    }

    private static String size(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    private static String text(SelfiCamera camera, int id) {
        return ((TextView) camera.findViewById(id)).getText().toString();
    }

    private static int background(SelfiCamera camera, int id) {
        return ((ColorDrawable) camera.findViewById(id).getBackground()).getColor();
    }

    private static Object gpuImage(SelfiCamera camera) throws Exception {
        return field(SelfiCamera.class, "mGPUImage").get(camera);
    }

    private static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        // setAccessible allows reading private fields.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
