/*
 * Checks for an app update for NavigationActivity. getInfo fills updateInfo through the activity's
 * updateChecker, and setInfo reads the same object afterwards, so getInfo must come first. On
 * success, a non-empty APK URL is stored in Constants.downloadUrl. The update dialog appears only
 * for an update flagged as mandatory whose version name differs from the installed one.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.Constants;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.fetch.InfoProvider;

class NavigationUpdateTask implements InfoProvider {

    final NavigationActivity navigationActivity;

    final int requestType;

    UpdateInfo updateInfo;

    NavigationUpdateTask(NavigationActivity activity, int requestType) {
        this.navigationActivity = activity;
        this.requestType = requestType;
        updateInfo = new UpdateInfo();
    }

    @Override
    public BaseResult getInfo() {
        BaseResult result = navigationActivity.updateChecker.checkUpdate(updateInfo, requestType);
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
                    // For example, an update flagged as mandatory whose version name equals the
                    // installed version name shows no dialog.
                    if (updateInfo.isMustUpdated()
                            && !(AppGlobals.location.getVersionName())
                                    .equals(updateInfo.getVersionName())) {
                        navigationActivity.showUpdateDialog(updateInfo);
                    }
                }
            }

        }
    }
}
