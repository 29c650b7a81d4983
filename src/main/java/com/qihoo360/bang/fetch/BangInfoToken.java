package com.qihoo360.bang.fetch;

import com.qihoo360.bang.entity.BangInfo;

/**
 * Subclassed so the generic argument BangInfo is kept at runtime. parseBangInfo reads the Type
 * from it.
 */
final class BangInfoToken extends com.google.gson.reflect.TypeToken<BangInfo> {}
