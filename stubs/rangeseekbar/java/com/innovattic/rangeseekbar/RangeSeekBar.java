// Stand-in for com.innovattic.rangeseekbar.RangeSeekBar (the library is not served by any registry here):
// a horizontal bar from 0 to max with two thumbs. Dragging a thumb moves it (up to the other thumb) and
// reports both values to the listener.
package com.innovattic.rangeseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    public interface SeekBarChangeListener {
        void onStartedSeeking();

        void onStoppedSeeking();

        void onValueChanged(int minThumbValue, int maxThumbValue);
    }

    private static final int THUMB_NONE = 0;
    private static final int THUMB_MIN = 1;
    private static final int THUMB_MAX = 2;

    private int max = 100;
    private int minThumbValue = 0;
    private int maxThumbValue = 100;
    private SeekBarChangeListener listener;
    private int activeThumb = THUMB_NONE;

    private final float thumbRadius;
    private final float barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Custom XML attributes in attrs are not read here: the thumb size, bar height and colours are
     * fixed. The library instead styles the bar and thumbs from its own attributes.
     */
    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        barPaint.setColor(Color.LTGRAY);
        rangePaint.setColor(Color.DKGRAY);
        thumbPaint.setColor(Color.BLACK);
    }

    public int getMax() {
        return max;
    }

    /** A max thumb resting at the old end moves to the new end; both thumbs stay inside the bar. */
    public void setMax(int max) {
        boolean atEnd = maxThumbValue == this.max;
        this.max = Math.max(0, max);
        maxThumbValue = atEnd ? this.max : Math.min(maxThumbValue, this.max);
        minThumbValue = Math.min(minThumbValue, maxThumbValue);
        invalidate();
    }

    public int getMinThumbValue() {
        return minThumbValue;
    }

    /** Set from code, a thumb stays inside the bar and pushes the other thumb along if it passes it. */
    public void setMinThumbValue(int value) {
        minThumbValue = Math.max(0, Math.min(value, max));
        maxThumbValue = Math.max(maxThumbValue, minThumbValue);
        invalidate();
    }

    public int getMaxThumbValue() {
        return maxThumbValue;
    }

    public void setMaxThumbValue(int value) {
        maxThumbValue = Math.max(0, Math.min(value, max));
        minThumbValue = Math.min(minThumbValue, maxThumbValue);
        invalidate();
    }

    public void setSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) Math.ceil(thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
            resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float usableWidth() {
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float xOf(int value) {
        return left() + (max == 0 ? 0 : usableWidth() * value / max);
    }

    private int valueAt(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - left()) / usableWidth()));
        return Math.round(fraction * max);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = xOf(minThumbValue);
        float maxX = xOf(maxThumbValue);
        canvas.drawRect(left(), centerY - barHeight / 2, left() + usableWidth(), centerY + barHeight / 2, barPaint);
        canvas.drawRect(minX, centerY - barHeight / 2, maxX, centerY + barHeight / 2, rangePaint);
        canvas.drawCircle(minX, centerY, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, centerY, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken; when they overlap, the one that still has room to move.
                float toMin = Math.abs(x - xOf(minThumbValue));
                float toMax = Math.abs(x - xOf(maxThumbValue));
                if (Math.min(toMin, toMax) > thumbRadius * 2) return false;
                if (toMin == toMax) {
                    activeThumb = x < xOf(minThumbValue) ? THUMB_MIN : THUMB_MAX;
                } else {
                    activeThumb = toMin < toMax ? THUMB_MIN : THUMB_MAX;
                }
                if (listener != null) listener.onStartedSeeking();
                moveActiveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (activeThumb == THUMB_NONE) return false;
                moveActiveThumb(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (activeThumb == THUMB_NONE) return false;
                activeThumb = THUMB_NONE;
                if (listener != null) listener.onStoppedSeeking();
                return true;
            default:
                return activeThumb != THUMB_NONE;
        }
    }

    private void moveActiveThumb(float x) {
        int value = valueAt(x);
        int oldMin = minThumbValue;
        int oldMax = maxThumbValue;
        // A dragged thumb stops at the other one.
        if (activeThumb == THUMB_MIN) {
            setMinThumbValue(Math.min(value, maxThumbValue));
        } else {
            setMaxThumbValue(Math.max(value, minThumbValue));
        }
        if (listener != null && (oldMin != minThumbValue || oldMax != maxThumbValue)) {
            listener.onValueChanged(minThumbValue, maxThumbValue);
        }
    }
}
