/*
 * Builds the GET for an entity's comments. The app key and entity key form the path, and the last
 * comment time and session id are added to the caller's parameter map.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

public class GetCommentsRequest extends BaseRequest {
    private static final String PATH = "/comment/get/";
    private static final int REQUEST_TYPE = 2;
    private RequestEntity params;
    /**
     * Passed through unchanged as lct; its units and meaning come from the caller.
     */
    private long lastCommentTime;

    public GetCommentsRequest(Context context, RequestEntity params,
                              long lastCommentTime) {
        super(context, "", CommentsResponse.class, params, REQUEST_TYPE, RequestMethod.GET);
        this.mContext = context;
        this.params = params;
        this.lastCommentTime = lastCommentTime;
    }

    @Override
    protected String getPath() {
        return PATH + SocializeUtils.getAppKey(mContext) + "/" + params.entityKey
                + "/";
    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        customData.put("lct", lastCommentTime);
        // sessionId is read from the entity when the parameters are built, not at construction.
        customData.put("sid", params.sessionId);
        return customData;
    }


}
