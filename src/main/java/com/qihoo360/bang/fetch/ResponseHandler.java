/*
 * Receives the raw reply for one UrlLoader request and routes it back to that loader. It parses
 * the reply, saves it to the file cache under the request URL when the loader asked for caching,
 * and reports success or failure to the loader's callback.
 */
package com.qihoo360.bang.fetch;

import com.android.volley.VolleyError;
import com.qihoo360.bang.cache.CacheFiles;
import com.qihoo360.bang.api.StringRequest;

class ResponseHandler implements StringRequest.ResponseListener {

    final String url;
    final UrlLoader loader;

    ResponseHandler(UrlLoader loader, String url) {
        this.loader = loader;
        this.url = url;
    }


    @Override
    public void onResponse(String json) {

        try {
            // Parsing happens before saving, so a reply that fails to parse is never written to
            // the cache.
            Object result = loader.parseResponse(json);
            if (loader.useCache) {
                CacheFiles.save(loader.getContext(), url, json);
            }
            if (loader.callback != null) {
                loader.callback.onSuccess(result);
            }
        } catch (Exception e) {
            if (loader.callback != null) {
                loader.callback.onError(new VolleyError("json parse error"));
            }
        }
    }

    @Override
    public void onError(VolleyError volleyError) {
        if (loader.callback != null) {
            loader.callback.onError(volleyError);
        }
    }
}
