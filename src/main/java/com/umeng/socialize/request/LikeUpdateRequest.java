/*
 * Sends a POST that sets the like state of one entity. The path holds the app key and entity key,
 * and the body carries the state as the integer field st, merged with custom data.
 */
package com.umeng.socialize.request;

import android.content.Context;

import com.umeng.socialize.bean.LikeStatus;
import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.json.JSONObject;

/**
 * 投票功能
 */
public class LikeUpdateRequest extends BaseRequest {
    private static final String PATH = "/like/update/";
    private static final int REQUEST_TYPE = 6;

    private LikeStatus likeState;

    public LikeUpdateRequest(Context context, RequestEntity params,
                             LikeStatus likeState) {
        super(context, "", BaseResponse.class, params, REQUEST_TYPE, RequestMethod.POST);
        this.mContext = context;
        this.likeState = likeState;
        this.entity = params;
    }

    @Override
    protected String getPath() {
        return PATH + SocializeUtils.getAppKey(mContext) + "/" + this.entity.entityKey
                + "/";
    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        JSONObject dataBody = new JSONObject();
        try {
            // LikeStatus's string form must parse as an integer. If it does not, or likeState is
            // null, the exception is caught and st is left out of the body.
            dataBody.put("st", Integer.parseInt(likeState.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        dataBody = mergeJson(dataBody, customData);
        return packParams(TAG, dataBody.toString());
    }
}
