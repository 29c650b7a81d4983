package com.qihoo360.bang.base.store;

/**
 * Creates empty objects for readers that fill lists.
 */
public interface ObjectFactory2<T> {
    T createNew();
}
