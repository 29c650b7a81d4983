/*
 * Handles the server's reply to a verification-code check on LoginActivity. Fresh replies are
 * acted on, cached replies go to an empty handler, and errors only close the progress dialog.
 */
package com.qihoo360.bang.ui;

import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.qihoo360.bang.fetch.UrlLoader;
import com.qihoo360.bang.util.ToastUtils;

class VerifyCodeCallback implements UrlLoader.Callback<String> {

    final LoginActivity loginActivity;

    VerifyCodeCallback(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onSuccess(String response) {
        handleVerify(response);
    }

    @Override
    public void onError(VolleyError e) {
        loginActivity.dismissDialog();
    }

    @Override
    public void onCache(String response) {
        handleVerifyAck(response);
    }

    public void handleVerifyAck(String status) {
    }

    public void handleVerify(String status) {
        loginActivity.dismissDialog();
        // "ok" saves the typed phone number unless the field is empty. "err" shows a wrong-code
        // toast, and any other status only closes the dialog.
        if (status.equals("ok")) {
            String phoneNumber = loginActivity.phoneInput.getText().toString();
            if (!TextUtils.isEmpty(phoneNumber)) {
                loginActivity.account.savePhoneNumber(phoneNumber);
            }
        } else if (status.equals("err")) {
            ToastUtils.show(loginActivity, "验证码错误");
        }

    }
}
