// Stand-in for fetch2core's DownloadBlock (Fetch 3 download manager): a part of a download; the stand-in downloads each file as one block.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
}
