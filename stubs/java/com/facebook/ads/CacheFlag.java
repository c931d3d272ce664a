// Stand-in for the Facebook Audience Network SDK's CacheFlag (not served here): ignored, nothing is cached.
package com.facebook.ads;

public enum CacheFlag {
    ALL
}
