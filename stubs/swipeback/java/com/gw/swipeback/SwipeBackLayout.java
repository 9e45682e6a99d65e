// Stand-in for com.gw.swipeback.SwipeBackLayout (the library is not served by any registry here): a layout
// whose content (its first child) can be dragged down from the top. The listener hears the drag fraction as
// it moves and, once the content is let go, whether it was swiped away (past half the height or flung down)
// or slid back.
package com.gw.swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    public interface OnSwipeBackListener {
        void onViewPositionChanged(View mView, float swipeBackFraction, float swipeBackFactor);

        void onViewSwipeFinished(View mView, boolean isEnd);
    }

    /** Fraction of the height past which a release finishes the swipe. */
    private static final float SWIPE_BACK_FACTOR = 0.5f;

    private final ViewDragHelper dragHelper;
    private OnSwipeBackListener listener;
    private boolean settlingToEnd;
    private float downY;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getChildAt(0);
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return Math.max(0, Math.min(getHeight(), top));
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return 0;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                return getHeight();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                if (listener != null && getHeight() > 0) {
                    listener.onViewPositionChanged(changedView, (float) top / getHeight(), SWIPE_BACK_FACTOR);
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                settlingToEnd = yvel > dragHelper.getMinVelocity()
                    || releasedChild.getTop() > getHeight() * SWIPE_BACK_FACTOR;
                dragHelper.settleCapturedViewAt(0, settlingToEnd ? getHeight() : 0);
                ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_IDLE && listener != null && getChildCount() > 0) {
                    listener.onViewSwipeFinished(getChildAt(0), settlingToEnd);
                    settlingToEnd = false;
                }
            }
        });
    }

    public void setSwipeBackListener(OnSwipeBackListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() < downY) {
            // An upward move belongs to the content (it scrolls); only a downward one swipes back.
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}
