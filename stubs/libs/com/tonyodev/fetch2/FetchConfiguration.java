// Stand-in for fetch2's FetchConfiguration (Fetch 3 download manager): the settings a Fetch instance downloads with.
package com.tonyodev.fetch2;

import android.content.Context;

public class FetchConfiguration {

    final Context context;
    final int concurrentLimit;
    final boolean retryOnNetworkGain;
    final int autoRetryMaxAttempts;
    final NetworkType globalNetworkType;
    final boolean logging;

    private FetchConfiguration(Builder b) {
        context = b.context.getApplicationContext();
        concurrentLimit = b.concurrentLimit;
        retryOnNetworkGain = b.retryOnNetworkGain;
        autoRetryMaxAttempts = b.autoRetryMaxAttempts;
        globalNetworkType = b.globalNetworkType;
        logging = b.logging;
    }

    public static class Builder {

        private final Context context;
        private int concurrentLimit = 1;
        private boolean retryOnNetworkGain;
        private int autoRetryMaxAttempts;
        private NetworkType globalNetworkType = NetworkType.GLOBAL_OFF;
        private boolean logging;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            concurrentLimit = limit;
            return this;
        }

        /** The stand-in keeps no download records on disk, so there are none to check against their files. */
        public Builder enableFileExistChecks(boolean enabled) {
            return this;
        }

        /** A download that fails while there is no network waits for the network instead. */
        public Builder enableRetryOnNetworkGain(boolean enabled) {
            retryOnNetworkGain = enabled;
            return this;
        }

        public Builder setAutoRetryMaxAttempts(int attempts) {
            autoRetryMaxAttempts = attempts;
            return this;
        }

        /** Unless GLOBAL_OFF, this network type applies to every request in place of its own. */
        public Builder setGlobalNetworkType(NetworkType networkType) {
            globalNetworkType = networkType;
            return this;
        }

        public Builder enableLogging(boolean enabled) {
            logging = enabled;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
