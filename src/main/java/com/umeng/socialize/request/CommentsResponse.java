/*
 * Parses a comment-list response: each object in the cms array is turned into a UMComment by
 * UMComment.parse and is kept only when the result is non-null.
 */
package com.umeng.socialize.request;

import android.util.Log;

import com.umeng.socialize.bean.UMComment;
import com.umeng.socialize.request.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsResponse extends BaseResponse {
    /**
     * Stays null when jsonData is null. It becomes an empty list if the cms array is missing,
     * because the list is created before the JSONException is thrown and caught.
     */
    public List<UMComment> comments;

    public CommentsResponse(JSONObject data) {
        super(data);
    }

    @Override
    public void parseJsonObject() {
        JSONObject data = this.jsonData;
        if (data == null) {
            Log.e(TAG, "data json is null....");
        } else {
            try {
                comments = new ArrayList<UMComment>();
                JSONArray cmArray = data.getJSONArray("cms");
                for (int i = 0; i < cmArray.length(); i++) {
                    JSONObject cmObject = (JSONObject) cmArray.get(i);
                    UMComment cmt = UMComment.parse(cmObject);
                    if (cmt != null) {
                        comments.add(cmt);
                    }
                }
            } catch (JSONException e) {
                Log.e(TAG,
                        "Parse json error[ " + data.toString() + " ]", e);
            }
        }
    }
}
