/*
 * Asks the send-code endpoint to send an SMS code to a phone number and reduces the JSON reply to
 * its status string. Callers run it through UrlLoader.load with POST and pass the phone number as
 * the first param, which buildPostParams signs with an MD5 key.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;

import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsStatusLoader extends UrlLoader<String> {

    private static final String TAG = SmsStatusLoader.class.getSimpleName();
    private static final boolean DEBUG = false;

    @Override
    protected String parseResponse(String response) {
        return parseStatus(response);
    }

    public SmsStatusLoader(Context context) {
        super(context);
    }

    /**
     * Reads business.sms.status. Malformed JSON, a missing object or a missing status all return
     * "".
     */
    protected String parseStatus(String json) {
        String status = "";
        try {
            JSONObject response = new JSONObject(json);
            JSONObject business = response.getJSONObject("business");
            JSONObject sms = business.getJSONObject("sms");
            status = sms.optString("status");
        } catch (JSONException e) {
        }
        return status;
    }

    @Override
    protected String getUrl() {
        return ServerUrls.getSendCodeUrl();
    }

    private static final String SIGN_SUFFIX = "YOUR_SIGN_SALT";

    @Override
    protected Map<String, String> buildPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Only the first param is used, and calling with no params throws here.
        String phoneNumber = getRequestParams()[0];
        StringBuilder sb = new StringBuilder();
        // For phone 123 the signed text is "mobile=123&type=-1" followed by the suffix. The key
        // must match the posted mobile and type values.
        sb.append("mobile=").append(phoneNumber).append("&type=-1").append(SIGN_SUFFIX);
        String sign = Md5Utils.md5(sb.toString());
        params.put("mobile", phoneNumber);
        params.put("type", "-1");
        params.put("key", sign);
        return params;
    }

}
