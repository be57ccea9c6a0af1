// Stand-in for MPAndroidChart's AxisBase: what the two kinds of axis share.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase {

    public int textColor = Color.BLACK;
    public float textSize = 10f;
    public int axisLineColor = Color.GRAY;
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public ValueFormatter valueFormatter = new ValueFormatter() {
    };
    private Float axisMinimum;

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    /** Labels are drawn only at the ends of the axis, so the granularity does not matter. */
    public void setGranularityEnabled(boolean enabled) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    /** The fixed minimum, or the smallest value when none is set. */
    public float getAxisMinimum() {
        return axisMinimum != null ? axisMinimum : dataMinimum;
    }

    /** Set by the chart from its data. */
    public float dataMinimum;
}
