package com.mivetor.traction;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps a scrollable child and decides for each gesture whether ancestors may take the touch
 * stream.
 */
public final class NestedScrollingHost extends FrameLayout {
    public final int touchSlop;
    public float lastTouchX;
    public float lastTouchY;

    public NestedScrollingHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Distance in pixels, scaled for screen density, that a finger must travel before the
        // movement counts as a scroll.
        touchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent e) {
        // The start point is recorded only on down, so every move is measured from where the
        // gesture began.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            lastTouchX = e.getX();
            lastTouchY = e.getY();
            // Don't allow parent to intercept touch events until moving is detected.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = e.getX() - lastTouchX;
            float dy = e.getY() - lastTouchY;
            // Vertical means past the slop and steeper than about 1:2. For example, dx=30 and
            // dy=20 gives 40 > 30, so it is vertical.
            if (Math.abs(dy) > touchSlop && Math.abs(dy) * 2 > Math.abs(dx)) {
                // It's a vertical scroll. Disallow parents to intercept.
                // Let the child handle the vertical scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else {
                // It's a horizontal scroll or small movement. Allow the parent to intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // This view never intercepts on its own. It only changes whether the parent may.
        return super.onInterceptTouchEvent(e);
    }
}
