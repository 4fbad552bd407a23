/*
 * Fixes the arithmetic of Landmark.generateExtendedLandmarks, which adds evenly spaced DUMMY
 * points between consecutive landmarks and back to the first, optionally shifted vertically. It
 * also covers generateExtendedLandmarksForDarkPath on a ten-point mouth outline, including its
 * null result for an empty list.
 */
package com.midatia.android.beautylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LandmarkTest {

    /**
     * Takes x,y pairs; each landmark's type is its index, so the returned points can be told apart
     * from inserted ones.
     */
    private static List<Landmark> points(float... xy) {
        List<Landmark> list = new ArrayList<>();
        for (int i = 0; i < xy.length; i += 2) {
            list.add(new Landmark(new PointF(xy[i], xy[i + 1]), i / 2));
        }
        return list;
    }

    @Test
    public void extendsEvenlyAndClosesTheLoop() {
        List<Landmark> square = points(0, 0, 40, 0, 40, 40, 0, 40);
        // Four corners with 3 extra points on each of the 4 segments, counting the closing one,
        // gives 4 + 4 × 3 = 16. A 40-long side split in four gives steps of 10.
        List<Landmark> flat = Landmark.generateExtendedLandmarks(square, 3, 0, false);
        assertEquals(16, flat.size());
        assertSame(square.get(0), flat.get(0));
        assertEquals(10f, flat.get(1).getPosition().x, 1e-4);
        assertEquals(Landmark.DUMMY, flat.get(1).getType());
        assertEquals(40f, flat.get(9).getPosition().y, 1e-4); // 40,40 -> 0,40: x walks back
        // Index 10 is the second inserted point on 40,40 → 0,40, two steps back from 40, so x is
        // 20.
        assertEquals(20f, flat.get(10).getPosition().x, 1e-4);
        assertEquals(10f, flat.get(15).getPosition().y, 1e-4); // closing segment 0,40 -> 0,0
    }

    @Test
    public void shiftsByFlagPercentOfTheVerticalDistance() {
        // Rightwards (delX < 0) goes up, leftwards goes down, force_up always goes down (adds to y).
        List<Landmark> slope = points(0, 0, 20, 10);
        // The only inserted point on each segment is its midpoint, at y 5. A 50 flag shifts it by
        // half the vertical distance of 10, which is 5. Index 3 lies on the closing segment 20,10
        // → 0,0, which runs leftwards, so it moves down.
        List<Landmark> up = Landmark.generateExtendedLandmarks(slope, 1, 50, false);
        assertEquals(5f - 5f, up.get(1).getPosition().y, 1e-4);
        assertEquals(5f + 5f, up.get(3).getPosition().y, 1e-4);
        List<Landmark> forced = Landmark.generateExtendedLandmarks(slope, 1, 50, true);
        // With force_up set, the shift is added to y on the rightward segment as well: 5 + 5 = 10.
        assertEquals(10f, forced.get(1).getPosition().y, 1e-4);
    }

    @Test
    public void darkPathSmoothsTheInnerMouth() {
        List<Landmark> mouth = points(0, 10, 10, 5, 20, 4, 30, 5, 40, 10, 50, 12, 40, 15, 30, 16, 20, 16, 10, 15);
        List<Landmark> path = Landmark.generateExtendedLandmarksForDarkPath(mouth, 2, 10);
        // end, bottom, 4 tip points (i = 9..6), up, landmarks 3 and 4: 9 points, each with 2 more.
        assertEquals(27, path.size());
        assertSame(mouth.get(0), path.get(0));
        // bottom: x + gx * 0.2, y + gy * 1.2 with gx = 0 - 50, gy = -(10 - 12)
        assertEquals(-10f, path.get(3).getPosition().x, 1e-4);
        // x = 0 + (−50) × 0.2 = −10 and y = 10 + 2 × 1.2 = 12.4.
        assertEquals(12.4f, path.get(3).getPosition().y, 1e-4);
        // Each base point is followed by its 2 inserted points, so index 24 = 8 × 3 is the ninth
        // base point, landmark 4.
        assertSame(mouth.get(4), path.get(24));
        assertNull(Landmark.generateExtendedLandmarksForDarkPath(new ArrayList<Landmark>(), 2, 10));
    }
}
