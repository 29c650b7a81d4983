/*
 * Turns each decoded string from UrlListParser into a UniversalPushInfo by parsing it as a JSON
 * object. Only types 1000 to 1999 inclusive are kept. Those entries take their id plus the
 * content, title and url fields of customer_content.
 */
package com.qihoo360.bang.response;

import com.qihoo360.bang.entity.UniversalPushInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoListParser extends UrlListParser<UniversalPushInfo> {
	private static boolean DEBUG = false;
	
	public PushInfoListParser(List<String> urls) {
		super(urls);
	}
	
	public PushInfoListParser(String url) {
		super(url);
	}
	
	@Override
	protected void parseItem(List<UniversalPushInfo> list, String url) {
            UniversalPushInfo info = new UniversalPushInfo();
            try {
                JSONObject object = new JSONObject(url);

                // optInt gives 0 when type is absent, so such entries fall outside the range and
                // are skipped.
                int type = object.optInt("type");
                if (type < 1000 || type > 1999) {
                    return;
                }
                info.setId(object.getString("id"));
                JSONObject jsonObject = object.getJSONObject("customer_content");
                info.setType(type);
                info.setContent(jsonObject.getString("content"));
                info.setTitle(jsonObject.getString("title"));
                info.setUrl(jsonObject.getString("url"));
                // The add runs only after every getter succeeds. A missing key throws first, and
                // the entry is dropped without touching the list.
                list.add(info);
            } catch (JSONException e) {
                if(DEBUG){
                    e.printStackTrace();
                }
            }
	}
}
