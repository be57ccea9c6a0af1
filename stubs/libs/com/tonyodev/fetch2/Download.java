// Stand-in for fetch2's Download (Fetch 3 download manager): the state of one download at the time it was handed out.
package com.tonyodev.fetch2;

public interface Download {

    int getId();

    /** The file path exactly as the request gave it. */
    String getFile();

    int getGroup();

    /** Percent downloaded, or -1 while the size is unknown. */
    int getProgress();

    Status getStatus();

    /** Why the download failed, else null. */
    Error getError();
}
