/*
 * Builds the GET that fetches the bar for an entity, with the bar type chosen by the caller. The
 * constructor also calls CryptoHelper.setPassword with the app key before any parameters are
 * built.
 */
package com.umeng.socialize.request;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.RequestEntity;
import com.umeng.socialize.request.base.BaseRequest;
import com.umeng.socialize.request.utils.CryptoHelper;
import com.umeng.socialize.request.utils.ProtocolKeys;
import com.umeng.socialize.utils.SocializeUtils;

import java.util.Map;

/**
 * 获取消息条请求
 * 
 */
public class GetBarRequest extends BaseRequest {

	private static final String PATH = "/bar/get/";
	private static final int REQUEST_TYPE = 1;

	private int barType = 0;

	public GetBarRequest(Context context, RequestEntity params, int type) {
		super(context, "", BarResponse.class, params, REQUEST_TYPE,
				RequestMethod.GET);
		this.mContext = context;
		this.entity = params;
		this.barType = type;
		CryptoHelper.setPassword(SocializeUtils.getAppKey(mContext));
	}

	/**
	 * 自定义字段打包接口
	 */
	@Override
	protected Map<String, Object> buildParams(Map<String, Object> customBody) {
		// Entries go straight into the passed map rather than into a JSON body. Custom type and
		// value are added only when non-empty, so empty strings are left out.
		customBody.put("dc", this.entity.descriptor);
		customBody.put(ProtocolKeys.KEY_BAR_TYPE,barType) ;
		if(!TextUtils.isEmpty(this.entity.getCustomType()))
			customBody.put(ProtocolKeys.KEY_CUSTOM_TYPE,this.entity.getCustomType()) ;
		if(!TextUtils.isEmpty(this.entity.customValue))
			customBody.put(ProtocolKeys.KEY_CUSTOM_VALUE,this.entity.customValue) ;
		return customBody;
	}

	@Override
	protected String getPath() {
		// For example, app key a gives /bar/get/a/, with no entity key in the path.
		return PATH + SocializeUtils.getAppKey(this.mContext) + "/";
	}
}
