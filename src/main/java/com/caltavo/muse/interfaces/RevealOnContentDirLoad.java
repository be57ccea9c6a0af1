package com.caltavo.muse.interfaces;

/** Told when the content directory list has loaded, or failed to. */
public interface RevealOnContentDirLoad {
    void onSuccess(String message);

    void onError(Throwable e);
}
