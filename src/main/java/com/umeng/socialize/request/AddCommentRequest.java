/*
 * Builds the POST that adds a comment to one entity. getPath puts the app key and the entity key
 * into the URL. buildParams packs the comment text, optional location and extra, the commenting
 * user's name and icon, and the linked social accounts into one JSON body. That body is merged
 * with the caller's custom data and packed into the parameter map, and any media object on the
 * comment is attached to that map last.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.request.utils.ProtocolKeys;
import com.umeng.socialize.utils.Logger;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCommentRequest extends BaseRequest {
    private static final String PATH = "/comment/add/";
    private static final int REQUEST_TYPE = 5;
    private UMComment comment;
    /**
     * Each non-null entry adds one platform-to-usid pair to the sns field; the array may be null
     * or empty.
     */
    private SnsAccount[] snsInfos;

    public AddCommentRequest(Context context, RequestEntity params,
                             UMComment comment, SnsAccount[] sns) {
        super(context, "", BaseResponse.class, params, REQUEST_TYPE, RequestMethod.POST);
        mContext = context;
        this.comment = comment;
        this.entity = params;
        this.snsInfos = sns;
    }

    @Override
    protected String getPath() {
        // For example, entity key k gives /comment/add/<appkey>/k/; entityKey is read when the
        // path is built, from the entity assigned in the constructor.
        return PATH + SocializeUtils.getAppKey(mContext) + "/" + this.entity.entityKey
                + "/";
    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> customData) {
        JSONObject dataBody = new JSONObject();
        try {
            dataBody.put(ProtocolKeys.KEY_COMMENT_CONTENT, comment.content);
            if (null != comment.location) {
                dataBody.put(ProtocolKeys.KEY_COMMENT_LOCATION, comment.location.toString());
            }

            if(!TextUtils.isEmpty(comment.extra))
                dataBody.put(ProtocolKeys.KEY_COMMENT_EXTRA, comment.extra);

            if (entity.userAccount != null) {
                dataBody.put("name", entity.userAccount.getUserName());
                dataBody.put("icon", entity.userAccount.getIcon());
                Logger.d(TAG, "### 评论用户名 : " + entity.userAccount.getUserName() + ", 头像url : " + entity.userAccount.getIcon());
                Logger.d(TAG , "### 评论参数 ："+dataBody.toString());
            }

            if (snsInfos != null && snsInfos.length > 0) {
                JSONObject snsJson = new JSONObject();
                try {
                    for (SnsAccount info : snsInfos) {
                        if (info != null) {
                            // Keys are the platform's string form, so two accounts on the same
                            // platform leave only the later usid.
                            snsJson.put(info.platform.toString(), info.usid);
                        }
                    }
                    // an empty object serializes to "{}"
                    if (snsJson.toString().length() > 2) {
                        // The map is stored as its serialized string, not as a nested JSON object.
                        dataBody.put("sns", snsJson.toString());
                    }
                } catch (JSONException e) {}
            }
        } catch (Exception e) {
            // Fields put before the failure stay in dataBody and are still merged, packed and
            // sent.
            Logger.e(TAG, "数据打包失败 :" + e.toString());
        }

        dataBody = mergeJson(dataBody, customData);
        Map<String, Object> data = packParams(TAG, dataBody.toString());
        UMediaObject udm = comment.getMediaObject();
        if (udm != null) {
            // Media is attached to the packed map after serialization, so it is not part of the
            // JSON body.
            addMedia(udm, data);
        }
        return data;
    }
}
