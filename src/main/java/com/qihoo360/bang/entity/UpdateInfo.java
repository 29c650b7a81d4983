/*
 * Serializable holder of update details: two flags, a download URL for the new package, its size,
 * a change log text and a version name, all set and read through plain accessors.
 */
package com.qihoo360.bang.entity;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both flags start false until their setters run.
	 */
	private boolean isUpdated;
	private boolean isMustUpdated;
	private String newApkUrl;
	private String updateLogDes;
	private String versionName;
	/**
	 * The size is held as a long and starts at 0 until setNewApkSize is called.
	 */
	private long newApkSize;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String mVersionName) {
		versionName = mVersionName;
	}

	public long getNewApkSize() {
		return newApkSize;
	}

	public void setNewApkSize(long mNewApkSize) {
		newApkSize = mNewApkSize;
	}

	public String getUpdateLogDes() {
		return updateLogDes;
	}

	public boolean isMustUpdated() {
		return isMustUpdated;
	}

	public void setMustUpdated(boolean mMustUpdated) {
		isMustUpdated = mMustUpdated;
	}

	public void setUpdateLogDes(String mUpdateLogDes) {
		updateLogDes = mUpdateLogDes;
	}

	public String getNewApkUrl() {
		return newApkUrl;
	}

	public void setNewApkUrl(String mNewApkUrl) {
		newApkUrl = mNewApkUrl;
	}

	public boolean isUpdated() {
		return isUpdated;
	}

	public void setUpdated(boolean mUpdated) {
		isUpdated = mUpdated;
	}
}
