// Stand-in for firebase-jobdispatcher's Job: a service to run, under a tag.
package com.firebase.jobdispatcher;

public class Job {

    final Class<? extends JobService> service;
    final String tag;

    private Job(Builder b) {
        service = b.service;
        tag = b.tag;
    }

    public static class Builder {

        private Class<? extends JobService> service;
        private String tag;

        Builder() {
        }

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Unlike the library's, this build() never rejects a missing service or tag.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
