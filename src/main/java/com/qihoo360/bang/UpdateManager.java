/*
 * Runs an in-app update as a chain of dialogs. checkForUpdate or showIgnorableUpdateDialog shows
 * the first prompt; its listeners may show the mobile data warning; showDownloadProgress opens a
 * progress dialog and runs DownloadTask on a new thread. mHandler turns MSG_* messages into dialog
 * updates and, on MSG_INSTALL, calls verifySignatureAndInstall, which opens the system installer
 * and posts a DelayedDeleteTask 20 seconds later. The listener and handler classes read and write
 * the package-private fields apkFileName, progress, progressBar, progressDialog and
 * downloadCancelled directly, so these fields are shared state.
 */
package com.qihoo360.bang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.qihoo360.bang.util.FileUtils;
import com.qihoo360.bang.util.NetworkUtils;
import com.qihoo360.bang.util.ToastUtils;
import com.qihoo360.mobilesafe.service.QihooServiceUtils;

import java.io.File;

/**
 * 用于软件更新，初始化一个UpdateManager的对象，随后调用checkForUpdate即可。
 * 更新时的提示信息可通过构造函数设置。
 * 安装前会进行签名验证。
 * NOTE: 调用本manager类建议在一个Activity内唯一不要重复使用。避免过多的无意义的线程被使用
 */
public class UpdateManager {
    private static final boolean DEBUG = false;

    // 下载所需的最小剩余空间
    static final int MIN_FREE_MB = 20;

    private static final String TAG = UpdateManager.class.getSimpleName();
    /**
     * Message codes read by UpdateHandler; the three values must stay distinct.
     */
    static final int MSG_PROGRESS = 1;
    static final int MSG_INSTALL = 2;
    static final int MSG_NETWORK_BROKEN = 3;

    // 保存APK的路径
    static final String apkDir = Constants.SD_BANG_DIR;

    private Dialog updateDialog;
    private Dialog mobileDataDialog;
    private Dialog confirmDialog;
    Dialog progressDialog;

    private Thread downloadThread;

    // 更新信息
    private String updateTitle = "软件版本更新";
    private String updateMessage = "检查到有新版本手机安全卫士，下载后用户体验更佳，去下载吧！~";
    /**
     * Default file name, kept by every constructor except the five-argument one.
     */
    String apkFileName = "360MobileSafe_4.2.1beta.apk";

    // 用户是否取消下载
    boolean downloadCancelled = false;

    /**
     * Made with the no-argument Handler constructor during field initialisation, so the manager
     * must be built on a thread with a Looper, normally the main thread, for messages to reach the
     * dialogs.
     */
    Handler mHandler = new UpdateHandler(this);

    private Runnable downloadTask = new DownloadTask(this);

    Context mContext;
    /**
     * Stays null with the one- and three-argument constructors, which take no download address.
     */
    String apkUrl;

    // 下载过程的进度条
    ProgressBar progressBar;
    int progress;

    public UpdateManager(Context context) {
        super();
        mContext = context;
    }

    /**
     * 使用默认提示信息
     */
    public UpdateManager(Context context, String apkUrl) {
        super();
        mContext = context;
        this.apkUrl = apkUrl;
    }

    /**
     * 自定义更新提示信息
     */
    public UpdateManager(Context context, String updateTitle, String updateMsg) {
        super();
        mContext = context;
        this.updateTitle = updateTitle;
        updateMessage = updateMsg;
    }

    /**
     * 自定义提示信息+apk下载地址+存储的apk文件名
     */
    public UpdateManager(Context context, String updateTitle, String updateMsg, String apkUrl, String apkFileName) {
        super();
        mContext = context;
        this.updateTitle = updateTitle;
        updateMessage = updateMsg;
        this.apkUrl = apkUrl;
        this.apkFileName = apkFileName;
    }

