/*
 * Blocking HTTP calls for form-encoded parameters. post sends them as a request body, and
 * getWithParams appends them to the URL. Both go through request, which returns the body text only
 * for status 200 and null for any other status or I/O failure.
 */
package com.qihoo360.bang.api;

import com.qihoo360.bang.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP calls that return the response body, or null when the call fails.
 */
public class HttpHelper {

    private final int connectTimeout;
    private final int readTimeout;

    public HttpHelper() {
        // Both timeouts are in milliseconds: 20 seconds to connect and 20 seconds for each read.
        this(20 * 1000, 20 * 1000);
    }

    public HttpHelper(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    public String post(String url, ParamList params) {
        return request(url, params.encode().getBytes());
    }

    public String getWithParams(String url, ParamList params) {
        String query = params.encode();
        // The separator depends on whether the URL already has a query: "a?b=1" with c=2 gives
        // "a?b=1&c=2", and "a" gives "a?c=2". An empty list leaves the URL unchanged.
        return request(query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null);
    }

    private String request(String url, byte[] body) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            // A body makes the call a POST; without one HttpURLConnection sends a GET.
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            // Only 200 counts as success, so a 201 or 204 also gives null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                return StreamUtils.readUtf8Stream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        } finally {
            // disconnect runs on every path, including the early null returns and caught errors.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
