/*
 * Sends a POST that binds a social platform account. The path holds only the app key, and the body
 * carries the platform's string form as sns plus any custom data.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.bean.SnsPlatform;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号绑定
 */
public class PlatformBindRequest extends BaseRequest {
    private static final String PATH = "/comment/binding/";
    private SnsPlatform snsInfo;
    private static final int REQUEST_TYPE = 13;

    public PlatformBindRequest (Context context, RequestEntity params, SnsPlatform snsInfo) {
        super(context, "", BaseResponse.class, params, REQUEST_TYPE, RequestMethod.POST);
        mContext = context;
        this.entity = params;
        // Only this object's string form is used, when the parameters are built.
        this.snsInfo = snsInfo;
    }

    @Override
    protected String getPath() {
        return PATH + SocializeUtils.getAppKey(mContext) + "/";
    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        JSONObject dataBody = new JSONObject();
        try {
            // The sns value is whatever SnsPlatform.toString returns. A JSON failure leaves sns
            // out, but the body is still merged and packed.
            dataBody.put("sns", snsInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dataBody = mergeJson(dataBody, customData);
        return packParams(TAG, dataBody.toString());
    }
}
