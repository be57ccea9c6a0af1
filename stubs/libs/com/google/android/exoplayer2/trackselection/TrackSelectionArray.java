// Stand-in for ExoPlayer's TrackSelectionArray: the selected tracks; a type only.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
