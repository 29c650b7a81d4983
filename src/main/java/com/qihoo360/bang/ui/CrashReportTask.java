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
	final ParamList apiCallback;

	CrashReportTask(CrashReportActivity activity, HttpHelper apiClient,
			ParamList apiCallback) {
		this.activity = activity;
		this.apiClient = apiClient;
		this.apiCallback = apiCallback;
	}

	/**
	 * The response goes through apiCallback. This returns null and setInfo ignores its argument,
	 * so nothing reads the result.
	 */
	public BaseResult getInfo() {
		apiClient.getWithParams(
				"http://logs.service.example/sns/mobile_url_solution.html",
				apiCallback);
		return null;
	}

	public void setInfo(BaseResult result) {

	}
}
