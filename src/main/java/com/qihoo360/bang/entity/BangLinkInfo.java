package com.qihoo360.bang.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One recommended link of the home page: an icon, a title and the page it opens.
 */
public class BangLinkInfo {

	@SerializedName("icon")
	private String mIcon;

	@SerializedName("title")
	private String mTitle;

	@SerializedName("link")
	private String mLink;

	@SerializedName("showBrowserTitle")
	private boolean mShowBrowserTitle;

	public String getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getLink() {
		return mLink;
	}

	public boolean isShowBrowserTitle() {
		return mShowBrowserTitle;
	}
}
