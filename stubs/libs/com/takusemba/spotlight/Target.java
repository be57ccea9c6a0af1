// Stand-in for Spotlight's Target: one step of a spotlight tour, an anchor view with its shape, effect, overlay and listener.
package com.takusemba.spotlight;

import android.view.View;

import com.takusemba.spotlight.effet.Effect;
import com.takusemba.spotlight.shape.Shape;

public class Target {

    final View anchor;
    final View overlay;
    final Effect effect;
    final Shape shape;
    final OnTargetListener listener;

    /**
     * Unset here, the anchor means the view's centre and the shape means no hole; Spotlight
     * defaults to point (0, 0) and a circle of radius 100.
     */
    private Target(Builder b) {
        anchor = b.anchor;
        overlay = b.overlay;
        effect = b.effect;
        shape = b.shape;
        listener = b.listener;
    }

    public static class Builder {

        private View anchor;
        private View overlay;
        private Effect effect;
        private Shape shape;
        private OnTargetListener listener;

        public Builder setAnchor(View anchor) {
            this.anchor = anchor;
            return this;
        }

        public Builder setOverlay(View overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder setEffect(Effect effect) {
            this.effect = effect;
            return this;
        }

        public Builder setShape(Shape shape) {
            this.shape = shape;
            return this;
        }

        public Builder setOnTargetListener(OnTargetListener listener) {
            this.listener = listener;
            return this;
        }

        public Target build() {
            return new Target(this);
        }
    }
}
