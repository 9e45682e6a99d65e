// Stand-in for Lighter's me.samlss.lighter.shape.LighterShape (the library is not served by any registry
// here): the outline drawn around a highlighted view. Lighter cuts the path out of its dimmed overlay and then
// lets the shape draw on it (onDraw), with its paint.
package me.samlss.lighter.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public abstract class LighterShape {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path;
    private RectF viewBounds;

    protected LighterShape() {
        paint.setColor(Color.WHITE);
    }

    public Paint getPaint() {
        return paint;
    }

    /** Null until the highlighted view's bounds are known. */
    public Path getPath() {
        return path;
    }

    public RectF getViewBounds() {
        return viewBounds;
    }

    /** Bounds of the highlighted view in the overlay's coordinates. */
    public void setViewBounds(RectF bounds) {
        viewBounds = new RectF(bounds);
        path = buildPath(viewBounds);
    }

    protected abstract Path buildPath(RectF bounds);

    public void onDraw(Canvas canvas) {
    }
}
