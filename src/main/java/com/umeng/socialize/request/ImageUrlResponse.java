/*
 * Reads the large and small image URLs from a response's JSON after BaseResponse's own parsing.
 */
package com.umeng.socialize.request;

import com.umeng.socialize.request.base.BaseResponse;

import org.json.JSONObject;

public class ImageUrlResponse extends BaseResponse {
    public String largeUrl;
    public String smallUrl;

    public ImageUrlResponse(JSONObject data) {
        super(data);
    }

    @Override
    public void parseJsonObject() {
        super.parseJsonObject();
        if (this.jsonData != null) {
            // optString yields an empty string for a missing key; both fields stay null when
            // jsonData is null.
            this.largeUrl = this.jsonData.optString("large_url");
            this.smallUrl = this.jsonData.optString("small_url");
        }
    }

}
