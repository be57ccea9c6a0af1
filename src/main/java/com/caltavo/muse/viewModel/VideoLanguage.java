/*
 * Pairs a language label with the Uri of its file and a selection flag. Only the flag can change
 * after construction.
 */
package com.caltavo.muse.viewModel;

import android.net.Uri;

/**
 * One audio language of a video and the file that plays it.
 */
public class VideoLanguage {
    private String language;
    private Uri uri;
    private boolean selected;

    public VideoLanguage(String language, Uri uri, boolean selected) {
        this.language = language;
        this.uri = uri;
        this.selected = selected;
    }

    public String getLanguage() {
        return language;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean getSelected() {
        return selected;
    }

    /**
     * Changes only this entry's flag. Nothing here clears the flag of other entries when this one
     * is selected.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
