/*
 * Crash screen that queues a CrashReportTask on an InfoTaskRunner as soon as it opens, independent
 * of any button. The task carries the encoded app version code and name plus an integer report
 * type. The send button then calls CrashHandler.uploadCrashLogs and closes, while cancel and the
 * back key close the screen and kill the app's process.
 */
package com.qihoo360.bang.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.qihoo360.bang.AppGlobals;
import com.qihoo360.bang.CrashHandler;
import com.qihoo360.bang.R;
import com.qihoo360.bang.fetch.InfoTaskRunner;
import com.qihoo360.bang.common.crypto.DesCipher;
import com.qihoo360.bang.api.HttpHelper;
import com.qihoo360.bang.api.ParamList;
import com.qihoo360.bang.util.AppInfoUtil;

public class CrashReportActivity
        extends Activity
        implements View.OnClickListener {

    private Button sendButton = null;
    private Button cancelButton = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, since window features are fixed once the content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.crash);

        final InfoTaskRunner runner = new InfoTaskRunner();
        HttpHelper httpHelper = new HttpHelper();
        ParamList params = new ParamList();
        // Both version values pass through DesCipher.encode before they are added.
        params.put("0001", DesCipher.encode(String.valueOf(AppInfoUtil.getVersionCode(AppGlobals.location.getContext()))));
        params.put("0007", DesCipher.encode(AppInfoUtil.getVersionName(AppGlobals.location.getContext())));
        params.putInt("0008", 7); // 7 -> 闪退报告
        runner.load(new CrashReportTask(this,httpHelper,params));

        sendButton = (Button) findViewById(R.id.btn_send_crash);
        sendButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.btn_send_crash:
                CrashHandler.uploadCrashLogs();
                finish();
                break;
            // Killing the process after finish ends the app outright instead of returning to an
            // earlier screen.
            case R.id.btn_cancel: {
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            break;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean onBack = false;
        // Handles only the down event of the back key; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            onBack = true;
        } else {
            onBack = super.onKeyDown(keyCode, event);
        }
        return onBack;

    }
}
