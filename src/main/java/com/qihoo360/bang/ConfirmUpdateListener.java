/*
 * Positive button of the plain update dialog, with the same steps as ConfirmDownloadListener. An
 * APK already at apkDir plus apkFileName is verified and installed. Otherwise, with more than
 * MIN_FREE_MB of free external storage, Wi-Fi starts the download immediately and other networks
 * show the mobile data warning, while low space only shows a toast.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.qihoo360.bang.util.AppPaths;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.ToastUtils;

import java.io.File;

class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    ConfirmUpdateListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 立即更新
        File file = new File(UpdateManager.apkDir + owner.apkFileName);
        if (!file.exists()) {
            if (AppPaths.getExternalStorageAvailableMb() > UpdateManager.MIN_FREE_MB) {
                // 如果当前是WIFI（1）网络则不弹，否则弹
                int networkType = NetworkUtils.getNetworkType(owner.mContext);
                if (networkType == ConnectivityManager.TYPE_WIFI) {
                    owner.showDownloadProgress();
                } else {
                    owner.showMobileDataDialog();
                }
            } else {
                ToastUtils.showToast(owner.mContext, "储存空间不足!");
            }
        } else {
            ToastUtils.showToast(owner.mContext, "系统检测到您已下载最新版本文件，直接点击确定安装继续...");
            owner.verifySignatureAndInstall();
        }
    }
}
