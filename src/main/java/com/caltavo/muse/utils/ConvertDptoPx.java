package com.caltavo.muse.utils;

import android.content.Context;

/**
 * Converts a dp value to pixels for the given context's display, as Helper.dpToPx does.
 */
public class ConvertDptoPx {
    private final Context context;
    private final int dp;

    public ConvertDptoPx(Context context, int dp) {
        this.context = context;
        this.dp = dp;
    }

    public int dpToPx() {
        return Helper.dpToPx(dp, context);
    }
}
