/*
 * Base for loaders that fetch one endpoint as text, optionally answering first from the file cache
 * and then from the network. execute stores the params and the cache choice, delivers any cached
 * parse through onCache synchronously, then queues a Volley request tagged with this loader.
 * ResponseHandler later parses the reply, saves it when caching is on, and calls onSuccess or
 * onError. Subclasses supply getUrl and parseResponse, and for POST the form fields.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.qihoo360.bang.BangApplication;
import com.qihoo360.bang.cache.CacheConfig;
import com.qihoo360.bang.cache.CacheFiles;
import com.qihoo360.bang.api.StringRequest;

import java.util.HashMap;
import java.util.Map;

public abstract class UrlLoader<T> {

    /**
     * Expiry window used when reading the file cache; it plays no part in saving.
     */
    private CacheConfig.ExpiryWindow cacheMode = CacheConfig.DEFAULT_WINDOW;

    public interface Callback<T> {
        void onCache(T result);
        void onSuccess(T result);
        void onError(VolleyError error);
    }

    private Context mContext;
    /**
     * Package-visible so ResponseHandler can read these fields; execute sets useCache before the
     * request is queued.
     */
    Callback<T> callback;
    boolean useCache;

    // request method: Request.Method.GET or POST
    private int method = Request.Method.GET;

    public UrlLoader(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void setCacheMode(CacheConfig.ExpiryWindow expiryWindow) {
        cacheMode = expiryWindow;
    }

    public void loadWithCache(String... params) {
        // Uses whatever method was last set, which is GET unless load changed it.
        execute(true, params);
    }

    /**
     * Always bypasses the cache. The method stays set for later execute calls. Only POST sends
     * buildPostParams; any other value sends none.
     */
    public void load(int method, String... params) {
        this.method = method;
        execute(false, params);
    }

    private String[] params;

    public void execute(boolean useCache, String... params) {
        // Params must be stored before sendRequest, because buildPostParams reads them through
        // getRequestParams.
        this.params = params;
        this.useCache = useCache;
        if (useCache) {
            // Runs on the calling thread, so onCache fires before the network request is even
            // queued.
            loadFromCache();
        }
        sendRequest();
    }

    /**
     * Attempts to cancel this task.
     */
    public void cancel() {
        // Matches requests by the tag that sendRequest sets to this loader.
        BangApplication.getRequestQueue().cancelAll(this);
    }

    private void loadFromCache() {
        String url = getUrl();
        // A parse failure is swallowed, so onCache is simply not called and only the network
        // result arrives.
        String json = CacheFiles.load(getContext(), url, cacheMode);
        try {
            T result = parseResponse(json);
            if (callback != null) {
                callback.onCache(result);
            }
        } catch (Exception e) {
            // ignore this error
        }
    }

    protected String[] getRequestParams() {
        return params;
    }

    private void sendRequest() {
        String url = getUrl();
        StringRequest request = new StringRequest(method, url, new ResponseHandler(this, url));
        // POST requests carry the form parameters
        if (method == Request.Method.POST) {
            request.setParams(buildPostParams());
        }
        request.setTag(this);
        BangApplication.getRequestQueue().add(request);
    }

    protected abstract T parseResponse(String response);


    /**
     * Returns an empty form by default; subclasses that POST override it.
     */
    protected Map<String, String> buildPostParams() {
        return new HashMap<String, String>();
    }
    protected abstract String getUrl();

}
