package com.qihoo360.bang.cache;

/**
 * How long a cached answer stays usable.
 */
public class CacheConfig {

    public static class ExpiryWindow {
        public final long millis;

        public ExpiryWindow(long millis) {
            this.millis = millis;
        }
    }

    public static final ExpiryWindow DEFAULT_WINDOW = new ExpiryWindow(24 * 60 * 60 * 1000L);
}
