package com.qihoo360.bang.base.store;

/**
 * Both reads objects from R and writes them to W.
 */
public interface ObjectStore<T, R, W> extends ObjectListReader<T, R>, ObjectWriter<T, W> {
}
