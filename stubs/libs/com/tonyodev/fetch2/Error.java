// Stand-in for fetch2's Error (Fetch 3 download manager): why a download failed, with its cause and, for an HTTP failure, the server's answer.
package com.tonyodev.fetch2;

import com.tonyodev.fetch2core.Downloader;

public final class Error {

    private final String name;
    private final Throwable throwable;
    private final Downloader.Response httpResponse;

    Error(String name, Throwable throwable, Downloader.Response httpResponse) {
        this.name = name;
        this.throwable = throwable;
        this.httpResponse = httpResponse;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /** The response of a request that was not successful, else null. */
    public Downloader.Response getHttpResponse() {
        return httpResponse;
    }

    @Override
    public String toString() {
        return name;
    }
}
