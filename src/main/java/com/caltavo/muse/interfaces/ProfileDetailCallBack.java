package com.caltavo.muse.interfaces;

/** Told when a kid profile is picked in the profile list. */
public interface ProfileDetailCallBack {
    void SwitchScreen(boolean isKidSelected, String name);
}
