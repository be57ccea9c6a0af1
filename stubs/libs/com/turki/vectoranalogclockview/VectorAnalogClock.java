// Stand-in for VectorAnalogClock: a plain analog clock face showing the current time.
package com.turki.vectoranalogclockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.Calendar;

public class VectorAnalogClock extends RelativeLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean initialized;

    public VectorAnalogClock(Context context) {
        super(context);
    }

    public VectorAnalogClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VectorAnalogClock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VectorAnalogClock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /** Shows the plain face with hour, minute and second hands, ticking each second. */
    public void initializeSimple() {
        initialized = true;
        setWillNotDraw(false);
        paint.setStrokeCap(Paint.Cap.ROUND);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!initialized) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) * 0.9f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(r / 30);
        canvas.drawCircle(cx, cy, r, paint);
        Calendar now = Calendar.getInstance();
        float seconds = now.get(Calendar.SECOND);
        float minutes = now.get(Calendar.MINUTE) + seconds / 60;
        float hours = now.get(Calendar.HOUR) + minutes / 60;
        hand(canvas, cx, cy, hours / 12, r * 0.5f, r / 12);
        hand(canvas, cx, cy, minutes / 60, r * 0.75f, r / 18);
        paint.setColor(Color.RED);
        hand(canvas, cx, cy, seconds / 60, r * 0.85f, r / 40);
        postInvalidateDelayed(1000);
    }

    private void hand(Canvas canvas, float cx, float cy, float turn, float length, float width) {
        double angle = turn * 2 * Math.PI;
        paint.setStrokeWidth(width);
        canvas.drawLine(cx, cy, cx + (float) (Math.sin(angle) * length), cy - (float) (Math.cos(angle) * length), paint);
    }
}
