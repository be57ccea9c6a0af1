// Stand-in for ExoPlayer's ExoPlaybackException: why a media could not be played.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
