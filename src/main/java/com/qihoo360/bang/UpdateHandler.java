/*
 * Dispatches download messages to the owner's dialogs on the thread whose Looper it was created
 * with. MSG_PROGRESS copies owner.progress into the bar, MSG_INSTALL verifies and installs the APK
 * and then dismisses the progress dialog, and MSG_NETWORK_BROKEN dismisses it and shows a toast;
 * other codes are ignored.
 */
package com.qihoo360.bang;

import android.os.Handler;
import android.os.Message;

import com.qihoo360.bang.util.ToastUtils;

class UpdateHandler extends Handler {
    final UpdateManager owner;

    UpdateHandler(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateManager.MSG_PROGRESS:
                // 更新进度
                owner.progressBar.setProgress(owner.progress);
                break;
            case UpdateManager.MSG_INSTALL:
                // 下载完毕后自动安装新的版本
                owner.verifySignatureAndInstall();
                owner.progressDialog.dismiss();
                break;
            case UpdateManager.MSG_NETWORK_BROKEN:
                // 网络中断
                owner.progressDialog.dismiss();
                ToastUtils.showToast(owner.mContext, "网络连接中断！");
                break;
            default:
                break;
        }
    }

}
