/*
 * Copies every top-level key and value of the response JSON into the values map, keeping nested
 * objects and arrays as they are.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.request.base.BaseResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoResponse extends BaseResponse {

    public Map<String, Object> values;

    public UserInfoResponse(JSONObject data) {
        super(data);
    }

    @Override
    public void parseJsonObject() {
        values = new HashMap<String, Object>();
        try {
            JSONObject json = this.jsonData;
            Iterator<String> keys = json.keys();

            if (keys != null) {
                while (keys.hasNext()) {
                    try {
                        String key = keys.next();
                        // A key whose value cannot be read is logged and skipped, and the loop
                        // carries on with the remaining keys.
                        Object value = json.get(key);
                        values.put(key, value);
                    } catch (JSONException e) {
                        Log.w("com.umeng.socialize", e.toString());
                    }
                }
            }
        } catch (Exception e) {
            // If jsonData is null, the keys call throws, the exception is caught here, and values
            // stays an empty map.
            Log.w("com.umeng.socialize", e.toString());
        }
    }
}
