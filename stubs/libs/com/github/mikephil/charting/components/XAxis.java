// Stand-in for MPAndroidChart's XAxis: the horizontal axis.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    public XAxisPosition position = XAxisPosition.TOP;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }

    /** The end labels are always drawn inside the chart. */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }
}
