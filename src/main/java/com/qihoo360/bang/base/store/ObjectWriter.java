package com.qihoo360.bang.base.store;

/**
 * Writes one object into an output W.
 */
public interface ObjectWriter<T, W> {
    void writeObject(T object, W output);
}
