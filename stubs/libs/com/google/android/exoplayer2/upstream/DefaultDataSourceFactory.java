// Stand-in for ExoPlayer's DefaultDataSourceFactory: the stand-in player opens file and http URIs itself.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
