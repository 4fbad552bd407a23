package com.midatia.android.beautylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/** A sticker placed on the picture: it holds the view of getMainView() and moves with a drag. */
public abstract class StickerView extends FrameLayout {
    private int gid;
    private float downX, downY;
    private int downLeft, downTop;

    /** Placed at left/top of its parent, sized to img; gid is the sticker's group id. */
    public StickerView(Context context, int left, int top, Bitmap img, int gid) {
        super(context);
        this.gid = gid;
        // Top-left gravity makes the margins measure from the parent's top-left corner.
        LayoutParams params = new LayoutParams(img.getWidth(), img.getHeight(), Gravity.TOP | Gravity.LEFT);
        params.leftMargin = left;
        params.topMargin = top;
        setLayoutParams(params);
        init();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // This runs during construction, before a subclass's fields are set, so getMainView must
        // not rely on them.
        addView(getMainView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public abstract View getMainView();

    // The sticker's margins in its parent follow the finger's travel since the touch went down.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The parent's layout params must carry margins.
        MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because view-local ones shift as the sticker
                // moves under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = params.leftMargin;
                downTop = params.topMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                params.leftMargin = downLeft + (int) (event.getRawX() - downX);
                params.topMargin = downTop + (int) (event.getRawY() - downY);
                setLayoutParams(params);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
