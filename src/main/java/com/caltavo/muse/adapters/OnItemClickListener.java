/*
 * Callback contract that reports a click by its list position.
 */
package com.caltavo.muse.adapters;

public interface OnItemClickListener {
    void onItemClick(int position);
}
