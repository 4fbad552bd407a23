/*
 * Checks StickerImageView placement. Built with position 30,40 and a 50x60 bitmap inside a
 * FrameLayout, its main view must appear at that spot and size, and a drag must move it by the
 * finger's travel.
 */
package com.midatia.android.beautylib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StickerImageViewTest {
    private static void touch(View view, int action, float x, float y) {
        // Down and event times are both 0 with no meta state. The event is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The image's place in the frame, and its size. */
    private static void assertShownAt(View image, int left, int top) {
        // Idling runs the pending layout pass, so the positions read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        View sticker = (View) image.getParent();
        // The image's place in the frame is the sticker's offset plus the image's offset inside
        // the sticker.
        assertEquals(left, sticker.getLeft() + image.getLeft());
        assertEquals(top, sticker.getTop() + image.getTop());
        assertEquals(50, image.getWidth());
        assertEquals(60, image.getHeight());
    }

    @Test
    public void stickerShowsAtItsPlaceAndFollowsADrag() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        Bitmap bitmap = Bitmap.createBitmap(50, 60, Bitmap.Config.ARGB_8888);
        StickerImageView sticker = new StickerImageView(activity, 30, 40, bitmap, 1);
        frame.addView(sticker);
        sticker.setImageBitmap(bitmap);
        assertShownAt(sticker.getMainView(), 30, 40);

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(sticker, MotionEvent.ACTION_MOVE, 30, 25);
        // The finger moves from 10,10 to 30,25, that is +20,+15, so the image moves from 30,40 to
        // 50,55.
        assertShownAt(sticker.getMainView(), 50, 55);
    }
}
