/*
 * Posts a phone number and a verification code to the verify-code endpoint and reduces the JSON
 * reply to one status string. Callers run it through UrlLoader.load with POST and pass the phone
 * number first and the code second. buildPostParams reads both by position from getRequestParams
 * and signs them with an MD5 key.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;

import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthCodeLoader extends UrlLoader<String> {

    private static final String TAG = AuthCodeLoader.class.getSimpleName();
    private static final boolean DEBUG = false;

    @Override
    protected String parseResponse(String response) {
        return parseAuthStatus(response);
    }

    public AuthCodeLoader(Context context) {
        super(context);
    }

    /**
     * Walks business.authentiCode.status. Malformed JSON or any missing object level yields "",
     * and so does a present object with no status.
     */
    protected String parseAuthStatus(String json) {
        String status = "";
        try {
            JSONObject response = new JSONObject(json);
            JSONObject business = response.getJSONObject("business");
            JSONObject authCode = business.getJSONObject("authentiCode");
            status = authCode.optString("status");
        } catch (JSONException e) {
        }
        return status;
    }

    @Override
    protected String getUrl() {
        return ServerUrls.getVerifyCodeUrl();
    }

    private static final String SIGN_SUFFIX = "YOUR_SIGN_SALT";

    @Override
    protected Map<String, String> buildPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Index 0 must be the phone number and index 1 the code; fewer params throw here.
        String[] requestParms = getRequestParams();
        String phoneNumber = requestParms[0];
        String verifyCode = requestParms[1];
        StringBuilder sb = new StringBuilder();
        // The signed text mirrors the posted fields in order. For example, phone 123 and code 456
        // give "mobile=123&type=-1&code=456" followed by the suffix, so changing the order or
        // values breaks the key.
        sb.append("mobile=").append(phoneNumber).append("&type=-1")
                .append("&code=").append(verifyCode).append(SIGN_SUFFIX);

        String sign = Md5Utils.md5(sb.toString());
        params.put("mobile", phoneNumber);
        params.put("type", "-1");
        params.put("code", verifyCode);
        params.put("key", sign);
        return params;
    }
}
