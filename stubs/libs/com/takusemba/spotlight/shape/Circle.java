// Stand-in for Spotlight's Circle shape: a round hole of the given radius.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class Circle implements Shape {

    private final float radius;
    private final long duration;

    /**
     * The interpolator is ignored; Spotlight uses it to ease the circle open.
     */
    public Circle(float radius, long duration, TimeInterpolator interpolator) {
        this.radius = radius;
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void draw(Canvas canvas, PointF point, Paint paint) {
        canvas.drawCircle(point.x, point.y, radius, paint);
    }
}
