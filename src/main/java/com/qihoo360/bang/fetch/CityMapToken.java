/*
 * Captures Map<String, List<CityDetail>> for Gson so CityListLoader can read city groups keyed by
 * string.
 */
package com.qihoo360.bang.fetch;

import com.google.gson.reflect.TypeToken;
import com.qihoo360.bang.entity.CityDetail;

import java.util.List;
import java.util.Map;

class CityMapToken extends TypeToken<Map<String, List<CityDetail>>> {
}
