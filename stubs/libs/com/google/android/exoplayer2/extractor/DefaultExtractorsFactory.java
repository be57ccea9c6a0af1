// Stand-in for ExoPlayer's DefaultExtractorsFactory: the stand-in player reads the MP4 container only.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
