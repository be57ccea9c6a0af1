// Stand-in for MPAndroidChart's LineDataSet: a line's entries and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineDataSet implements ILineDataSet {

    List<Entry> values;
    final String label;
    boolean drawIcons = true;
    boolean drawValues = true;
    int color = Color.rgb(140, 234, 255);
    int circleColor = color;
    float lineWidth = 2.5f;
    float circleRadius = 8f;
    float circleHoleRadius = 4f;
    boolean drawCircleHole = true;
    float valueTextSize = 17f;
    boolean drawFilled;
    IFillFormatter fillFormatter;
    Drawable fillDrawable;
    int fillColor = color;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public List<Entry> getValues() {
        return values;
    }

    public void setValues(List<Entry> values) {
        this.values = values;
    }

    /** The chart reads the values each time it draws, so there is nothing to recompute. */
    public void notifyDataSetChanged() {
    }

    public void setDrawIcons(boolean enabled) {
        drawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int color) {
        circleColor = color;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public void setCircleRadius(float radius) {
        circleRadius = radius;
    }

    public void setCircleHoleRadius(float radius) {
        circleHoleRadius = radius;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillFormatter(IFillFormatter formatter) {
        fillFormatter = formatter;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    /** The pixel x of a value, when range holds the value bounds (bottom is the lowest y) and area the pixels. */
    public static float toPixelX(float x, RectF area, RectF range) {
        return range.width() == 0 ? area.centerX() : area.left + (x - range.left) / range.width() * area.width();
    }

    public static float toPixelY(float y, RectF area, RectF range) {
        return area.bottom - (y - range.bottom) / (range.top - range.bottom) * area.height();
    }

    /** Draws the fill, the line, its circles, and the values and icons when enabled. */
    public void draw(Canvas canvas, RectF area, RectF range, LineDataProvider chart, float density) {
        // MPAndroidChart's data sets have no draw method; its line chart renderer draws them. Here
        // the data set draws itself into area, using range as the value bounds.
        if (values.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Path line = new Path();
        for (int i = 0; i < values.size(); i++) {
            float px = toPixelX(values.get(i).getX(), area, range);
            float py = toPixelY(values.get(i).getY(), area, range);
            if (i == 0) {
                line.moveTo(px, py);
            } else {
                line.lineTo(px, py);
            }
        }
        if (drawFilled) {
            // With no fill formatter, the fill ends at the lowest y of range. The library falls
            // back to its default fill formatter instead.
            float fillY = toPixelY(fillFormatter != null ? fillFormatter.getFillLinePosition(this, chart) : range.bottom, area, range);
            Path fill = new Path(line);
            fill.lineTo(toPixelX(values.get(values.size() - 1).getX(), area, range), fillY);
            fill.lineTo(toPixelX(values.get(0).getX(), area, range), fillY);
            fill.close();
            if (fillDrawable != null) {
                canvas.save();
                canvas.clipPath(fill);
                fillDrawable.setBounds((int) area.left, (int) area.top, (int) area.right, (int) area.bottom);
                fillDrawable.draw(canvas);
                canvas.restore();
            } else {
                paint.setColor(fillColor);
                paint.setAlpha(85);
                canvas.drawPath(fill, paint);
            }
        }
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * density);
        paint.setColor(color);
        canvas.drawPath(line, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(valueTextSize * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Entry e : values) {
            float px = toPixelX(e.getX(), area, range);
            float py = toPixelY(e.getY(), area, range);
            paint.setColor(circleColor);
            canvas.drawCircle(px, py, circleRadius * density, paint);
            if (drawCircleHole) {
                paint.setColor(Color.WHITE);
                canvas.drawCircle(px, py, circleHoleRadius * density, paint);
            }
            if (drawValues) {
                paint.setColor(color);
                // Values are printed with String.valueOf, not passed through a value formatter as
                // the library does.
                canvas.drawText(String.valueOf(e.getY()), px, py - (circleRadius + 4) * density, paint);
            }
            if (drawIcons && e.getIcon() != null) {
                int half = (int) (circleRadius * density);
                // Icons are scaled to the circle's outer size, while the library draws them at
                // their intrinsic size.
                e.getIcon().setBounds((int) px - half, (int) py - half, (int) px + half, (int) py + half);
                e.getIcon().draw(canvas);
            }
        }
    }
}
