// Stand-in for ExoPlayer's Timeline: the media a player has prepared; handed to listeners as a type only.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
