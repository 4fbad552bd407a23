/*
 * Landmark pairs a face-point position with an integer type code and builds closed outlines from
 * lists of such points. extend fills one segment with evenly spaced points, each bent vertically
 * by a percentage of the segment's height. generateExtendedLandmarks runs extend over each
 * consecutive pair and the closing pair. generateExtendedLandmarksForDarkPath first derives a ring
 * of mouth points, then extends it with every bend forced toward larger y. Input landmarks enter
 * results as the same objects, not copies.
 */
package com.midatia.android.beautylib;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public final class Landmark {
    public static final int LEFT_UPPER_EAR = 0;
    public static final int LEFT_LOWER_EAR = 1;
    public static final int LEFT_CHEEK = 2;
    public static final int RIGHT_CHEEK = 3;
    public static final int RIGHT_LOWER_EAR = 4;
    public static final int RIGHT_UPPER_EAR = 5;
    public static final int NOSE_TOP = 6;
    public static final int NOSE_TIP = 7;
    public static final int NOSE_BASE_LEFT = 8;
    public static final int NOSE_BASE_RIGHT = 10;
    public static final int LEFT_EYE_LEFT_TIP = 11;
    public static final int LEFT_EYE_LEFT_BOTTOM = 16;
    public static final int RIGHT_EYE_LEFT_TIP = 17;
    public static final int RIGHT_EYE_RIGHT_BOTTOM = 21;
    public static final int RIGHT_EYE_LEFT_BOTTOM = 22;
    public static final int LEFT_MOUTH_LEFT_END_TIP = 23;
    public static final int UP_MOUTH_TOP_MOST_LEFT = 24;
    public static final int UP_MOUTH_TOP_MIDDLE_LEFT = 25;
    public static final int UP_MOUTH_TOP_MIDDLE = 26;
    public static final int UP_MOUTH_TOP_MIDDLE_RIGHT = 27;
    public static final int UP_MOUTH_TOP_MOST_RIGHT = 28;
    public static final int RIGHT_MOUTH_RIGHT_END_TIP = 29;
    public static final int DOWN_MOUTH_DOWN_MOST_RIGHT = 30;
    public static final int DOWN_MOUTH_DOWN_MIDDLE_RIGHT = 31;
    public static final int DOWN_MOUTH_DOWN_MIDDLE = 32;
    public static final int DOWN_MOUTH_DOWN_MIDDLE_LEFT = 33;
    public static final int DOWN_MOUTH_DOWN_MOST_LEFT = 34;
    public static final int LEFT_MOUTH_LEFT_TIP = 35;
    public static final int DOWN_MOUTH_UP_MIDDLE_LEFT = 36;
    public static final int DOWN_MOUTH_UP_MIDDLE = 37;
    public static final int DOWN_MOUTH_UP_MIDDLE_RIGHT = 38;
    public static final int RIGHT_MOUTH_RIGHT_TIP = 39;
    public static final int UP_MOUTH_DOWN_MIDDLE_RIGHT = 40;
    public static final int UP_MOUTH_DOWN_MIDDLE = 41;
    public static final int UP_MOUTH_DOWN_MIDDLE_LEFT = 42;
    /**
     * Type of each point extend inserts and of each projected tip point in the dark-path ring.
     */
    public static final int DUMMY = 43;

    /**
     * Held by reference, so setPosition(float, float) writes into a PointF the constructor's
     * caller may still hold.
     */
    private PointF point;
    private final int type;

    public Landmark(PointF point, int type) {
        this.point = point;
        this.type = type;
    }

    public PointF getPosition() {
        return point;
    }

    public int getType() {
        return type;
    }

    public void setPosition(float x, float y) {
        this.point.x = x;
        this.point.y = y;
    }

    public void setPosition(PointF point) {
        this.point = point;
    }


    /**
     * @param no_ext amount of new point to be created
     * @param flag   percentage of the vertical distance by which new points are shifted
     */
    static private List<Landmark> extend(Landmark from, Landmark to, int no_ext, int flag, boolean force_up) {

        List<Landmark> ret = new ArrayList<>();

        // Deltas run from to back to from, so subtracting fractions of them walks from from toward
        // to; to itself is left out and becomes the next segment's start.
        float delX = from.getPosition().x - to.getPosition().x;
        float delY = from.getPosition().y - to.getPosition().y;

        ret.add(from);
        for (int i = 0; i < no_ext; i++) {
            PointF position = new PointF();
            float idx = i + 1;

            position.x = from.getPosition().x - delX / (no_ext + 1) * idx;
            position.y = from.getPosition().y - delY / (no_ext + 1) * idx;
            // Bend is flag percent of the absolute y delta. From (0,0) to (10,4) with no_ext 1 and
            // flag 50 gives midpoint (5,2); delX is -10, so y drops by 2 to 0. With force_up every
            // point moves to larger y; with delX 0 and no force, there is no bend.
            if (delX < 0 && !force_up) {
                position.y -= Math.abs(delY) / 100 * flag;
            } else if (delX > 0 || force_up) {
                position.y += Math.abs(delY) / 100 * flag;
            }
            ret.add(new Landmark(position, Landmark.DUMMY));
        }

        return ret;
    }

    /**
     * Interpolates points between consecutive landmarks, closing the loop from the last to the first.
     */
    public static List<Landmark> generateExtendedLandmarks(List<Landmark> landmarks, int no_ext_point, int flag, boolean force_up_h) {

        ArrayList<Landmark> ret = new ArrayList<>();

        // Output holds no_ext_point+1 entries per input landmark; an empty list makes the closing
        // get(-1) throw.
        for (int i = 0; i < landmarks.size() - 1; i++) {
            ret.addAll(extend(landmarks.get(i), landmarks.get(i + 1), no_ext_point, flag, force_up_h));

        }
        ret.addAll(extend(landmarks.get(landmarks.size() - 1), landmarks.get(0), no_ext_point, flag, force_up_h));

        return ret;
    }

    /**
     * create new mouth inner point
     */
    public static List<Landmark> generateExtendedLandmarksForDarkPath(List<Landmark> landmarks, int no_ext_point, int flag) {

        // Null or empty input returns null; subList(3, 5) needs at least five landmarks.
        if (landmarks != null && landmarks.size() != 0) {
            ArrayList<Landmark> ret = new ArrayList<>();
            // gx and gy measure from the first landmark to the middle one at index size/2. First
            // (0,0) and middle (10,4) give gx -10 and gy 4, so the up point sits at (12, 4.8) and
            // the bottom point at (-2, 4.8).
            float gx = landmarks.get(0).getPosition().x - landmarks.get(landmarks.size() / 2).getPosition().x;
            float gy = -(landmarks.get(0).getPosition().y - landmarks.get(landmarks.size() / 2).getPosition().y);

            Landmark new_up = new Landmark(new PointF(landmarks.get(landmarks.size() / 2).getPosition().x + (float) (-gx * 0.2), landmarks.get(landmarks.size() / 2).getPosition().y + (float) (gy * 0.2)), Landmark.DOWN_MOUTH_UP_MIDDLE);//up
            ret.add(landmarks.get(0));//end point
            ret.add(new Landmark(new PointF(landmarks.get(0).getPosition().x + (float) (gx * 0.2), landmarks.get(0).getPosition().y + (float) (gy * 1.2)), Landmark.DOWN_MOUTH_UP_MIDDLE));//bottom
            // Each landmark after the middle is pushed away from its mirror at index size-i, by
            // 1.5 times the x gap and twice the y gap; with eight landmarks, indices 7, 6 and 5
            // pair with 1, 2 and 3.
            for (int i = landmarks.size() - 1; i > landmarks.size() / 2; i--) {//tip point
                ret.add(new Landmark(new PointF(landmarks.get(i).getPosition().x + (float) ((landmarks.get(i).getPosition().x - landmarks.get(landmarks.size() - i).getPosition().x) * 1.5), landmarks.get(i).getPosition().y + (landmarks.get(i).getPosition().y - landmarks.get(landmarks.size() - i).getPosition().y) * 2f), Landmark.DUMMY));
            }
            ret.add(new_up);//up
            // The ring ends with landmarks 3 and 4, then is extended with force_up true.
            ret.addAll(landmarks.subList(3, 5));//end point
            return generateExtendedLandmarks(ret, no_ext_point, flag, true);
        } else return null;
    }
}
