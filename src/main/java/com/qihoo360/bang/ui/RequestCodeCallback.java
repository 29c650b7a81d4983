/*
 * Handles the server's reply to a verification-code request on LoginActivity. Fresh replies are
 * acted on, while errors only close the progress dialog.
 */
package com.qihoo360.bang.ui;

import com.android.volley.VolleyError;
import com.qihoo360.bang.fetch.UrlLoader;
import com.qihoo360.bang.util.ToastUtils;

class RequestCodeCallback implements UrlLoader.Callback<String> {

    final LoginActivity loginActivity;

    RequestCodeCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onSuccess(String response) {
        handleRequestCode(response);
    }

    @Override
    public void onError(VolleyError e) {
        loginActivity.dismissDialog();
    }

    @Override
    public void onCache(String response) {
        // Cached responses go to handleRequestCodeAck, which does nothing, so they never toast or
        // start the countdown.
        handleRequestCodeAck(response);
    }

    public void handleRequestCodeAck(String status) {
    }

    /**
     * The dialog is closed on every reply, even a null one. "ok" or "being" shows a sent notice
     * and starts the countdown, "limit" shows a too-many-requests notice, and any other status
     * shows a generic service error.
     */
    public void handleRequestCode(String status) {
        loginActivity.dismissDialog();
        if (null == status) {
            return;
        }
        if (status.equals("ok") || status.equals("being")) {
            ToastUtils.show(loginActivity, "验证码已发送");
            loginActivity.countDownTimer.start();
        } else if (status.equals("limit")) {
            ToastUtils.show(loginActivity, "请求验证码次数过多，请明天再尝试");
        } else {
            ToastUtils.show(loginActivity, "服务错误，请稍后再试");
        }
    }
}
