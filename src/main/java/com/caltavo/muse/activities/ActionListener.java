package com.caltavo.muse.activities;

/** Pause, resume, remove and retry of one download, by its fetch id. */
public interface ActionListener {
    void onPauseDownload(int id);

    void onResumeDownload(int id);

    void onRemoveDownload(int id);

    void onRetryDownload(int id);
}
