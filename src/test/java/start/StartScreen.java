package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import appserver.AppListServer;
import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see the README): opens the launcher, or the activity named by -Dscreen, in
 * Robolectric, prints which activity shows and its visible texts, and writes a PNG of its window
 * under target/screens/. Not part of the test run: surefire leaves it out unless -Dtest names it.
 * The phone has a back camera 0 and a front camera 1 (the camera stand-in; -Dcamera.picture=FILE
 * names the JPEG its shots hand over).
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    /**
     * Short -Dscreen names are looked up in this package. Names containing a dot are taken as full
     * class names.
     */
    private static final String PACKAGE =
            "com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.SplashExit.activities.";

    @Test
    public void open() throws Exception {
        String name = System.getProperty("screen", "S_SplashScreen");
        Class<?> type = Class.forName(name.contains(".") ? name : PACKAGE + name);
        // facing takes the id's value: 0 (back) at 90 degrees and 1 (front) at 270.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            info.orientation = id == 0 ? 90 : 270;
            ShadowCamera.addCameraInfo(id, info);
        }
        // Started before the activity so that its first requests find the server. A second start
        // does nothing.
        AppListServer.start(RuntimeEnvironment.getApplication().getString(R.string.app_list_base_url));
        // The editor's screens work on the picture that -DimagePath names, as the screen before hands it on.
        Intent intent = new Intent().putExtra("imagePath", System.getProperty("imagePath"));
        // setup() takes the activity through create, start and resume, and makes it visible.
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        // No connectivity broadcast is sticky here: send the one the system sends on registration.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Small steps with real pauses, so the server's answers and icon loads arrive meanwhile.
        for (long ms = 0; ms < Long.getLong("seconds", 7) * 1000; ms += 100) {
            // Background threads run in wall time while the looper's clock moves 100 ms per step.
            // The default 7 seconds gives 70 steps.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Showing: " + activity.getClass().getName());
        View decor = activity.getWindow().getDecorView();
        printTexts(decor);
        // The size comes from the laid-out decor view. A zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Window: " + out.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown()) {
            return;
        }
        // This is tested before TextView because a CompoundButton is a TextView and would
        // otherwise print without its state.
        if (view instanceof CompoundButton) {
            System.out.println("  check box: " + (((CompoundButton) view).isChecked() ? "ticked " : "not ticked ")
                    + ((CompoundButton) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
