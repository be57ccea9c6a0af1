// Stand-in for fetch2's Fetch implementation (Fetch 3 download manager): real HTTP downloads over one in-memory store per application.
package com.tonyodev.fetch2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.tonyodev.fetch2core.Downloader;
import com.tonyodev.fetch2core.Func;
import com.tonyodev.fetch2core.Func2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

final class FetchImpl implements Fetch {

    private static final String TAG = "Fetch";
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final List<Status> ACTIVE = Arrays.asList(Status.QUEUED, Status.DOWNLOADING);
    private static final List<Status> UNFINISHED = Arrays.asList(Status.QUEUED, Status.DOWNLOADING, Status.PAUSED);

    /** The application the store belongs to; a new one (a new process) starts with an empty store. */
    private static Context app;
    /**
     * Downloads live only in this map, so none survive a new process, unlike Fetch, which keeps
     * its download records in a database and reloads them.
     */
    private static final Map<Integer, Info> downloads = new LinkedHashMap<>();
    private static final Set<FetchListener> listeners = new CopyOnWriteArraySet<>();
    private static Handler main;

    /** Settings for the downloads that this instance enqueues. */
    private final FetchConfiguration config;
    /** The listeners added through this instance, dropped when it closes. */
    private final Set<FetchListener> own = new CopyOnWriteArraySet<>();
    private volatile boolean closed;

    private FetchImpl(FetchConfiguration config) {
        this.config = config;
    }

    static Fetch getInstance(FetchConfiguration config) {
        synchronized (FetchImpl.class) {
            if (app != config.context) {
                for (Info d : downloads.values()) {
                    d.abort();
                }
                downloads.clear();
                listeners.clear();
                app = config.context;
                main = new Handler(Looper.getMainLooper());
                app.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        startNext();
                    }
                }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
        return new FetchImpl(config);
    }

    // ---- the store; callers hold the FetchImpl.class lock ----

    private interface Event {
        void send(FetchListener listener);
    }

