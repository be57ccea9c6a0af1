// Stand-in for ExoPlayer's PlaybackParameters: playback speed settings; the stand-in always plays at normal speed.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
