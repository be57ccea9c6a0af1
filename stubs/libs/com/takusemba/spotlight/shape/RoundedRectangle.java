// Stand-in for Spotlight's RoundedRectangle shape: a rounded rectangular hole centred on the anchor.
package com.takusemba.spotlight.shape;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class RoundedRectangle implements Shape {

    private final float height;
    private final float width;
    private final float radius;
    private final long duration;

    /**
     * The interpolator is ignored and the shape is drawn only at full size; Spotlight eases it
     * open.
     */
    public RoundedRectangle(float height, float width, float radius, long duration, TimeInterpolator interpolator) {
        this.height = height;
        this.width = width;
        this.radius = radius;
        this.duration = duration;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void draw(Canvas canvas, PointF point, Paint paint) {
        canvas.drawRoundRect(point.x - width / 2, point.y - height / 2, point.x + width / 2, point.y + height / 2, radius, radius, paint);
    }
}
