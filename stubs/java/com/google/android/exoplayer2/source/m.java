// Stand-in for ExoPlayer's behind-live-window exception (the real SDK is not served here; never thrown by the stand-in).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public class m extends IOException {}
