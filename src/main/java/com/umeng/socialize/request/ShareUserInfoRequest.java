/*
 * Fetches a user's info from one social platform by GET, parsed as a UserInfoResponse. The
 * account's usid goes into the path and its platform into the sns parameter.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class ShareUserInfoRequest extends BaseRequest {
    private static final String PATH = "/share/userinfo/";

    public ShareUserInfoRequest(Context context, RequestEntity params,
                                SnsAccount snsInfo) {
        super(context, "", UserInfoResponse.class, params, REQUEST_TYPE, RequestMethod.GET);
        this.mContext = context;
        this.snsInfo = snsInfo;
    }

    private static final int REQUEST_TYPE = 12;

    private SnsAccount snsInfo;


    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        customData.put("sns", snsInfo.platform.toString());
        return customData;
    }


    @Override
    protected String getPath() {
        // For example, usid u gives /share/userinfo/<appkey>/u/; snsInfo must be non-null both
        // here and in buildParams.
        return PATH + SocializeUtils.getAppKey(this.mContext) + "/" + snsInfo.usid + "/";

    }


}
