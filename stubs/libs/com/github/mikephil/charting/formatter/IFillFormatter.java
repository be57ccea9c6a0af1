// Stand-in for MPAndroidChart's IFillFormatter: where the filled area under a line ends.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public interface IFillFormatter {

    /** The y value the fill runs down to. */
    float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider);
}
