// Stand-in for MPAndroidChart's LineChart: draws its data sets plainly with the axes' end labels; a tap selects the nearest value and shows the marker.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

/** Dragging, scaling, zooming and animation are not offered; their setters keep the calls' shape only. */
public class LineChart extends View implements LineDataProvider {

    /**
     * Kept only for its getter and never drawn. MPAndroidChart draws the description text on the
     * chart, by default in the bottom right.
     */
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Never drawn here. In MPAndroidChart the right Y axis is enabled and drawn by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    private OnChartValueSelectedListener listener;
    private MarkerView marker;
    private Entry selected;

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void animateX(int durationMillis) {
    }

    public void setAutoScaleMinMaxEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setMarker(MarkerView marker) {
        this.marker = marker;
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        selected = null;
        invalidate();
    }

    /**
     * This redraws by itself, whereas MPAndroidChart's notifyDataSetChanged only recalculates and
     * leaves invalidate() to the caller.
     */
    public void notifyDataSetChanged() {
        selected = null;
        invalidate();
    }

    private float density() {
        return getResources().getDisplayMetrics().density;
    }

    private RectF area() {
        float d = density();
        return new RectF(40 * d, 12 * d, getWidth() - 12 * d, getHeight() - 24 * d);
    }

    /** The bounds of all values: left and right the x range, top the highest y and bottom the lowest. */
    private RectF range() {
        RectF r = null;
        for (int i = 0; data != null && i < data.getDataSetCount(); i++) {
            for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).getValues()) {
                if (r == null) {
                    r = new RectF(e.getX(), e.getY(), e.getX(), e.getY());
                }
                r.set(Math.min(r.left, e.getX()), Math.max(r.top, e.getY()), Math.max(r.right, e.getX()), Math.min(r.bottom, e.getY()));
            }
        }
        if (r == null) {
            return null;
        }
        axisLeft.dataMinimum = r.bottom;
        r.bottom = Math.min(r.bottom, axisLeft.getAxisMinimum());
        if (r.top <= r.bottom) {
            r.top = r.bottom + 1;
        }
        return r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF range = range();
        if (range == null) {
            return;
        }
        RectF area = area();
        float d = density();
        if (drawGridBackground) {
            paint.setColor(0xFFF0F0F0);
            canvas.drawRect(area, paint);
        }
        paint.setStrokeWidth(d);
        if (xAxis.drawAxisLine) {
            paint.setColor(xAxis.axisLineColor);
            float y = xAxis.position == XAxis.XAxisPosition.BOTTOM ? area.bottom : area.top;
            canvas.drawLine(area.left, y, area.right, y, paint);
        }
        if (axisLeft.drawAxisLine) {
            paint.setColor(axisLeft.axisLineColor);
            canvas.drawLine(area.left, area.top, area.left, area.bottom, paint);
        }
        paint.setTextSize(xAxis.textSize * d);
        paint.setColor(xAxis.textColor);
        float labelY = xAxis.position == XAxis.XAxisPosition.BOTTOM ? getHeight() - 6 * d : area.top - 2 * d;
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(xAxis.valueFormatter.getFormattedValue(range.left), area.left, labelY, paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(xAxis.valueFormatter.getFormattedValue(range.right), area.right, labelY, paint);
        paint.setTextSize(axisLeft.textSize * d);
        paint.setColor(axisLeft.textColor);
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(range.top), area.left - 4 * d, area.top + axisLeft.textSize * d, paint);
        canvas.drawText(axisLeft.valueFormatter.getFormattedValue(range.bottom), area.left - 4 * d, area.bottom, paint);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            ((LineDataSet) data.getDataSetByIndex(i)).draw(canvas, area, range, this, d);
        }
        if (selected != null && marker != null) {
            marker.draw(canvas, LineDataSet.toPixelX(selected.getX(), area, range), LineDataSet.toPixelY(selected.getY(), area, range));
        }
    }

    /** A tap selects the value nearest to it across, or nothing when there are no values. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // Selection here goes by horizontal pixel distance alone, with no limit. MPAndroidChart
        // also weighs the vertical distance, ignores taps too far from any value, and clears the
        // selection when the highlighted value is tapped again.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RectF range = range();
            RectF area = area();
            selected = null;
            float best = Float.MAX_VALUE;
            for (int i = 0; range != null && i < data.getDataSetCount(); i++) {
                for (Entry e : ((LineDataSet) data.getDataSetByIndex(i)).getValues()) {
                    float distance = Math.abs(LineDataSet.toPixelX(e.getX(), area, range) - event.getX());
                    if (distance < best) {
                        best = distance;
                        selected = e;
                    }
                }
            }
            if (selected != null) {
                Highlight highlight = new Highlight(selected.getX(), selected.getY());
                if (marker != null) {
                    marker.refreshContent(selected, highlight);
                }
                if (listener != null) {
                    listener.onValueSelected(selected, highlight);
                }
            } else if (listener != null) {
                listener.onNothingSelected();
            }
            invalidate();
        }
        return true;
    }
}
