package com.caltavo.muse.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.caltavo.muse.R;

import java.util.List;

/**
 * Spinner of plain names (grades, genders, languages) shown in the given row layout, whose
 * R.id.tv_title holds the text both in the closed spinner and in its drop-down.
 */
public class GradeSpinnerAdapter extends ArrayAdapter<String> {

    public GradeSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, R.id.tv_title, objects);
    }
}
