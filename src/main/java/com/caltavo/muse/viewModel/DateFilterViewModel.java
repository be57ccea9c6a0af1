package com.caltavo.muse.viewModel;

/**
 * One entry of the progress screen's date filter; the selected one is highlighted.
 */
public class DateFilterViewModel {
    private String date;
    private boolean selected;

    public DateFilterViewModel(String date, boolean selected) {
        this.date = date;
        this.selected = selected;
    }

    public String getDate() {
        return date;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
