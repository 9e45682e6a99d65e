// Stand-in for Lighter's me.samlss.lighter.parameter.LighterParameter (the library is not served by any
// registry here): one highlight step — the view to light up, the shape around it and the tip layout shown
// next to it.
package me.samlss.lighter.parameter;

import android.view.View;

import me.samlss.lighter.shape.LighterShape;

public class LighterParameter {

    private View highlightedView;
    private LighterShape lighterShape;
    private int tipLayoutId;

    public View getHighlightedView() {
        return highlightedView;
    }

    public LighterShape getLighterShape() {
        return lighterShape;
    }

    public int getTipLayoutId() {
        return tipLayoutId;
    }

    public static class Builder {
        private final LighterParameter parameter = new LighterParameter();

        public Builder setHighlightedView(View view) {
            parameter.highlightedView = view;
            return this;
        }

        public Builder setLighterShape(LighterShape shape) {
            parameter.lighterShape = shape;
            return this;
        }

        public Builder setTipLayoutId(int layoutId) {
            parameter.tipLayoutId = layoutId;
            return this;
        }

        public LighterParameter build() {
            return parameter;
        }
    }
}
