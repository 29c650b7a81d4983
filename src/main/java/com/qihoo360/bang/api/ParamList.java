/*
 * Ordered list of name-value pairs. put and every write method append, so a repeated key is sent
 * twice rather than replaced. encode joins the pairs as a UTF-8 form-encoded string: put("q", "a
 * b") and then putInt("p", 2) give q=a+b&p=2.
 */
package com.qihoo360.bang.api;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;

/**
 * Request parameters in the order they were written, sent as a form-encoded query or body.
 */
public class ParamList extends ArrayList<NameValuePair> {

    public void put(String key, String value) {
        add(new BasicNameValuePair(key, value));
    }

    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void writeString(String key, String value) {
        put(key, value);
    }

    public void writeInt(String key, int value) {
        putInt(key, value);
    }

    public void writeDouble(String key, double value) {
        // String.valueOf gives the Java form of the number, so 1.0 is sent as "1.0" and 1e-5 as
        // "1.0E-5".
        put(key, String.valueOf(value));
    }

    public String encode() {
        return URLEncodedUtils.format(this, "UTF-8");
    }
}
