/*
 * Uploads the app's own account profile to the server by POST. getPath combines the app key and
 * SocializeConstants.ACCOUNT_TYPE into the URL. buildParams copies each non-empty UserAccount
 * field into a JSON body, merges the caller's custom data into it and packs the result as the
 * request parameters.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.bean.UserAccount;
import com.umeng.socialize.common.SocializeConstants;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.base.BaseResponse;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录信息上传
 */
public class CustomAccountRequest extends BaseRequest {

    private static final int REQUEST_TYPE = 19;
    private static final String PATH = "/user/custom_account/";
    private UserAccount userInfo;

    public CustomAccountRequest(Context context, RequestEntity params, UserAccount userInfo) {
        super(context, "",BaseResponse.class, params, REQUEST_TYPE, RequestMethod.POST);
        this.userInfo = userInfo;
    }

    /**
     * The URL path of request
     */
    @Override
    protected String getPath(){
        // mContext comes from BaseRequest, since this constructor does not assign it.
        return PATH + SocializeUtils.getAppKey(mContext) + "/"
                + SocializeConstants.ACCOUNT_TYPE + "/";

    }

    @Override
    protected Map<String, Object> buildParams(Map<String, Object> map) {
        JSONObject jsonObject = new JSONObject() ;
        try {
            // Each field is put only when non-empty, so an absent or empty value leaves its key
            // out of the body rather than sending an empty string.
            String accountId = userInfo.getUsid();
            if(!TextUtils.isEmpty(accountId)) {
                jsonObject.put("usid", accountId);
            }
            String gender = null;
            // Gender is an object whose string form is sent; a null gender is skipped the same way
            // as an empty string.
            if(userInfo.getGender() != null) {
                gender = userInfo.getGender().toString();
            }
            if(!TextUtils.isEmpty(gender)) {
                jsonObject.put("gender", gender);
            }
            String name = userInfo.getUserName();
            if(!TextUtils.isEmpty(name)) {
                jsonObject.put("username", name);
            }

            String birthday = userInfo.getBirthday();
            if(!TextUtils.isEmpty(birthday)) {
                jsonObject.put("birthday", birthday);
            }
            String profileUrl = userInfo.getProfileUrl();
            if(!TextUtils.isEmpty(profileUrl)) {
                jsonObject.put("profile_url", profileUrl);
            }
            String icon = userInfo.getIcon();
            if(!TextUtils.isEmpty(icon)) {
                jsonObject.put("icon", icon);
            }
            String extend = userInfo.getExtend();
            if(!TextUtils.isEmpty(extend)) {
                jsonObject.put("extend", extend);
            }
        } catch (JSONException e) {
            // A JSON failure stops copying at that field; keys already put are still merged and
            // sent.
            e.printStackTrace();
        }


        // Custom data is merged after the profile fields, and packParams turns the serialized body
        // into the parameter map.
        jsonObject = mergeJson(jsonObject, map);
        return packParams(TAG, jsonObject.toString());
    }

}
