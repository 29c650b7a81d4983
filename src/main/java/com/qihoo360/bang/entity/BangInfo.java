/*
 * Groups one banner with a list of services and a list of links, all filled by Gson from the
 * banner, services and links JSON keys.
 */
package com.qihoo360.bang.entity;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BangInfo {

	@SerializedName("banner")
	private BangBannerInfo mBannerInfo;

	@SerializedName("services")
	private ArrayList<BangServiceInfo> mServiceInfos = new ArrayList<BangServiceInfo>();

	@SerializedName("links")
	private ArrayList<BangLinkInfo> mLinkInfos = new ArrayList<BangLinkInfo>();

	public ArrayList<BangServiceInfo> getServiceInfos() {
		return mServiceInfos;
	}

	/**
	 * Drops the banner and empties both lists in place, so a caller still holding a list from a
	 * getter sees it become empty.
	 */
	public void clear() {
		mBannerInfo = null;
		mServiceInfos.clear();
		mLinkInfos.clear();
	}

	public BangBannerInfo getBannerInfo() {
		return mBannerInfo;
	}

	public void setBannerInfo(BangBannerInfo bannerInfo) {
		mBannerInfo = bannerInfo;
	}

	public void setServiceInfos(ArrayList<BangServiceInfo> serviceInfos) {
		mServiceInfos = serviceInfos;
	}

	public ArrayList<BangLinkInfo> getLinkInfos() {
		return mLinkInfos;
	}

	public void setLinkInfos(ArrayList<BangLinkInfo> linkInfos) {
		mLinkInfos = linkInfos;
	}
}
