package com.caltavo.muse.adapters;

import android.content.Context;

import java.util.List;

/**
 * Spinner of ages, shown like the grade spinner.
 */
public class AgeSpinnerAdapter extends GradeSpinnerAdapter {

    public AgeSpinnerAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
    }
}
