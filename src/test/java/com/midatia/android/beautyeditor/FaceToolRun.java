/*
 * Paints a face onto a blank bitmap at the positions the detector reports for it, saves it as a
 * PNG in the cache directory and opens FaceTuneEditor on that file. It then clicks one tool button
 * and launches the activity the editor's intent names, so tool tests can tap, sample the shown
 * picture and finish. The constructor must run first, because it fills editor, started, original
 * and tool, which tap, swatch, shown and done all use. The 68 landmark points place both the
 * drawing and every sample position the tests read.
 */
package com.midatia.android.beautyeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.bites.beautycamera.facemakup.selfie.beautyfilter.beautyface.beautyplus.R;
import com.tzutalin.dlib.FaceDet;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A face tool opened from FaceTuneEditor's button on a face (skin, red lips round yellowish teeth,
 * white eyes with brown irises) drawn where the stand-in detector, which the editor runs, finds it.
 */
final class FaceToolRun {
    static final int SKIN = Color.rgb(215, 165, 135);
    final Bitmap picture = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
    /**
     * Field initializers run before the constructor body, so detection sees the blank bitmap, and
     * those points then fix where the lips, teeth and eyes are painted. get(0) takes the first
     * face. The painting uses 48–59 for the outer lip, 60–67 for the inner mouth, and 36–41 and
     * 42–47 for the eyes.
     */
    final List<Point> points = new FaceDet("").detect(picture).get(0).getFaceLandmarks();
    FaceTuneEditor editor;
    Intent started;
    /** The editor's scaled copy, which the tool works on. */
    Bitmap original;
    Activity tool;

    FaceToolRun(int button, FaceTuneEditor.Options mode) throws Exception {
        Canvas canvas = new Canvas(picture);
        canvas.drawColor(SKIN);
        // Order matters here: the whole outer lip polygon is painted red, then the inner mouth is
        // painted over it. Only the ring between the two outlines stays red, and the opening reads
        // as teeth.
        fill(canvas, Color.rgb(175, 50, 60), 48, 59);
        fill(canvas, Color.rgb(225, 205, 140), 60, 67);
        // The eye whites go down before the irises, so each 5-pixel iris circle at the eye's
        // centre lands on white.
        fill(canvas, Color.rgb(240, 240, 240), 36, 41);
        fill(canvas, Color.rgb(240, 240, 240), 42, 47);
        Paint iris = new Paint();
        iris.setColor(Color.rgb(80, 50, 30));
        canvas.drawCircle(eye(36).x, eye(36).y, 5, iris);
        canvas.drawCircle(eye(42).x, eye(42).y, 5, iris);
        // Writing a real file lets the editor open it by path, the same way it opens any picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = FaceTuneEditorTest.open(file.getPath());
        editor.findViewById(button).performClick();
        // The intent is kept because done must hand the same intent back to receiveResult so the
        // editor can match it to its request.
        started = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(mode, started.getSerializableExtra("isBlushChecked"));
        // This decodes the copy the editor wrote and passed on, not picture, so before-and-after
        // samples compare pixels at the same scale.
        original = BitmapFactory.decodeFile(started.getStringExtra("imagePath"));
        // The tool class is looked up from the intent's component and started with that intent, so
        // it receives the editor's extras unchanged.
        tool = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                .setup().get();
    }

    /**
     * Closes a polygon through the landmarks from..to, both included. drawPath fills it because a
     * new Paint defaults to the FILL style.
     */
    private void fill(Canvas canvas, int colour, int from, int to) {
        Path path = new Path();
        path.moveTo(points.get(from).x, points.get(from).y);
        for (int i = from + 1; i <= to; i++) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }
        Paint paint = new Paint();
        paint.setColor(colour);
        canvas.drawPath(path, paint);
    }

    /** The centre of the eye whose points start at first. */
    PointF eye(int first) {
        PointF c = new PointF();
        // Each of the six points adds a sixth of its coordinates, giving their mean. For example,
        // x values 100, 102, 104, 106, 108 and 110 sum to 630, so the centre x is 105.
        for (int i = first; i < first + 6; i++) {
            c.offset(points.get(i).x / 6f, points.get(i).y / 6f);
        }
        return c;
    }

    void tap(int id) {
        tool.findViewById(id).performClick();
    }

    /** Taps the swatch; gives its colour. */
    int swatch(int index) {
        // index counts children of the swatches group in layout order.
        View swatch = ((ViewGroup) tool.findViewById(R.id.swatches)).getChildAt(index);
        swatch.performClick();
        // The cast requires each swatch to have a plain ColorDrawable background.
        return ((ColorDrawable) swatch.getBackground()).getColor();
    }

    /** The tool's picture as shown now. */
    Bitmap shown() {
        return ((BitmapDrawable) ((ImageView) tool.findViewById(R.id.toolPicture)).getDrawable()).getBitmap();
    }

    /** Done: the result code and the saved picture its Uri names, which the editor then shows. */
    Bitmap done(int code) {
        tap(R.id.toolDone);
        assertTrue(tool.isFinishing());
        assertEquals(code, shadowOf(tool).getResultCode());
        Intent data = shadowOf(tool).getResultIntent();
        // Delivers the tool's result code and intent to the editor as its activity result, then
        // reads what the editor's image view shows afterwards.
        shadowOf(editor).receiveResult(started, code, data);
        return ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.editor_image_view)).getDrawable()).getBitmap();
    }

    /**
     * Euclidean distance in RGB with alpha ignored. For example, pure red against black gives 255.
     */
    static double distance(int a, int b) {
        return Math.sqrt(Math.pow(Color.red(a) - Color.red(b), 2) + Math.pow(Color.green(a) - Color.green(b), 2)
                + Math.pow(Color.blue(a) - Color.blue(b), 2));
    }

    /** After is clearly nearer the colour than before. */
    static void assertToward(int before, int after, int colour) {
        // The 0.9 factor demands at least a 10% drop. A before-distance of 100 needs an
        // after-distance under 90.
        assertTrue(distance(after, colour) < distance(before, colour) * 0.9);
    }
}
