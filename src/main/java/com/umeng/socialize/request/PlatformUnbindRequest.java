/*
 * Sends a POST to unbind accounts, with a path that holds only the app key.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.json.JSONObject;

public class PlatformUnbindRequest extends BaseRequest {
    private static final String PATH = "/comment/unbinding/";
    private static final int REQUEST_TYPE = 15;

    public PlatformUnbindRequest (Context context, RequestEntity params) {
        super(context, "", BaseResponse.class, params, REQUEST_TYPE, RequestMethod.POST);
        // No extra state is kept; the RequestEntity goes only to the BaseRequest constructor.
        mContext = context;
    }

    @Override
    protected String getPath() {
        return PATH + SocializeUtils.getAppKey(mContext) + "/";
    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        // The body starts empty, so only the caller's custom data, merged by mergeJson, reaches
        // packParams.
        JSONObject dataBody = new JSONObject();
        dataBody = mergeJson(dataBody, customData);

        return packParams(TAG, dataBody.toString());
    }
}
