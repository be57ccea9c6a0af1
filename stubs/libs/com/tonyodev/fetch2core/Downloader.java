// Stand-in for fetch2core's Downloader (Fetch 3 download manager): only its Response, the HTTP answer kept with a failed download.
package com.tonyodev.fetch2core;

public interface Downloader {

    class Response {

        private final String errorResponse;

        public Response(String errorResponse) {
            this.errorResponse = errorResponse;
        }

        /** The body of a response that was not successful. */
        public String getErrorResponse() {
            return errorResponse;
        }
    }
}
