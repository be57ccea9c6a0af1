// Stand-in for ExoPlayer's BandwidthMeter: estimates the network speed for track selection.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
}
