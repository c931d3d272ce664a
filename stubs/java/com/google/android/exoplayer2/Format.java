// Stand-in for ExoPlayer's Format (the real SDK is not served here): a plain value holder.
package com.google.android.exoplayer2;

public final class Format {
    public final String id, sampleMimeType, codecs, language, drm;
    public final int bitrate, selectionFlags;
    public final long subsampleOffsetUs;

    private Format(String id, String mime, String codecs, int bitrate, int flags, String language, String drm, long offset) {
        this.id = id; this.sampleMimeType = mime; this.codecs = codecs; this.bitrate = bitrate;
        this.selectionFlags = flags; this.language = language; this.drm = drm; this.subsampleOffsetUs = offset;
    }

    public static Format a(String id, String mime, String codecs, int bitrate, int flags, String language, String drm, long offset) {
        return new Format(id, mime, codecs, bitrate, flags, language, drm, offset);
    }
}
