// Stand-in for ExoPlayer's playback exception (the real SDK is not served here). b: 0 = source, 1 = renderer.
package com.google.android.exoplayer2;

import java.io.IOException;

public final class i extends Exception {
    public final int b;
    private final IOException source;
    private final Exception renderer;

    public i(int type, String message, IOException source, Exception renderer) {
        super(message, source != null ? source : renderer);
        this.b = type; this.source = source; this.renderer = renderer;
    }

    public IOException b() { return source; }

    public Exception a() { return renderer; }
}
