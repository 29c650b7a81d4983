/*
 * Sends a parameter list to a URL by POST or GET through one static HttpHelper shared by every
 * instance and subclass, and wraps the response text in a BaseResult.
 */
package com.qihoo360.bang.response;

import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;

public class ApiClient 
{
	private static final boolean DEBUG = false;
	private static final String TAG = ApiClient.class.getSimpleName();

	private static final HttpHelper httpClient = new HttpHelper(20 * 1000, 20 * 1000);
	
	public static final String SERVICE_POST = "servicePost";
	
	public BaseResult post(ParamList params, String url)
	{
		BaseResult rst;
		// A null parameter list returns the shared parameterError result without making any
		// request.
		if (params == null) 
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			String resp = httpClient.post(url, params);

			rst = new BaseResult(resp);
			if (rst.getErrCode() == BaseResult.packetError.getErrCode()) 
			{
			}
		}

		return rst;
	}
	
	public BaseResult getWithParams(ParamList params, String url)
	{
		BaseResult rst;
		if (params == null) 
		{
			rst = BaseResult.parameterError;
		}
		else
		{
			String resp = httpClient.getWithParams(url, params);

			rst = new BaseResult(resp);
			if (rst.getErrCode() == BaseResult.packetError.getErrCode()) 
			{
			}
		}

		return rst;
	}
}
