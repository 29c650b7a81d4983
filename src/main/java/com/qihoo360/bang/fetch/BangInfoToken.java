package com.qihoo360.bang.fetch;

import com.qihoo360.bang.entity.BangInfo;

/**
 * Subclassed so the generic argument BangInfo is kept at runtime. parseBangInfo reads the Type
 * from it.
 */
final class BangInfoToken extends com.b.a.c.a_2<BangInfo> {}
