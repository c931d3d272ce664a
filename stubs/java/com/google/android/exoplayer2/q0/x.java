// Stand-in for ExoPlayer's HttpDataSource: b_2 = factory, f_2 = request properties (the real SDK is not served here).
package com.google.android.exoplayer2.q0;

import java.util.LinkedHashMap;
import java.util.Map;

public interface x {
    interface b_2 extends k.a_2 {
        f_2 b();
    }

    final class f_2 {
        private final Map<String, String> map = new LinkedHashMap<>();

        public synchronized void a(String name, String value) { map.put(name, value); }

        public synchronized Map<String, String> snapshot() { return new LinkedHashMap<>(map); }
    }
}
