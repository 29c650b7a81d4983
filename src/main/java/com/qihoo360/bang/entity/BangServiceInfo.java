/*
 * Holds one service entry read by Gson from JSON: an id, icon, title, a flag for showing the
 * browser header, a flag saying whether the entry is a web link, and the link itself.
 */
package com.qihoo360.bang.entity;

import com.google.gson.annotations.SerializedName;

public class BangServiceInfo {

	/**
	 * Read from the JSON key id; stays 0 when the key is missing.
	 */
	@SerializedName("id")
	private int mId;

	@SerializedName("icon")
	private String mIcon;

	@SerializedName("title")
	private String mTitle;

	// 显示header还是不显示header
	@SerializedName("showBrowserTitle")
	private boolean mShowBrowserTitle;

	// 是否为网页链接地址, true为网页地址
	@SerializedName("isLink")
	private boolean mIsLink;

	// 网址
	@SerializedName("link")
	private String mLink;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		mId = id;
	}

	public String getIcon() {
		return mIcon;
	}

	public void setIcon(String icon) {
		mIcon = icon;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public boolean isShowBrowserTitle() {
		return mShowBrowserTitle;
	}

	public void setShowBrowserTitle(boolean b) {
		mShowBrowserTitle = b;
	}

	public boolean isLink() {
		return mIsLink;
	}

	/**
	 * The setter name differs from the getter isLink, but both use the same mIsLink field.
	 */
	public void setIsLink(boolean b) {
		mIsLink = b;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String url) {
		mLink = url;
	}

}
