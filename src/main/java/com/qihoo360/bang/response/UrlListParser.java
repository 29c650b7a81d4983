/*
 * A template for parsers that URL-decode each string in a list and pass it to parseItem, which
 * appends any results to one output list returned by parse().
 */
package com.qihoo360.bang.response;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public abstract class UrlListParser<T> {
	private static final boolean DEBUG = false;
	private static final String TAG = UrlListParser.class.getSimpleName();

	protected List<String> urls = new ArrayList<String>();

	public UrlListParser(String url) {
		this.urls.add(url);
	}
	
	public UrlListParser(List<String> urls) {
		// Keeps the caller's list itself rather than a copy, so later changes to it show up in
		// parse().
		this.urls = urls;
	}
	
    private String decodeUrl(String url) {
		try {
			// On an unsupported charset the input is returned undecoded.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
		}
		return url;
	}

	/**
	 * Output order follows input order, and each item may add zero or more entries.
	 */
	public List<T> parse() {
		List<T> list = new ArrayList<T>();
		for (String url : urls) {
			parseItem(list, decodeUrl(url));
		}
		return list;
	}

	protected abstract void parseItem(List<T> list, String url);
}
