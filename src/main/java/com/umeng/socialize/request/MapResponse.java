/*
 * Response type that only holds three maps for string parameters and extra values; its constructor
 * just passes the JSON to BaseResponse.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.Map;

import org.json.JSONObject;

public class MapResponse extends BaseResponse {

    public Map<String, String> stringParams;

    public Map<String, Object> extraObjects;

    public Map<String, String> extraStrings;

    public MapResponse(JSONObject data) {
        super(data);
    }
}
