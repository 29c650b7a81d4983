/*
 * Cancel button of the download progress dialog: it closes the dialog, sets the owner's
 * downloadCancelled flag and deletes any APK already on disk.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    CancelDownloadListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 设置取消状态
        owner.downloadCancelled = true;
        // 删除文件
        owner.deleteDownloadedApk();
    }
}
