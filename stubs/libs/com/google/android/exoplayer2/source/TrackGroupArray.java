// Stand-in for ExoPlayer's TrackGroupArray: a media's tracks; a type only, since the stand-in plays no tracks.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
