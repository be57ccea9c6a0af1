package com.caltavo.muse;

import com.caltavo.muse.stubserver.ApiServer;

/** Starts the stand-in API server once and points the app at it with its own setting, "muse.server". */
public final class TestSupport {

    private static ApiServer server;

    private TestSupport() {
    }

    /** Call before any app class loads, e.g. first thing in a @Before method. */
    public static synchronized ApiServer server() {
        if (server == null) {
            try {
                server = ApiServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.setProperty("muse.server", server.url());
        }
        return server;
    }
}
