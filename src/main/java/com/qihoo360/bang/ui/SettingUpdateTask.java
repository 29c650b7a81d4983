/*
 * Runs an update check started from SettingActivity. getInfo fills updateInfo through the
 * activity's updateChecker, and setInfo reads it afterwards. Unlike the main and navigation
 * checks, any available update opens the dialog, with no mandatory or version-name test.
 */
package com.qihoo360.bang.ui;

import com.qihoo360.bang.Constants;
import com.qihoo360.bang.entity.UpdateInfo;
import com.qihoo360.bang.response.BaseResult;
import com.qihoo360.bang.fetch.InfoProvider;
import com.qihoo360.bang.util.ToastUtils;

class SettingUpdateTask implements InfoProvider {

    final SettingActivity settingActivity;

    final int requestType;

    UpdateInfo updateInfo;

    SettingUpdateTask(SettingActivity activity, int requestType) {
        this.settingActivity = activity;
        this.requestType = requestType;
        updateInfo = new UpdateInfo();
    }

    @Override
    public BaseResult getInfo() {
        BaseResult result = settingActivity.updateChecker.checkUpdate(updateInfo, requestType);
        return result;
    }

    @Override
    public void setInfo(BaseResult result) {
        // The progress dialog closes on every outcome, before any result is checked.
        settingActivity.progressDialog.dismiss();
        if (result.isSuccess()) {
            if (updateInfo != null) {
                if ((null != updateInfo.getNewApkUrl())
                        && (!"".equals(updateInfo.getNewApkUrl()))) {
                    Constants.downloadUrl = updateInfo.getNewApkUrl();
                }
                if (updateInfo.isUpdated()) {
                    // If updateInfo reports no update, the user is told the app is already up to
                    // date; a failed check shows a network-failure toast instead.
                    settingActivity.showUpdateDialog(updateInfo);
                } else {
                    ToastUtils.show(settingActivity.getApplicationContext(),
                            "已经是最新版本");
                }
            }

        } else {
            ToastUtils.show(settingActivity.getApplicationContext(),
                    "网络服务有问题，更新失败");
        }
    }
}
