// Stand-in for ExoPlayer's SimpleExoPlayer: decodes nothing; it "plays" an MP4's duration, read from the file's movie header, on the main looper's clock.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listener events are posted to the main thread in the order they happen. The position advances
 * with SystemClock.uptimeMillis() while the player is ready and meant to play.
 */
public class SimpleExoPlayer implements Player {

    /** The duration while none is known. */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final int MOOV = 0x6d6f6f76;
    private static final int MVHD = 0x6d766864;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * This stub never sends onTracksChanged, onRepeatModeChanged, onShuffleModeEnabledChanged,
     * onPlaybackParametersChanged or onPlaybackSuppressionReasonChanged; ExoPlayer sends
     * onTracksChanged once prepared.
     */
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable end = this::onEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long duration = TIME_UNSET;
    /** The position at the uptime 'since'. */
    private long position;
    private long since;
    private float volume = 1f;
    /** Counts prepare and stop calls, so a late answer to an earlier prepare is dropped. */
    private int preparation;

    SimpleExoPlayer() {
    }

    private interface Event {
        void send(Player.EventListener listener);
    }

    private void post(Event event) {
        handler.post(() -> {
            for (Player.EventListener listener : listeners) {
                event.send(listener);
            }
        });
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    /** Reads the duration: a local file at once, an http one on a background thread. */
    public void prepare(MediaSource mediaSource) {
        // Only an ExtractorMediaSource is accepted here, and any other MediaSource fails this
        // cast, while ExoPlayer prepares any source.
        Uri uri = ((ExtractorMediaSource) mediaSource).getUri();
        int token = ++preparation;
        position = 0;
        duration = TIME_UNSET;
        setState(STATE_BUFFERING);
        post(l -> l.onLoadingChanged(true));
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            prepared(token, uri);
        } else {
            // Schemes other than file, content among them, go through java.net.URL, which throws
            // for protocols it does not know, so they end in onPlayerError; ExoPlayer's default
            // data source reads content URIs.
            new Thread(() -> prepared(token, uri), "player-prepare").start();
        }
    }

    private void prepared(int token, Uri uri) {
        long ms;
        IOException error = null;
        String scheme = uri.getScheme();
        try (InputStream in = scheme == null || scheme.equals("file") ? new FileInputStream(uri.getPath()) : new URL(uri.toString()).openStream()) {
            ms = readDurationMs(new DataInputStream(new BufferedInputStream(in)), Long.MAX_VALUE);
        } catch (IOException e) {
            ms = TIME_UNSET;
            error = e;
        }
        long found = ms;
        IOException failure = error;
        handler.post(() -> {
            if (token != preparation) {
                return;
            }
            post(l -> l.onLoadingChanged(false));
            if (failure != null) {
                ExoPlaybackException exception = new ExoPlaybackException(failure);
                post(l -> l.onPlayerError(exception));
                setState(STATE_IDLE);
                return;
            }
            duration = found;
            Timeline timeline = new Timeline() {
            };
            post(l -> l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PREPARED));
            setState(STATE_READY);
        });
    }

    /** Walks the MP4 boxes, into moov, up to the movie header, and returns its duration in milliseconds. */
    private static long readDurationMs(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read < limit) {
            long size = in.readInt() & 0xffffffffL;
            int type = in.readInt();
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type == MOOV) {
                return readDurationMs(in, size == 0 ? Long.MAX_VALUE : size - header);
            }
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return units * 1000 / timescale;
            }
            if (size == 0) {
                break;
            }
            for (long left = size - header; left > 0; ) {
                long skipped = in.skip(left);
                if (skipped <= 0) {
                    in.readByte();
                    skipped = 1;
                }
                left -= skipped;
            }
            read += size;
        }
        throw new IOException("No MP4 movie header");
    }

    public boolean isPlaying() {
        return playWhenReady && state == STATE_READY;
    }

    public long getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        return Math.min(duration, position + SystemClock.uptimeMillis() - since);
    }

    public long getDuration() {
        return duration;
    }

    /** Keeps the position reached so far, so the clock can start anew from it. */
    private void hold() {
        position = getCurrentPosition();
        since = SystemClock.uptimeMillis();
    }

    private void changed(boolean wasPlaying) {
        boolean pwr = playWhenReady;
        int s = state;
        post(l -> l.onPlayerStateChanged(pwr, s));
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            post(l -> l.onIsPlayingChanged(playing));
        }
        handler.removeCallbacks(end);
        if (playing) {
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    private void setState(int newState) {
        boolean wasPlaying = isPlaying();
        hold();
        state = newState;
        changed(wasPlaying);
    }

    private void onEnded() {
        hold();
        position = duration;
        setState(STATE_ENDED);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        boolean wasPlaying = isPlaying();
        hold();
        this.playWhenReady = playWhenReady;
        changed(wasPlaying);
    }

    public void seekTo(long positionMs) {
        hold();
        position = Math.max(0, duration > 0 ? Math.min(positionMs, duration) : positionMs);
        post(l -> l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK));
        post(Player.EventListener::onSeekProcessed);
        // A seek here never enters the buffering state, and from the ended state it goes straight
        // to ready; ExoPlayer buffers after a seek before it is ready again.
        if (state == STATE_ENDED && position < duration) {
            setState(STATE_READY);
        } else if (isPlaying()) {
            handler.removeCallbacks(end);
            handler.postDelayed(end, Math.max(0, duration - position));
        }
    }

    public void stop() {
        preparation++;
        setState(STATE_IDLE);
    }

    /** Stops for good; no later event reaches the listeners. */
    public void release() {
        stop();
        handler.removeCallbacks(end);
        listeners.clear();
    }

    public float getVolume() {
        return volume;
    }

    /** There is no sound; the volume is kept for getVolume. */
    public void setVolume(float volume) {
        this.volume = volume;
    }
}
