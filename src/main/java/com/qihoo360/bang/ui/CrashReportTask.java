package com.qihoo360.bang.ui;

import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;
import com.qihoo360.bang.response.BaseResult;

/**
 * 崩溃报告页的后台请求
 * 
 */
class CrashReportTask implements InfoProvider {
	final CrashReportActivity activity;
	final HttpHelper apiClient;
	final ParamList params;

	CrashReportTask(CrashReportActivity activity, HttpHelper apiClient,
			ParamList params) {
		this.activity = activity;
		this.apiClient = apiClient;
		this.params = params;
	}

	/**
	 * The response is dropped. This returns null and setInfo ignores its argument, so nothing
	 * reads the result.
	 */
	public BaseResult getInfo() {
		apiClient.getWithParams(
				"http://logs.service.example/sns/mobile_url_solution.html",
				params);
		return null;
	}

	public void setInfo(BaseResult result) {

	}
}
