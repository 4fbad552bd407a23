/*
 * Drives ImageViewTouchAndDraw1 with synthetic touches and checks its points list. After a down
 * and thirty moves, a move near the first point appends that same first point object, and later
 * moves add nothing. Each handled touch triggers one invalidate. After resetView, a new outline
 * closes only at its own start.
 */
package com.talrinia.android;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ImageViewTouchAndDraw1Test {
    private static void touch(ImageViewTouchAndDraw1 view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    @Test
    public void touchNearTheFirstPointAfterThirtyPointsClosesTheOutline() {
        ImageViewTouchAndDraw1 view = new ImageViewTouchAndDraw1(RuntimeEnvironment.getApplication(), null);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 1; i <= 30; i++)
            touch(view, MotionEvent.ACTION_MOVE, 10 + 5 * i, 40);
        // (13,12) is 3 and 2 pixels off the start (10,10): 1 down, plus 30 moves, plus this
        // closing entry gives 32.
        touch(view, MotionEvent.ACTION_MOVE, 13, 12);
        assertEquals(32, view.points.size());
        assertSame(view.points.get(0), view.points.get(31));

        touch(view, MotionEvent.ACTION_MOVE, 100, 100);
        assertEquals(32, view.points.size());
    }

    @Test
    public void dragRedrawsAndAfterResetTheNewOutlineClosesAtItsOwnStart() {
        // A single-element array lets the anonymous subclass's invalidate override bump a counter.
        int[] invalidated = {0};
        ImageViewTouchAndDraw1 view = new ImageViewTouchAndDraw1(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void invalidate() {
                invalidated[0]++;
            }
        };
        int before = invalidated[0];
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 1; i <= 30; i++)
            touch(view, MotionEvent.ACTION_MOVE, 10 + 5 * i, 40);
        touch(view, MotionEvent.ACTION_MOVE, 13, 12);
        assertEquals(before + 32, invalidated[0]);

        view.resetView();
        touch(view, MotionEvent.ACTION_DOWN, 200, 200);
        for (int i = 1; i <= 30; i++)
            touch(view, MotionEvent.ACTION_MOVE, 200 - 5 * i, 150);
        // (12,11) is near the old start only, so it is kept as a plain point (32 entries);
        // (202,203) then closes the new outline as entry 33.
        touch(view, MotionEvent.ACTION_MOVE, 12, 11);
        touch(view, MotionEvent.ACTION_MOVE, 202, 203);
        assertEquals(33, view.points.size());
        assertSame(view.points.get(0), view.points.get(32));
    }
}