    /**
     * 检查网络后显示更新提示框
     */
    public void checkForUpdate() {
        // 如果没有网络，则提示并返回
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showToast(mContext, "请检查您的网络是否连接!");
            return;
        }
        showUpdateDialog();
    }

    /**
     * The version goes to IgnoreVersionListener and is saved only if the ignore button is picked;
     * unlike checkForUpdate, this path does no network check.
     */
    public void showIgnorableUpdateDialog(String version) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(updateTitle);
        builder.setMessage(updateMessage);

        builder.setPositiveButton("立即下载", new ConfirmDownloadListener(this));
        builder.setNegativeButton("忽略此版本", new IgnoreVersionListener(this, version));
        confirmDialog = builder.create();
        // The dialog is shown before setCanceledOnTouchOutside is called; if show fails,
        // showSafely swallows the error and the flag is still set on the dialog object.
        showSafely(confirmDialog);
        confirmDialog.setCanceledOnTouchOutside(false);
    }

    final void showMobileDataDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("温馨提示");
        builder.setMessage("在2G/3G网络下下载会耗费流量，建议在wifi网络下下载。");
        builder.setPositiveButton("继续下载", new MobileDataContinueListener(this));
        builder.setNegativeButton("以后下载", new DismissListener(this));
        mobileDataDialog = builder.create();
        showSafely(mobileDataDialog);
        mobileDataDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 显示更新提示框
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(updateTitle);
        builder.setMessage(updateMessage);

        builder.setPositiveButton("立即下载", new ConfirmUpdateListener(this));
        builder.setNegativeButton("以后下载", new LaterClickListener(this));
        updateDialog = builder.create();
        showSafely(updateDialog);
        updateDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 下载apk。
     */
    final void showDownloadProgress() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("联网下载中");
        // 给下载对话框增加进度条
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // The layout must contain a ProgressBar with id pb_update, which UpdateHandler updates on
        // each progress message.
        View view = inflater.inflate(R.layout.update_progress, null);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_update);
        builder.setView(view);
        builder.setNegativeButton("取消", new CancelDownloadListener(this));
        progressDialog = builder.create();
        showSafely(progressDialog);
        // Back cannot cancel it, so it closes only through the cancel button or a handler message
        // that dismisses it.
        progressDialog.setCancelable(false);
        // 下载文件
        startDownloadThread();
    }

    /**
     * Starts a new thread on each call, all sharing the single downloadTask runnable.
     */
    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * 验证签名后安装应用
     */
    final void verifySignatureAndInstall() {
        // QihooServiceUtils.isSignatureRight compares this expected digest with the APK at apkDir
        // + apkFileName; on a mismatch only a toast is shown and the file stays in place.
        final String SIGNATURE_MD5 = "492da64c48ec93c82383a3052b79214c";
        if (QihooServiceUtils.isSignatureRight(SIGNATURE_MD5, apkDir + apkFileName)) {
            launchInstaller();
        } else {
            ToastUtils.showToast(mContext, "系统检测您下载的版本可能不是正式版本，请到官网下载正式版本");
        }
    }

    private void launchInstaller() {
        File file = new File(apkDir + apkFileName);
        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
                    "application/vnd.android.package-archive");
            // A failure to start the installer is ignored, and the delayed deletion is still
            // posted afterwards.
            try {
                mContext.startActivity(intent);
            } catch (Exception e) {
                // Do nothing.
            }
            // 延迟后删除安装文件
            new Handler().postDelayed(new DelayedDeleteTask(this), 20000);
        }
    }

    /**
     * 删除安装包文件
     */
    final void deleteDownloadedApk() {
        // Checks that the file exists first, so calling this when no file is present does nothing.
        File file = new File(apkDir + apkFileName);
        if (file.exists()) {
            FileUtils.deleteFile(apkDir + apkFileName);
        }
    }

    /**
     * Swallows any exception from show, so a dialog that cannot be displayed silently ends that
     * step of the flow.
     */
    private void showSafely(Dialog dialog) {
        try {
            dialog.show();
        } catch (Exception e) {
            // do nothing.
        }
    }

}
