// Stand-in for fetch2's NetworkType (Fetch 3 download manager): which networks a download may use.
package com.tonyodev.fetch2;

public enum NetworkType {
    /** Only in a configuration: the requests' own network types apply. */
    GLOBAL_OFF, ALL, WIFI_ONLY
}
