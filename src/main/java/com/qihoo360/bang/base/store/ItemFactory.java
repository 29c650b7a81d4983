package com.qihoo360.bang.base.store;

/**
 * Creates the empty items that readers fill into lists.
 */
public interface ItemFactory<T> {
    T createNew();
}
