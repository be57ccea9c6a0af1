/*
 * Backs a spinner with a list of date filters. Each row shows the filter's date, coloured by
 * whether that filter is selected.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.viewModel.DateFilterViewModel;

import java.util.List;

/**
 * Spinner of the progress screen's date filters. The selected filter is shown in the accent
 * colour, the others in the text colour.
 */
public class DateFilterSpinnerAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Held by reference, so edits to the caller's list show after notifyDataSetChanged.
     */
    private final List<DateFilterViewModel> items;

    public DateFilterSpinnerAdapter(Context context, List<DateFilterViewModel> items) {
        mContext = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the filter itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; a new one is inflated only when none is passed in.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.row_profile_subject_spinner_list, parent, false);
        }
        TextView textView = convertView.findViewById(R.id.tv_title);
        DateFilterViewModel item = items.get(position);
        textView.setText(item.getDate());
        // Colour is set on every call, since a reused row may still carry another entry's colour.
        textView.setTextColor(mContext.getResources().getColor(item.isSelected() ? R.color.colorChapterUrduBg : R.color.colorText));
        return convertView;
    }
}
