package com.caltavo.muse.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A word of an exercise text with a line under each of its text lines. The line is transparent
 * until setUnderLineColor gives it a colour, as it does for dictionary words.
 */
public class UnderlinedTextView extends AppCompatTextView {
    private final Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public UnderlinedTextView(Context context) {
        super(context);
        underlinePaint.setColor(Color.TRANSPARENT);
        underlinePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setUnderLineColor(int color) {
        underlinePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Layout layout = getLayout();
        if (layout == null) {
            return;
        }
        float half = underlinePaint.getStrokeWidth() / 2;
        for (int i = 0; i < layout.getLineCount(); i++) {
            float y = getTotalPaddingTop() + layout.getLineBottom(i) - half;
            float left = getTotalPaddingLeft() + layout.getLineLeft(i);
            float right = getTotalPaddingLeft() + layout.getLineRight(i);
            canvas.drawLine(left, y, right, y, underlinePaint);
        }
    }
}
