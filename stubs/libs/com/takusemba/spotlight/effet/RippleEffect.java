// Stand-in for Spotlight's RippleEffect: drawn plainly as one still ring of the ripple's colour and radius.
package com.takusemba.spotlight.effet;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public class RippleEffect implements Effect {

    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleEffect(float offset, float radius, int color, long duration, TimeInterpolator interpolator, int repeatMode) {
        this.radius = offset + radius;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8f);
    }

    @Override
    public void draw(Canvas canvas, PointF point) {
        canvas.drawCircle(point.x, point.y, radius, paint);
    }
}
