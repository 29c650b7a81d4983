package com.qihoo360.bang.base.store;

/**
 * Reads typed values by key, falling back to the given default.
 */
public interface PropertyReader {
    String readString(String key, String defval);

    long readLong(String key, long defval);

    int readInt(String key, int defval);

    double readDouble(String key, double defval);

    boolean readBoolean(String key, boolean defval);
}
