/*
 * Saves the stack trace of any uncaught exception and uploads the saved traces later. init must
 * run first: it keeps the context, points the crash folder at files/crash and installs the single
 * instance as the default handler. On a crash the trace goes to a file named by the current time
 * in milliseconds. The crash report screen then starts in a fresh task, and the process kills
 * itself.
 */
package com.qihoo360.bang;

import android.content.Context;
import android.content.Intent;

import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;
import com.qihoo360.bang.ui.CrashReportActivity;
import com.qihoo360.bang.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常的日志保存到文件，并打开崩溃报告页；报告页可上传这些日志。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOG_URL = "http://logs.service.example/sns/mobile_url_solution.html";

    private static final CrashHandler INSTANCE = new CrashHandler();

    /**
     * Static so uploadCrashLogs can reach it; it stays null until init, and an upload then does
     * nothing.
     */
    private static File logDir;

    private Context mContext;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context;
        logDir = new File(context.getFilesDir(), "crash");
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        // Creates the folder on the first crash; a failed write is ignored so the report screen
        // still opens.
        logDir.mkdirs();
        try {
            FileUtils.writeStringToFile(new File(logDir, System.currentTimeMillis() + ".log"), trace.toString());
        } catch (IOException e) {
        }
        Intent intent = new Intent(mContext, CrashReportActivity.class);
        // NEW_TASK lets the start work from a non-activity context; CLEAR_TASK drops the screens
        // left in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 在后台线程上传已保存的日志，上传成功的日志被删除
     */
    public static void uploadCrashLogs() {
        new Thread() {
            @Override
            public void run() {
                File[] logs = logDir == null ? null : logDir.listFiles();
                if (logs == null) {
                    return;
                }
                HttpHelper helper = new HttpHelper();
                for (File log : logs) {
                    try {
                        ParamList params = new ParamList();
                        params.put("log", FileUtils.readFileToString(log));
                        // post returns null on a non-200 status or I/O error, so that file stays
                        // for the next upload.
                        if (helper.post(LOG_URL, params) != null) {
                            log.delete();
                        }
                    } catch (IOException e) {
                    }
                }
            }
        }.start();
    }
}
