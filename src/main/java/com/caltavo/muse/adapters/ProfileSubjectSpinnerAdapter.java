/*
 * Feeds a spinner whose rows are plain text labels, each coloured by what the label names. In
 * subject mode the colour comes from BaseActivity.getSubjectColor; otherwise it comes from
 * getTextColor, which maps note-type labels to chapter colours. The "All subjects" label is always
 * shown in the neutral text colour.
 */
package com.caltavo.muse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseActivity;

import java.util.List;

public class ProfileSubjectSpinnerAdapter extends BaseAdapter {
    /**
     * Taken from an untyped List in the constructor, so every element must be a String or getView
     * fails with ClassCastException.
     */
    private final List<String> items;
    private final int mResource;
    private final LayoutInflater mInflater;
    private final Context mContext;
    /**
     * Chooses which colour lookup getView uses for every row.
     */
    private boolean isSubjectSpinner;

    public ProfileSubjectSpinnerAdapter(Context context, int resource, List objects, boolean isSubjectSpinner) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        items = objects;
        this.isSubjectSpinner = isSubjectSpinner;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row view is reused as is; only a new one is inflated, with no parent, so the
        // row layout's own size attributes are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(
                    R.layout.row_profile_subject_spinner_list, null);
        }
        TextView textView = convertView.findViewById(R.id.tv_title);
        textView.setText(items.get(position));
        if (isSubjectSpinner) {
            textView.setTextColor(BaseActivity.getSubjectColor(mContext, items.get(position)));
        } else
            textView.setTextColor(getTextColor(mContext, items.get(position)));
        // Checked after the mode-specific colour so that "All subjects" overrides it in either
        // mode.
        if (items.get(position).equals("All subjects"))
            textView.setTextColor(mContext.getResources().getColor(R.color.colorText));
        return convertView;
    }

    /**
     * Maps a note-type label in two steps: the label becomes an index, then the index picks a
     * colour resource. For example, "Voice" gives 2, which gives colorChapterMathBg. A null or
     * unknown label keeps index -1, matches no branch and returns 0, which as an ARGB colour is
     * fully transparent.
     */
    public static int getTextColor(Context mContext, String title) {
        int color = -1;
        if (title != null) {
            switch (title) {
                case "Vo":
                    color = 0;
                    break;
                case "Doodle":
                    color = 1;
                    break;
                case "Voice":
                    color = 2;
                    break;
                case "Text":
                    color = 3;
                    break;
                case "All notes":
                    color = 4;
                    break;
            }
            if (color == 0) {
                return mContext.getResources().getColor(R.color.colorChapterEnglishBg);
            } else if (color == 1) {
                return mContext.getResources().getColor(R.color.colorChapterUrduBg);
            } else if (color == 2) {
                return mContext.getResources().getColor(R.color.colorChapterMathBg);
            } else if (color == 3)
                return mContext.getResources().getColor(R.color.colorChapterScienceBg);
            else if (color == 4)
                return mContext.getResources().getColor(R.color.colorText);
        }
        return 0;
    }
}
