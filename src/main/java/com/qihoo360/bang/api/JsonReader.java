/*
 * Adapts an org.json JSONObject to the PropertyReader interface so binders can copy typed values
 * out by key, each with a fallback. Every read first passes canRead, which needs both a held
 * object and a non-null key. When that check fails or the key is absent, a read returns the
 * caller's default and a loader adds nothing. Arrays under a key are walked one element at a time:
 * a single reusable reader is rebound to each object element and handed to an ObjectListReader,
 * which fills an instance made by an ItemFactory. Elements that raise JSONException are skipped
 * rather than ending the walk.
 */
package com.qihoo360.bang.api;

import java.util.ArrayList;
import java.util.List;

import com.qihoo360.bang.base.store.ItemFactory;
import com.qihoo360.bang.base.store.ObjectListReader;
import com.qihoo360.bang.base.store.PropertyReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonReader implements PropertyReader {
    private static final boolean DEBUG = false;

    /**
     * May be null, from the no-argument constructor or from setJson; every method checks it before
     * use.
     */
    private JSONObject json;

    public JsonReader() {
    }

    public JsonReader(JSONObject json) {
        this.json = json;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    protected boolean canRead(String key) {
        return null != json && null != key;
    }

    @Override
    public String readString(String key, String defval) {
        // The has check is what returns defval for an absent key. A present key goes to the opt
        // call, whose own fallback applies when the value can't be converted. For example, a
        // present key holding the text "abc" makes optLong return org.json's 0, not defval.
        return canRead(key) && json.has(key)
                ? json.optString(key) : defval;
    }

    @Override
    public long readLong(String key, long defval) {
        return canRead(key) && json.has(key)
                ? json.optLong(key) : defval;
    }

    @Override
    public int readInt(String key, int defval) {
        return canRead(key) && json.has(key)
                ? json.optInt(key) : defval;
    }

    @Override
    public double readDouble(String key, double defval) {
        return canRead(key) && json.has(key)
                ? json.optDouble(key) : defval;
    }

    @Override
    public boolean readBoolean(String key, boolean defval) {
        return canRead(key) && json.has(key)
                ? json.optBoolean(key) : defval;
    }

    public <T> void loadList(String key, List<T> output, ItemFactory<T> factory, ObjectListReader<T, JsonReader> binder) {
        if (!canRead(key) || null == output || null == factory || null == binder) {
            return;
        }

        JSONArray arr = json.optJSONArray(key);
        if (null == arr) {
            return;
        }

        // One reader is reused for all elements and rebound by setJson on each pass, so a binder
        // must not keep the reader after readObject returns.
        JsonReader reader = new JsonReader();
        for (int i = 0; i < arr.length(); i++) {
            try {
                // A non-object element throws here, before the factory runs, so it adds nothing:
                // for [{...}, 5, {...}] output gains two items.
                JSONObject obj = arr.getJSONObject(i);
                reader.setJson(obj);

                T t = factory.createNew();
                binder.readObject(t, reader);
                output.add(t);
            } catch (JSONException e) {
            }
        }
    }

    public void loadStrings(String key, List<String> output) {
        if (!canRead(key) || null == output)
            return;

        JSONArray arr = json.optJSONArray(key);
        if (null != arr) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    String value = arr.getString(i);
                    output.add(value);
                } catch (JSONException e) {
                }
            }
        }
    }

    public List<String> getStringList(String key) {
        List<String> result = null;
        // Returns null only when canRead fails; an absent or non-array key gives an empty list.
        if (canRead(key)) {
            result = new ArrayList<String>();

            JSONArray arr = json.optJSONArray(key);
            if (null != arr) {
                for (int i = 0; i < arr.length(); i++) {
                    try {
                        String value = arr.getString(i);
                        result.add(value);
                    } catch (JSONException e) {
                    }
                }
            }
        }

        return result;
    }

    public JsonReader getObject(String key) {
        JsonReader result = null;

        if (canRead(key)) {
            JSONObject object = json.optJSONObject(key);
            if (null != object) {
                result = new JsonReader(object);
            }
        }

        return result;
    }

    public <T> void read(T object, ObjectListReader<T, JsonReader> binder) {
        if (null != json && null != object && null != binder) {
            binder.readObject(object, this);
        }
    }

    public <T> void read(List<T> objs, ObjectListReader<T, JsonReader> binder) {
        if (null != json && null != objs && null != binder) {
            binder.readList(objs, this);
        }
    }
}
