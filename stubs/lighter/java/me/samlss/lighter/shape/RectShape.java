// Stand-in for Lighter's me.samlss.lighter.shape.RectShape (the library is not served by any registry here):
// a rounded rectangle around the highlighted view, with an optional blurred glow outside it.
package me.samlss.lighter.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

public class RectShape extends LighterShape {

    private final float rx;
    private final float ry;
    private final float blurRadius;

    public RectShape(float rx, float ry, float blurRadius) {
        this.rx = rx;
        this.ry = ry;
        this.blurRadius = blurRadius;
    }

    @Override
    protected Path buildPath(RectF bounds) {
        Path path = new Path();
        path.addRoundRect(bounds, rx, ry, Path.Direction.CW);
        return path;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (blurRadius > 0 && canvas != null && getPath() != null) {
            getPaint().setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
            canvas.drawPath(getPath(), getPaint());
            getPaint().setMaskFilter(null);
        }
    }
}
