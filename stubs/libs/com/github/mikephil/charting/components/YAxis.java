// Stand-in for MPAndroidChart's YAxis: a vertical axis.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** No zero line is drawn. */
    public void setDrawZeroLine(boolean enabled) {
    }
}
