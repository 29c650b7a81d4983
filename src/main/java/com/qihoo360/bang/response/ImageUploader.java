/*
 * Posts images to an upload endpoint as two form fields. RULES carries a JSON object with an empty
 * "optimize" array, and IMGSTREAM carries a JSON object that maps img keys to each file's JPEG
 * bytes, URL-encoded through ISO-8859-1. uploadImage returns the raw reply. uploadImages parses
 * the reply, expecting one nested reply string per image under the same key, and appends the first
 * optimize URL of each successful image to the caller's list. Every upload goes through one shared
 * HttpHelper.
 */
package com.qihoo360.bang.response;

import android.graphics.Bitmap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.util.BitmapUtils;

public class ImageUploader {

	private static final String UPLOAD_URL = "http://api.upload.example/v3/app/phone_expert/upload_pics/";

	public static final String IMG_KEY = "img";
	public static final String STAT_KEY = "stat";
	public static final String MSG_KEY = "msg";
	public static final String ERR_CODE_KEY = "errCode";
	
	private static final HttpHelper CLIENT = new HttpHelper(20000, 20000);

	public String uploadImage(String imagePath) {
		// Sends the file under key img1 and returns the reply string as post gives it, without
		// parsing.
		String response = null;
		CommonParams params = new CommonParams();
		params.writeString("RULES", buildRules());
		params.writeString("IMGSTREAM", buildSingleStream(imagePath));
		response = CLIENT.post(UPLOAD_URL, params);
		return response;
	}

	/**
	 * Fills hashList in place and always returns null. Entries are added only for successful
	 * images, so hashList can end up shorter than pathList and its indexes then no longer match.
	 */
	public Void uploadImages(List<String> hashList, List<String> pathList) {
		CommonParams params = new CommonParams();
		params.writeString("RULES", buildRules());
		params.writeString("IMGSTREAM", buildImageStream(pathList));
		String response = CLIENT.post(UPLOAD_URL, params);
		if (response != null) {
			try {
				JSONObject object = new JSONObject(response);
				// Key i matches the key written in buildImageStream; for example, the third path
				// is sent and read back as img2. A missing key or a failing nested getter ends the
				// loop, so later images are skipped while hashes already added stay.
				for (int i = 0; i < pathList.size(); ++i) {
					String imgKey = IMG_KEY + i;
					String res = object.getString(imgKey);
					// Each value is itself a JSON reply string. ApiResponse's STATUS decides its
					// success, and its DATA holds the optimize block.
					ApiResponse apiResponse = new ApiResponse(res);
					if (apiResponse.isSuccess()) {
						JSONObject dataJson = apiResponse.getDataJSON();
						JSONObject optimize = dataJson.getJSONObject("optimize");
						JSONArray jsonArray = optimize.getJSONArray("URL");
						// Only the first URL entry is kept.
						String imgHash = jsonArray.getString(0);
						hashList.add(imgHash);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	private String buildRules() {
		// Falls back to an empty string if building the JSON throws.
		String rule = "";
	    try {
	        JSONObject optimize = new JSONObject();
	        optimize.put("optimize", new JSONArray());
	        rule = optimize.toString();
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return rule;
	}

	private String buildSingleStream(String fileName) {
		JSONObject o = new JSONObject();
		String ms = encodeImage(fileName);
		try {
			o.put(IMG_KEY + 1, ms);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	protected String buildImageStream(List<String> pathList) {
		JSONObject o = new JSONObject();
		// A path whose encoding fails still gets its key, with an empty string as the value.
		for (int i = 0; i < pathList.size(); ++i) {
			String ms = encodeImage(pathList.get(i));
			try {
				o.put(IMG_KEY + i, ms);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return o.toString();
	}

	private String encodeImage(String imagePath) {
		String encodeString = "";
		// The method returns an empty string for a null or empty path, or when the charset is
		// unsupported.
		if ((imagePath != null) && (!(imagePath.equals("")))) {
			Bitmap bitmap = null;
			try {
				bitmap = BitmapUtils.decodeFile(imagePath);
				byte[] b = BitmapUtils.toJpegBytes(bitmap);
				// raw image bytes are carried as ISO-8859-1 text, then URL-encoded
				encodeString = new String(b, "ISO-8859-1");
				encodeString = URLEncoder.encode(encodeString, "ISO-8859-1");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The bitmap is recycled once its JPEG bytes are taken, since only the encoded string
			// is needed from here on.
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
			System.gc();
		}

		return encodeString;
	}
}
