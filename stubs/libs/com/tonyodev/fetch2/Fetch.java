// Stand-in for fetch2's Fetch (Fetch 3 download manager): every instance works on one shared download store and listener set.
package com.tonyodev.fetch2;

import android.util.Pair;

import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.util.List;

/**
 * Downloads run on background threads. Listener events and query results are always posted to
 * the main thread, in the order they happen, never delivered during the call.
 */
public interface Fetch {

    Fetch addListener(FetchListener listener);

    Fetch removeListener(FetchListener listener);

    /** Queues the requests; one already queued or downloading stays as it is. */
    Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func);

    Fetch pause(int id);

    Fetch pauseGroup(int groupId);

    Fetch resume(int id);

    Fetch cancel(int id);

    Fetch cancelGroup(int groupId);

    Fetch cancelAll();

    /** Forgets the downloads with this status; their files stay. */
    Fetch removeAllWithStatus(Status status);

    /** Stops and forgets every download; finished files stay. */
    Fetch removeAll();

    Fetch getDownload(int id, Func2<Download> func2);

    Fetch getDownloads(Func<List<Download>> func);

    Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func);

    Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func);

    Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func);

    /** Drops this instance's listeners; any later call on it throws. Downloads in the store go on. */
    void close();

    class Impl {

        public static Fetch getInstance(FetchConfiguration fetchConfiguration) {
            return FetchImpl.getInstance(fetchConfiguration);
        }
    }

    class Impl_2 extends Impl {
    }
}
