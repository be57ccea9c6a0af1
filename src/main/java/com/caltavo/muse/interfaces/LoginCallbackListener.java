package com.caltavo.muse.interfaces;

/** Lets the login steps in LoginUtils show or hide the host screen's toolbar. */
public interface LoginCallbackListener {
    void setToolbarVisibility(boolean visible);
}
