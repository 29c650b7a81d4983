/*
 * Continue button of the mobile data warning: it starts the download when no APK exists at the
 * target path, and otherwise verifies and installs the existing file. It does not check free
 * storage again, because both listeners that open this dialog check the space before doing so.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;

import com.qihoo360.bang.util.ToastUtils;

import java.io.File;

class MobileDataContinueListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    MobileDataContinueListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        File file = new File(UpdateManager.apkDir + owner.apkFileName);
        if (!file.exists()) {
            owner.showDownloadProgress();
        } else {
            ToastUtils.showToast(owner.mContext, "系统检测到您已下载最新版本文件，直接点击确定安装继续...");
            owner.verifySignatureAndInstall();
        }

    }
}