    private static void emit(Event event) {
        main.post(() -> {
            for (FetchListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    private static List<Download> select(Integer groupId, List<Status> statuses) {
        List<Download> result = new ArrayList<>();
        for (Info d : downloads.values()) {
            if ((groupId == null || d.request.groupId == groupId) && (statuses == null || statuses.contains(d.status))) {
                result.add(d.copy());
            }
        }
        return result;
    }

    private static void answer(Func<List<Download>> func, Integer groupId, List<Status> statuses) {
        synchronized (FetchImpl.class) {
            List<Download> result = select(groupId, statuses);
            main.post(() -> func.call(result));
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info : null;
    }

    private static boolean networkAllows(Info d) {
        NetworkInfo info = activeNetwork();
        NetworkType type = d.config.globalNetworkType != NetworkType.GLOBAL_OFF ? d.config.globalNetworkType : d.request.networkType;
        return info != null && (type != NetworkType.WIFI_ONLY || info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /** Starts queued downloads, higher priority first, while their concurrency limit allows. */
    private static void startNext() {
        synchronized (FetchImpl.class) {
            int active = select(null, Collections.singletonList(Status.DOWNLOADING)).size();
            List<Info> queued = new ArrayList<>();
            for (Info d : downloads.values()) {
                if (d.status == Status.QUEUED) {
                    queued.add(d);
                }
            }
            Collections.sort(queued, (a, b) -> b.request.priority.compareTo(a.request.priority));
            for (Info d : queued) {
                if (active >= d.config.concurrentLimit) {
                    continue;
                }
                if (!networkAllows(d)) {
                    if (!d.waitingNetwork) {
                        d.waitingNetwork = true;
                        Download s = d.copy();
                        emit(l -> l.onWaitingNetwork(s));
                    }
                    continue;
                }
                d.waitingNetwork = false;
                d.status = Status.DOWNLOADING;
                // Each start, a resume included, downloads from byte zero into a fresh file,
                // whereas Fetch continues from the bytes it already has when the server allows it.
                d.downloaded = 0;
                d.total = -1;
                int run = ++d.run;
                active++;
                d.log("started");
                Download s = d.copy();
                // The start is reported as one block with an empty block list; Fetch reports the
                // blocks it splits a download into.
                emit(l -> l.onStarted(s, Collections.emptyList(), 1));
                new Thread(() -> transfer(d, run), "fetch-" + d.request.getId()).start();
            }
        }
    }

    private static void transfer(Info d, int run) {
        HttpURLConnection connection = null;
        File file = new File(d.request.file);
        boolean written = false;
        try {
            connection = (HttpURLConnection) new URL(d.request.url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            synchronized (FetchImpl.class) {
                if (d.run != run) {
                    return;
                }
                d.connection = connection;
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                String body = read(connection.getErrorStream());
                fail(d, run, new Error("REQUEST_NOT_SUCCESSFUL", new IOException("HTTP " + code + " for " + d.request.url), new Downloader.Response(body)));
                return;
            }
            long total = connection.getContentLengthLong();
            d.total = total;
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            long started = System.currentTimeMillis();
            long reported = started;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                written = true;
                byte[] buffer = new byte[16384];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (d.run != run) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    d.downloaded += n;
                    long now = System.currentTimeMillis();
                    if (now - reported >= PROGRESS_INTERVAL_MS) {
                        reported = now;
                        long speed = d.downloaded * 1000 / Math.max(1, now - started);
                        long eta = d.total > 0 && speed > 0 ? (d.total - d.downloaded) * 1000 / speed : -1;
                        synchronized (FetchImpl.class) {
                            if (d.run != run) {
                                return;
                            }
                            Download s = d.copy();
                            emit(l -> l.onProgress(s, eta, speed));
                        }
                    }
                }
            }
            synchronized (FetchImpl.class) {
                if (d.run != run) {
                    return;
                }
                d.total = d.downloaded;
                d.status = Status.COMPLETED;
                d.connection = null;
                d.log("completed");
                Download s = d.copy();
                emit(l -> l.onCompleted(s));
            }
        } catch (IOException e) {
            String name = e instanceof SocketTimeoutException ? "CONNECTION_TIMED_OUT"
                    : e instanceof UnknownHostException ? "UNKNOWN_HOST" : "UNKNOWN_IO_ERROR";
            fail(d, run, new Error(name, e, null));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            synchronized (FetchImpl.class) {
                // A transfer that did not complete leaves no partial file behind.
                if (written && (d.run != run || d.status != Status.COMPLETED)) {
                    file.delete();
                }
            }
            startNext();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** Queues the download again while it has retries left (or waits for the network), else fails it. */
    private static void fail(Info d, int run, Error error) {
        synchronized (FetchImpl.class) {
            if (d.run != run) {
                return;
            }
            d.connection = null;
            d.log("failed: " + error + " " + error.getThrowable());
            if (d.config.retryOnNetworkGain && activeNetwork() == null) {
                d.status = Status.QUEUED;
                Download s = d.copy();
                emit(l -> l.onQueued(s, true));
            } else if (d.attempts < d.config.autoRetryMaxAttempts) {
                d.attempts++;
                d.status = Status.QUEUED;
                Download s = d.copy();
                emit(l -> l.onQueued(s, false));
            } else {
                d.status = Status.FAILED;
                d.error = error;
                Download s = d.copy();
                emit(l -> l.onError(s, error, error.getThrowable()));
            }
        }
    }

    // ---- Fetch ----

    @Override
    public Fetch addListener(FetchListener listener) {
        checkOpen();
        own.add(listener);
        listeners.add(listener);
        return this;
    }

    @Override
    public Fetch removeListener(FetchListener listener) {
        checkOpen();
        own.remove(listener);
        listeners.remove(listener);
        return this;
    }

    @Override
    public Fetch enqueue(List<Request> requests, Func<List<Pair<Request, Error>>> func) {
        checkOpen();
        List<Pair<Request, Error>> result = new ArrayList<>();
        synchronized (FetchImpl.class) {
            for (Request request : requests) {
                Info old = downloads.get(request.getId());
                if (old != null && (old.status == Status.QUEUED || old.status == Status.DOWNLOADING)) {
                    continue;
                }
                if (old != null) {
                    old.abort();
                    downloads.remove(request.getId());
                }
                Info d = new Info(request, config);
                downloads.put(request.getId(), d);
                result.add(new Pair<>(request, null));
                Download s = d.copy();
                emit(l -> l.onAdded(s));
                emit(l -> l.onQueued(s, false));
            }
            if (func != null) {
                main.post(() -> func.call(result));
            }
        }
        startNext();
        return this;
    }

    /** Applies the change to each download that is in one of the given states. */
    private interface Change {
        void apply(Info d);
    }

    private Fetch change(Integer id, Integer groupId, List<Status> from, Change change) {
        checkOpen();
        synchronized (FetchImpl.class) {
            for (Info d : new ArrayList<>(downloads.values())) {
                if ((id == null || d.request.getId() == id) && (groupId == null || d.request.groupId == groupId)
                        && (from == null || from.contains(d.status))) {
                    change.apply(d);
                }
            }
        }
        startNext();
        return this;
    }

    private static void pause(Info d) {
        d.abort();
        d.status = Status.PAUSED;
        Download s = d.copy();
        emit(l -> l.onPaused(s));
    }

    private static void cancel(Info d) {
        d.abort();
        d.status = Status.CANCELLED;
        Download s = d.copy();
        emit(l -> l.onCancelled(s));
    }

    private static void remove(Info d) {
        d.abort();
        downloads.remove(d.request.getId());
        d.status = Status.REMOVED;
        Download s = d.copy();
        emit(l -> l.onRemoved(s));
    }

    @Override
    public Fetch pause(int id) {
        return change(id, null, ACTIVE, FetchImpl::pause);
    }

    @Override
    public Fetch pauseGroup(int groupId) {
        return change(null, groupId, ACTIVE, FetchImpl::pause);
    }

    @Override
    public Fetch resume(int id) {
        return change(id, null, Collections.singletonList(Status.PAUSED), d -> {
            d.status = Status.QUEUED;
            Download s = d.copy();
            emit(l -> l.onResumed(s));
        });
    }

    @Override
    public Fetch cancel(int id) {
        return change(id, null, UNFINISHED, FetchImpl::cancel);
    }

    @Override
    public Fetch cancelGroup(int groupId) {
        return change(null, groupId, UNFINISHED, FetchImpl::cancel);
    }

    @Override
    public Fetch cancelAll() {
        return change(null, null, UNFINISHED, FetchImpl::cancel);
    }

    @Override
    public Fetch removeAllWithStatus(Status status) {
        return change(null, null, Collections.singletonList(status), FetchImpl::remove);
    }

    @Override
    public Fetch removeAll() {
        return change(null, null, null, FetchImpl::remove);
    }

    @Override
    public Fetch getDownload(int id, Func2<Download> func2) {
        checkOpen();
        synchronized (FetchImpl.class) {
            Info d = downloads.get(id);
            Download s = d == null ? null : d.copy();
            main.post(() -> func2.call(s));
        }
        return this;
    }

    @Override
    public Fetch getDownloads(Func<List<Download>> func) {
        checkOpen();
        answer(func, null, null);
        return this;
    }

    @Override
    public Fetch getDownloadsInGroup(int groupId, Func<List<Download>> func) {
        checkOpen();
        answer(func, groupId, null);
        return this;
    }

    @Override
    public Fetch getDownloadsWithStatus(Status status, Func<List<Download>> func) {
        checkOpen();
        answer(func, null, Collections.singletonList(status));
        return this;
    }

    @Override
    public Fetch getDownloadsInGroupWithStatus(int groupId, List<Status> statuses, Func<List<Download>> func) {
        checkOpen();
        answer(func, groupId, statuses);
        return this;
    }

    @Override
    public void close() {
        closed = true;
        listeners.removeAll(own);
        own.clear();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Fetch instance is closed");
        }
    }

    /** One download in the store; listeners and queries get copies of it. */
    private static final class Info implements Download {

        final Request request;
        final FetchConfiguration config;
        volatile Status status = Status.QUEUED;
        volatile long downloaded;
        volatile long total = -1;
        Error error;
        int attempts;
        boolean waitingNetwork;
        /** Counts the transfers started; a transfer whose number is no longer current stops. */
        volatile int run;
        HttpURLConnection connection;

        Info(Request request, FetchConfiguration config) {
            this.request = request;
            this.config = config;
        }

        /** Stops the running transfer, if any. */
        void abort() {
            run++;
            if (connection != null) {
                HttpURLConnection c = connection;
                connection = null;
                new Thread(c::disconnect).start();
            }
        }

        Info copy() {
            Info c = new Info(request, config);
            c.status = status;
            c.downloaded = downloaded;
            c.total = total;
            c.error = error;
            return c;
        }

        void log(String message) {
            if (config.logging) {
                Log.d(TAG, request.getId() + " " + request.file + ": " + message);
            }
        }

        @Override
        public int getId() {
            return request.getId();
        }

        @Override
        public String getFile() {
            return request.file;
        }

        @Override
        public int getGroup() {
            return request.groupId;
        }

        @Override
        public int getProgress() {
            if (status == Status.COMPLETED) {
                return 100;
            }
            return downloaded == 0 ? 0 : total > 0 ? (int) (downloaded * 100 / total) : -1;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public Error getError() {
            return error;
        }

        @Override
        public String toString() {
            return "Download(id=" + getId() + ", file=" + request.file + ", group=" + getGroup()
                    + ", status=" + status + ", progress=" + getProgress() + ", error=" + error + ")";
        }
    }
}
