package com.qihoo360.bang.entity;

/**
 * A hot question: the text shown and the query it searches.
 */
public class HotQuestionItem {

	private String display;

	private String query;

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getQuery() {
		return query;
	}

	public void setQuery(String query) {
		this.query = query;
	}
}
