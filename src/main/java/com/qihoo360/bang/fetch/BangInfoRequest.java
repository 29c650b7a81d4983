/*
 * Fetches the service info document with a Volley GET and maps it to BangInfo through Gson. It
 * also keeps a copy of the document in a private app file. readCache, writeCache and CacheWriter
 * share CACHE_LOCK, so a read never sees a half-written file, and both cache methods do their disk
 * I/O on the calling thread.
 */
package com.qihoo360.bang.fetch;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qihoo360.bang.ServerUrls;
import com.qihoo360.bang.entity.BangInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.json.JSONException;

public class BangInfoRequest extends JsonRequest<BangInfo> {

    private static final String TAG = BangInfoRequest.class.getSimpleName();
    private static final String CACHE_FILE_NAME = "bang_info_cache.json";

    /**
     * Package-visible so CacheWriter can hold the same monitor while it writes.
     */
    static final Object CACHE_LOCK = new Object();

    public BangInfoRequest(Response.Listener<BangInfo> responseListener, Response.ErrorListener errorListener) {
        // The JSON request body is null, so only the URL and the GET method define the request.
        super(Method.GET, ServerUrls.getBangServiceJsUrl(),
                null, responseListener, errorListener);
    }


    @Override
    protected Response<BangInfo> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, "UTF-8");
            BangInfo bangInfo = parseBangInfo(json);
            // A null cache entry keeps Volley from storing this response in its own HTTP cache.
            return Response.success(bangInfo, null);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return Response.error(new ParseError(e));
        }
    }

    private static BangInfo parseBangInfo(String json) throws JSONException {
        Gson gson = new GsonBuilder().create();
        // The TypeToken subclass supplies the generic Type that Gson needs to build a BangInfo.
        Type type = new BangInfoToken().getType();
        BangInfo bangInfo = gson.fromJson(json, type);
        return bangInfo;
    }

    /**
     * this method should NOT be invoked in main thread
     */
    public static BangInfo readCache(Context context) {
        // Stays null when the cache file does not exist or reading it fails, so callers must
        // handle null.
        BangInfo bangInfo = null;
        synchronized (CACHE_LOCK) {
            try {
                if (context.getFileStreamPath(CACHE_FILE_NAME).exists()) {
                    FileInputStream in = context.openFileInput(CACHE_FILE_NAME);
                    byte[] data = new byte[512];
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    int cnt = 0;
                    // Copies the file in 512-byte chunks until read returns -1, so a file of any
                    // size is read whole.
                    while ((cnt = in.read(data)) != -1) {
                        out.write(data, 0, cnt);
                    }
                    String json = out.toString();
                    out.close();
                    in.close();
                    bangInfo = BangInfoRequest.parseBangInfo(json);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return bangInfo;
    }

    /**
     * this method should NOT be invoked in main thread
     */
    public static void writeCache(Context context, BangInfo bangInfo) {
        try {
            // MODE_PRIVATE truncates any existing cache file, so the new JSON replaces the old
            // content instead of appending to it.
            FileOutputStream out = context.openFileOutput(CACHE_FILE_NAME, Context.MODE_PRIVATE);
            Gson gson = new Gson();
            String json = gson.toJson(bangInfo);
            CacheWriter writer = new CacheWriter(out, json);
            // run is called directly, so the write and the close finish on this thread, under
            // CACHE_LOCK, before writeCache returns.
            writer.run();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

}
