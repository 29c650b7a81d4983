/*
 * Captures the BangInfo type for Gson so BangInfoRequest can pass it to fromJson.
 */
package com.qihoo360.bang.fetch;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.bang.entity.BangInfo;

final class BangInfoToken extends TypeToken<BangInfo> {}
