// Stand-in for ExoPlayer's TrackSelector: picks the tracks a player plays.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
