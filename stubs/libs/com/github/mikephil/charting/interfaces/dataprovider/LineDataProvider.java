// Stand-in for MPAndroidChart's LineDataProvider: the chart, as a fill formatter sees it.
package com.github.mikephil.charting.interfaces.dataprovider;

public interface LineDataProvider {
}
