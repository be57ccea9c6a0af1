// Stand-in for Spotlight's Effect: drawn around a target's anchor under the hole.
package com.takusemba.spotlight.effet;

import android.graphics.Canvas;
import android.graphics.PointF;

public interface Effect {

    void draw(Canvas canvas, PointF point);
}
