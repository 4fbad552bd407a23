// Stand-in for dlib-android's FaceDet landmark detector: dlib's model can't be had here, so the model
// file is not read. detect() places one square face box centred in the bitmap (60% of the width, at
// most 80% of the height) and puts the 68 points of an average face in dlib's order inside it.
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class FaceDet {
    /** Normalised (x, y) in the face box, in dlib's 68-point order. */
    private static final float[][] AVERAGE_FACE = {
            // 0-16 jaw, from the left ear round the chin to the right ear
            {0.00f, 0.22f}, {0.01f, 0.35f}, {0.03f, 0.48f}, {0.06f, 0.60f}, {0.11f, 0.72f},
            {0.19f, 0.82f}, {0.28f, 0.90f}, {0.38f, 0.96f}, {0.50f, 0.98f}, {0.62f, 0.96f},
            {0.72f, 0.90f}, {0.81f, 0.82f}, {0.89f, 0.72f}, {0.94f, 0.60f}, {0.97f, 0.48f},
            {0.99f, 0.35f}, {1.00f, 0.22f},
            // 17-21 left brow, 22-26 right brow (left to right)
            {0.08f, 0.13f}, {0.15f, 0.08f}, {0.24f, 0.07f}, {0.32f, 0.08f}, {0.40f, 0.11f},
            {0.60f, 0.11f}, {0.68f, 0.08f}, {0.76f, 0.07f}, {0.85f, 0.08f}, {0.92f, 0.13f},
            // 27-30 nose bridge, top to tip
            {0.50f, 0.20f}, {0.50f, 0.30f}, {0.50f, 0.40f}, {0.50f, 0.50f},
            // 31-35 nose base, left to right
            {0.40f, 0.56f}, {0.45f, 0.58f}, {0.50f, 0.59f}, {0.55f, 0.58f}, {0.60f, 0.56f},
            // 36-41 left eye, 42-47 right eye: each from its left corner over the top and back under
            {0.17f, 0.24f}, {0.22f, 0.21f}, {0.29f, 0.21f}, {0.35f, 0.25f}, {0.29f, 0.27f}, {0.22f, 0.27f},
            {0.65f, 0.25f}, {0.71f, 0.21f}, {0.78f, 0.21f}, {0.83f, 0.24f}, {0.78f, 0.27f}, {0.71f, 0.27f},
            // 48-59 outer lips, clockwise from the left corner
            {0.33f, 0.75f}, {0.38f, 0.71f}, {0.45f, 0.69f}, {0.50f, 0.70f}, {0.55f, 0.69f}, {0.62f, 0.71f},
            {0.67f, 0.75f}, {0.62f, 0.80f}, {0.56f, 0.83f}, {0.50f, 0.84f}, {0.44f, 0.83f}, {0.38f, 0.80f},
            // 60-67 inner lips, clockwise from the left corner
            {0.36f, 0.75f}, {0.44f, 0.73f}, {0.50f, 0.735f}, {0.56f, 0.73f},
            {0.64f, 0.75f}, {0.56f, 0.77f}, {0.50f, 0.775f}, {0.44f, 0.77f},
    };

    private final String modelPath;

    public FaceDet(String modelPath) {
        this.modelPath = modelPath;
    }

    /** One face for any bitmap; an empty list for null. */
    public List<VisionDetRet> detect(Bitmap bitmap) {
        List<VisionDetRet> faces = new ArrayList<>();
        if (bitmap == null) {
            return faces;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int side = Math.round(Math.min(0.6f * width, 0.8f * height));
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        ArrayList<Point> points = new ArrayList<>();
        for (float[] p : AVERAGE_FACE) {
            points.add(new Point(left + Math.round(p[0] * side), top + Math.round(p[1] * side)));
        }
        // dlib-android returns an empty list when it finds no face; here every non-null bitmap,
        // even a blank one, gives exactly one face.
        faces.add(new VisionDetRet(left, top, left + side, top + side, points));
        return faces;
    }
}
