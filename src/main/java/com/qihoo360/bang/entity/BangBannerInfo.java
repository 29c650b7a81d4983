/*
 * Plain data holder for one banner, filled by Gson from the JSON keys given in each SerializedName
 * annotation and read or changed through plain getters and setters.
 */
package com.qihoo360.bang.entity;

import com.google.gson.annotations.SerializedName;

public class BangBannerInfo {

	// 图片地址
	@SerializedName("image")
	private String mImageUrl;

	// 跳转地址
	@SerializedName("link")
	private String mLinkUrl;

	/**
	 * Read from the JSON key showBrowserTitle; stays false when that key is missing.
	 */
	@SerializedName("showBrowserTitle")
	private boolean mShowBrowserTitle;

	@SerializedName("title")
	private String mTitle;

	public String getImageUrl() {
		return mImageUrl;
	}

	public void setImageUrl(String imageUrl) {
		mImageUrl = imageUrl;
	}

	public String getLinkUrl() {
		return mLinkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		mLinkUrl = linkUrl;
	}

	public boolean isShowBrowserTitle() {
		return mShowBrowserTitle;
	}

	public void setShowBrowserTitle(boolean showBrowserTitle) {
		mShowBrowserTitle = showBrowserTitle;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

}
