// Stand-in for ExoPlayer's media codec renderer holder; a_2 = decoder init exception (the real SDK is not served here).
package com.google.android.exoplayer2.n0;

public class b_2 {
    public static class a_2 extends Exception {
        public final String b, d;
        public final boolean c;

        public a_2(String message, Throwable cause, String mimeType, boolean secure, String decoderName) {
            super(message, cause);
            this.b = mimeType; this.c = secure; this.d = decoderName;
        }
    }
}
