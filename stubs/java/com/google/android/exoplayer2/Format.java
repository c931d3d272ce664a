// Stand-in for ExoPlayer's Format (the real SDK is not served here): the subtitle format handed to g0; nothing reads it.
package com.google.android.exoplayer2;

public final class Format {
    private Format() {}

    public static Format a(String id, String mime, String codecs, int bitrate, int flags, String language, String drm, long offset) {
        return new Format();
    }
}
