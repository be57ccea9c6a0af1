// Stand-in for ExoPlayer's DefaultBandwidthMeter: the stand-in player has one track, so nothing is measured.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
}
