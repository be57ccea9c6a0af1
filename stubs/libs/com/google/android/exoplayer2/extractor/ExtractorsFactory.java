// Stand-in for ExoPlayer's ExtractorsFactory: the container formats a source can read.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
