package com.qihoo360.bang.entity;

/**
 * A promotion of the navigation page: its image and the shop activity it searches for.
 */
public class Promotion {

	private String query;

	private String url;

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
