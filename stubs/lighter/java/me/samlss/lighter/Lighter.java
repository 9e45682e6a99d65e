// Stand-in for Lighter's me.samlss.lighter.Lighter (the library is not served by any registry here): dims the
// activity's window, leaves a hole over one highlighted view at a time (drawn by its shape) and shows the
// step's tip layout below it (or above it when there is no room below). show() starts with the first step,
// next() moves on (past the last step it dismisses), dismiss() removes the overlay.
package me.samlss.lighter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import me.samlss.lighter.parameter.LighterParameter;
import me.samlss.lighter.shape.LighterShape;

/**
 * Runs a walkthrough of highlight steps over an activity: show() adds a full-window Overlay to the
 * decor view and shows the first step, next() advances and dismisses after the last, and dismiss()
 * removes the overlay. Overlay dims the window, cuts the step's shape out of the dimming and
 * swallows all touches.
 */
public class Lighter {

    private final Activity activity;
    private final List<LighterParameter> steps = new ArrayList<>();
    private int current = -1;
    private Overlay overlay;

    private Lighter(Activity activity) {
        this.activity = activity;
    }

    public static Lighter with(Activity activity) {
        return new Lighter(activity);
    }

    public Lighter addHighlight(LighterParameter parameter) {
        steps.add(parameter);
        return this;
    }

    public void show() {
        if (steps.isEmpty()) return;
        if (overlay == null) {
            overlay = new Overlay(activity);
            ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        current = 0;
        overlay.showStep(steps.get(current));
    }

    public void next() {
        if (overlay == null) return;
        if (current + 1 >= steps.size()) {
            dismiss();
            return;
        }
        current++;
        overlay.showStep(steps.get(current));
    }

    public void dismiss() {
        if (overlay != null) {
            ViewGroup parent = (ViewGroup) overlay.getParent();
            if (parent != null) parent.removeView(overlay);
            overlay = null;
        }
        current = -1;
    }

    /** The dimmed layer over the window; it takes every touch so the screen below stays still. */
    private static final class Overlay extends FrameLayout {
        private static final int DIM_COLOR = Color.argb(0xB3, 0, 0, 0);

        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private LighterParameter step;
        private View tip;

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        void showStep(LighterParameter parameter) {
            step = parameter;
            if (tip != null) removeView(tip);
            tip = parameter.getTipLayoutId() != 0
                ? LayoutInflater.from(getContext()).inflate(parameter.getTipLayoutId(), this, false)
                : null;
            if (tip != null) addView(tip);
            // The highlighted view's place is known only after layout.
            post(this::placeStep);
        }

        private void placeStep() {
            View target = step == null ? null : step.getHighlightedView();
            LighterShape shape = step == null ? null : step.getLighterShape();
            RectF bounds = null;
            if (target != null) {
                int[] targetAt = new int[2];
                int[] overlayAt = new int[2];
                target.getLocationInWindow(targetAt);
                getLocationInWindow(overlayAt);
                float left = targetAt[0] - overlayAt[0];
                float top = targetAt[1] - overlayAt[1];
                bounds = new RectF(left, top, left + target.getWidth(), top + target.getHeight());
                if (shape != null) shape.setViewBounds(bounds);
            }
            if (tip != null) {
                LayoutParams params = (LayoutParams) tip.getLayoutParams();
                tip.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
                if (bounds == null) {
                    params.gravity = android.view.Gravity.CENTER;
                    params.leftMargin = 0;
                    params.topMargin = 0;
                } else {
                    // The tip sits at the view's left edge, below it, or above it when it would
                    // run past the bottom; the library instead places it by the step's relative
                    // direction and offset.
                    params.gravity = android.view.Gravity.TOP | android.view.Gravity.START;
                    params.leftMargin = (int) Math.max(0, Math.min(bounds.left, getWidth() - tip.getMeasuredWidth()));
                    boolean roomBelow = bounds.bottom + tip.getMeasuredHeight() <= getHeight();
                    params.topMargin = (int) Math.max(0, roomBelow ? bounds.bottom : bounds.top - tip.getMeasuredHeight());
                }
                tip.setLayoutParams(params);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(DIM_COLOR);
            LighterShape shape = step == null ? null : step.getLighterShape();
            if (shape != null && shape.getPath() != null && step.getHighlightedView() != null) {
                canvas.drawPath(shape.getPath(), clearPaint);
                shape.onDraw(canvas);
            }
            canvas.restoreToCount(layer);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
