/*
 * Checks for an app update for MainActivity. getInfo runs the activity's updateChecker, which
 * fills this task's updateInfo, so it must run before setInfo reads that object. On success, a
 * non-empty APK URL is stored in Constants.downloadUrl. MainActivity.handleUpdateInfo is called
 * only when the update is flagged as mandatory and its version name differs from the installed
 * one.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.Constants;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.fetch.InfoProvider;

class MainUpdateTask implements InfoProvider {

    final MainActivity mainActivity;

    final int requestType;

    UpdateInfo updateInfo;

    MainUpdateTask(MainActivity activity, int requestType) {
        this.mainActivity = activity;
        this.requestType = requestType;
        updateInfo = new UpdateInfo();
    }

    @Override
    public BaseResult getInfo() {
        BaseResult result = mainActivity.updateChecker.checkUpdate(updateInfo, requestType);
        return result;
    }

    @Override
    public void setInfo(BaseResult result) {
        if (result.isSuccess()) {
            if (updateInfo != null) {
                if ((null != updateInfo.getNewApkUrl())
                        && (!"".equals(updateInfo.getNewApkUrl()))) {
                    Constants.downloadUrl = updateInfo.getNewApkUrl();
                }
                if (updateInfo.isUpdated()) {
                    // Needs isUpdated, isMustUpdated and a different version name together; an
                    // optional update is never shown from here.
                    if (updateInfo.isMustUpdated() && !(AppGlobals.location.getVersionName()).equals(updateInfo.getVersionName())) {
                        mainActivity.handleUpdateInfo(updateInfo);
                    }
                }
            }
        }
    }
}
