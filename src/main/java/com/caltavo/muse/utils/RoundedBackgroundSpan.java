/*
 * Draws a stretch of text as a black label on a white box with rounded corners and a green
 * outline. getSize reports the measured text width, so layout reserves exactly that space. draw
 * then fills the same width between the line's top and bottom, draws the text at the baseline and
 * strokes the outline last so it sits on top of the fill.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.caltavo.muse.R;

public class RoundedBackgroundSpan extends ReplacementSpan {
    private static int CORNER_RADIUS = 25;
    private int backgroundColor = 0;
    private int textColor = 0;

    public RoundedBackgroundSpan(Context context) {
        super();
        backgroundColor = context.getResources().getColor(R.color.color_white);
        textColor = context.getResources().getColor(R.color.color_black);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        RectF rect = new RectF(x, top, x + measureText(paint, text, start, end), bottom);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(rect, paint);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        paint.setColor(Color.BLACK);

        canvas.drawText(text, start, end, x, y, paint);
        // The outline uses an 8 pixel stroke on the same rectangle as the fill.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GREEN);
        paint.setStrokeWidth(8);
        canvas.drawRect(rect, paint);


    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(text, start, end));
    }

    private float measureText(Paint paint, CharSequence text, int start, int end) {
        return paint.measureText(text, start, end);
    }
}
