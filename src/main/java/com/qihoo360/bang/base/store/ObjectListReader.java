package com.qihoo360.bang.base.store;

import java.util.List;

/**
 * Fills one object, or a list of objects, from a reader R.
 */
public interface ObjectListReader<T, R> {
    void readObject(T object, R input);

    void readList(List<T> objects, R input);
}
