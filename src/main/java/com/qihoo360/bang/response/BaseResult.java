/*
 * Follows the same parse flow as ApiResponse, but for replies keyed errCode and msg with the
 * payload under "business", and success means errCode is 0. A null or empty string takes code 1000
 * and bad JSON takes code 1001, both copied from the shared presets. The protected read helpers
 * feed the business object to an ObjectListReader, which subclasses and same-package callers use
 * after checking isSuccess().
 */
package com.qihoo360.bang.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.SerializedName;
import com.qihoo360.bang.api.JsonReader;
import com.qihoo360.bang.base.store.ObjectListReader;
import com.qihoo360.bang.base.store.PropertyReader;

public class BaseResult {

	private static final boolean DEBUG = false;

	public static final String resStr = "resultErrCode";
	public static final BaseResult unknownError = new BaseResult(10000, "未知错误");
	public static final BaseResult netError = new BaseResult(1000, "网络连接错误");
	public static final BaseResult packetError = new BaseResult(1001, "网络包错误");
	public static final BaseResult parameterError = new BaseResult(1002, "参数错误");
	public static final BaseResult ok = new BaseResult(0, "ok");

	/**
	 * Gson maps errCode and msg by these names; the manual read() uses the same key strings.
	 */
	@SerializedName("errCode")
	private int errCode;

	@SerializedName("msg")
	private String msg;
	
	/**
	 * Holds the parsed reply for getDataJSON. It is null when the string was empty or failed to
	 * parse.
	 */
	private JSONObject json;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errcode) {
		this.errCode = errcode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public boolean isSuccess() {
		// A freshly parsed reply starts at 0, so it counts as success unless the errCode key
		// supplies another value.
		return errCode == 0;
	}
	
	public BaseResult(int aerrCode, String amsg) {
		super();
		this.errCode = aerrCode;
		this.msg = amsg;
	}

	public BaseResult() {
		super();
	}


	public BaseResult(String responseStr) {
		super();
		// Each failure copies its preset and breaks out. json then stays null, so the business
		// reads below find nothing.
		do {
			if (responseStr == null || responseStr.length() == 0) {
				copy(netError);
				break;
			}
			try {
				json = new JSONObject(responseStr);
				read(new JsonReader(json));
			} catch (JSONException e) {
				copy(packetError);
				break;
			}
		} while(false);
	}
	
	protected void copy(BaseResult other) {
		this.msg = other.msg;
		this.errCode = other.errCode;
	}

	/**
	 * Each read passes the current field as the fallback, so a missing key leaves the earlier
	 * value.
	 */
	private void read(PropertyReader reader) {
		if (reader == null) {
			return;
		}
		errCode = reader.readInt("errCode", errCode);
		msg = reader.readString("msg", msg);
	}
	
	private JSONObject getDataJSON() {
		// The payload lives under "business" here, not DATA. The method returns null when it is
		// absent or is not an object.
		return json != null ? json.optJSONObject("business") : null;
	}
	
	protected JsonReader getReader() {
		JSONObject object = getDataJSON();
		return object != null ? new JsonReader(object) : null;
	}
	
	protected <T> void read(T object, ObjectListReader<T, JsonReader> objectReader) {
		JsonReader reader = getReader();
		if (reader != null) {
			reader.read(object, objectReader);
		}
	}

	protected <T> void read(List<T> objects, ObjectListReader<T, JsonReader> objectReader) {
		JsonReader reader = getReader();
		if (reader != null) {
			reader.read(objects, objectReader);
		}
	}
}
