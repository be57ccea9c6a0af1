/*
 * Chart marker that reads an entry's x value as epoch milliseconds and its y value as minutes. It
 * shows them in a "Spent ... minutes on ..." label floating above the highlighted point.
 */
package com.caltavo.muse.utils;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.caltavo.muse.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tvContent);

    }

    // runs every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Formatting and then parsing truncates x to midnight of its day in the default time zone;
        // one day is then added, so any x within day D is labelled D+1.
        String xAxisVale= mFormat.format(new Date(new Float(e.getX()).longValue()));
        Calendar calendar=Calendar.getInstance();


        try {
            calendar.setTime(mFormat.parse(xAxisVale));
            calendar.add(Calendar.DATE,1);
            tvContent.setText("Spent " + e.getY() + " minutes on "+ mFormat.format(new Date(calendar.getTimeInMillis())));
        }
        catch (ParseException ex)
        {
            ex.printStackTrace();
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, centring it above
        // the point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
