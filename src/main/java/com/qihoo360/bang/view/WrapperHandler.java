/*
 * Handles the two progress messages that WebViewWrapper posts, on the looper it was created on.
 * Each message shows or dismisses the wrapper's current progressDialog.
 */
package com.qihoo360.bang.view;

import android.os.Handler;
import android.os.Message;

class WrapperHandler extends Handler {
    final static int SHOW_PROGRESS_DIALOG = 0, HIDE_PROGRESS_DIALOG = 1;

    final WebViewWrapper wrapper;

    WrapperHandler(WebViewWrapper webViewWrapper) {
        wrapper = webViewWrapper;
    }

    @Override
    public void handleMessage(Message msg) {
        // While the handling thread is flagged interrupted, messages are dropped without acting.
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case HIDE_PROGRESS_DIALOG:
                    // The field is read when the message is handled, so the dismiss hits whichever
                    // dialog showProgressDialog created most recently.
                    wrapper.progressDialog.dismiss();
                    break;

                case SHOW_PROGRESS_DIALOG:
                    wrapper.progressDialog.show();
                    break;
            }
        }

        super.handleMessage(msg);
    }

}
