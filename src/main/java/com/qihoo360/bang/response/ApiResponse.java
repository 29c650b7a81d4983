/*
 * Wraps one JSON reply from the server. The string constructor parses it, copies STATUS, ERRORNO
 * and ERRORMSG into fields, and keeps the parsed object so its DATA child can later be handed to
 * an ObjectListReader. Null or empty input takes the network-error preset and unparsable input
 * takes the packet-error preset. Success is judged by the status text alone, not by the code.
 */
package com.qihoo360.bang.response;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo360.bang.api.JsonReader;
import com.qihoo360.bang.base.store.ObjectListReader;
import com.qihoo360.bang.base.store.PropertyReader;

public class ApiResponse {
	private static final boolean DEBUG = false;
	
	public static final String DATA = "DATA";
	public static final String STATUS = "STATUS";
	public static final String ERROR_NO = "ERRORNO";
	public static final String ERROR_MSG = "ERRORMSG";

	public static final String resStr = "resultErrCode";
	/**
	 * Shared presets: copy() only reads from them, so parsing a reply never writes into these
	 * instances.
	 */
	public static final ApiResponse UNKNOWN_ERROR = new ApiResponse(10000, "未知错误");
	public static final ApiResponse NET_ERROR = new ApiResponse(1000, "网络连接错误");
	public static final ApiResponse PACKET_ERROR = new ApiResponse(1001, "网络包错误");
	public static final ApiResponse PARAMETER_ERROR = new ApiResponse(1002, "参数错误");
	public static final ApiResponse SUCCESS = new ApiResponse(0, "success");

	private String status;
	private int errCode;
	private String msg;
	
	private JSONObject json;

	public ApiResponse() {
		super();
	}

	public ApiResponse(int errCode, String msg) {
		super();
		this.errCode = errCode;
		this.msg = msg;
	}
	
	public ApiResponse(String status, int errCode, String msg) {
		super();
		this.status = status;
		this.errCode = errCode;
		this.msg = msg;
	}

	public ApiResponse(String responseStr) {
		super();
		// The do/while(false) lets each failure branch break out right after copying its preset.
		// In both cases json stays null, so later DATA reads return nothing.
		do {
			if (responseStr == null || responseStr.length() == 0) {
				copy(NET_ERROR);
				break;
			}

			try {
				// json is assigned only when parsing succeeds, so a JSONException here leaves it
				// null.
				json = new JSONObject(responseStr);
				read(new JsonReader(json));
			} catch (JSONException e) {
				copy(PACKET_ERROR);
				break;
			}
		} while(false);
	}
	
	/**
	 * Copies status, message and code but not the parsed JSON, so the target's DATA view stays as
	 * it was.
	 */
	public void copy(ApiResponse other) {
		this.status = other.status;
		this.msg = other.msg;
		this.errCode = other.errCode;
	}

	public void read(PropertyReader reader) {
		if (reader == null) {
			return;
		}

		// Each read passes the field's current value as the fallback, so a key absent from the
		// reply keeps whatever was set before.
		status = reader.readString(STATUS, status);
		errCode = reader.readInt(ERROR_NO, errCode);
		msg = reader.readString(ERROR_MSG, msg);
	}
	
	public JSONObject getDataJSON() {
		// optJSONObject yields null when DATA is missing or is not an object, so callers get null
		// in those cases as well as when nothing was parsed.
		return json != null ? json.optJSONObject(DATA) : null;
	}
	
	public JsonReader getReader() {
		JSONObject object = getDataJSON();
		return object != null ? new JsonReader(object) : null;
	}
	
	/**
	 * Both typed reads silently do nothing when getReader() returns null, so the target object or
	 * list is left unchanged.
	 */
	public <T> void read(T object, ObjectListReader<T, JsonReader> objectReader) {
		JsonReader reader = getReader();
		if (reader != null) {
			reader.read(object, objectReader);
		}
	}

	public <T> void read(List<T> objects, ObjectListReader<T, JsonReader> objectReader) {
		JsonReader reader = getReader();
		if (reader != null) {
			reader.read(objects, objectReader);
		}
	}
	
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
	
	/**
	 * Only the STATUS text is compared. For example, status "SUCC" with ERRORNO 5 still counts as
	 * success.
	 */
	public boolean isSuccess() {
		return "SUCC".equals(status);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
