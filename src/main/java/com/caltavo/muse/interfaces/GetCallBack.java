package com.caltavo.muse.interfaces;

/**
 * Result of a DataFetcher call. onError gets the same type as onSuccess, usually null or the
 * error body.
 */
public interface GetCallBack<T> {
    void onSuccess(T t);

    void onError(T t);
}
