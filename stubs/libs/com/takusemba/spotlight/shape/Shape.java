// Stand-in for Spotlight's Shape: the hole cut around a target's anchor.
package com.takusemba.spotlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public interface Shape {

    /** How long the shape takes to open or close, in milliseconds. */
    long getDuration();

    void draw(Canvas canvas, PointF point, Paint paint);
}
