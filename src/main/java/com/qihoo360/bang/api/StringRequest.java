/*
 * Volley request that turns the response bytes into a String. The constructor wraps the one
 * ResponseListener as Volley's error listener, and deliverResponse passes the parsed text to it.
 * Form parameters start as an empty map until setParams replaces them. Volley reads them through
 * getParams when it builds a POST or PUT body.
 */
package com.qihoo360.bang.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

/**
 * A Volley request whose body is read as text and handed to one ResponseListener.
 */
public class StringRequest extends Request<String> {

    public interface ResponseListener {
        void onResponse(String response);

        void onError(VolleyError error);
    }

    private final ResponseListener listener;
    private Map<String, String> params = Collections.emptyMap();

    public StringRequest(int method, String url, final ResponseListener listener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.onError(error);
            }
        });
        this.listener = listener;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from the Content-Type header, with UTF-8 when none is given. A
            // name the platform does not support falls back to the platform default.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        // The cache entry is built from the response headers, so Volley's cache follows the
        // server's expiry.
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
