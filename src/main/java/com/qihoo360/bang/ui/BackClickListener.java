/*
 * Finishes the UserExpActivity when the clicked view has the btn_back id; clicks from any other
 * view id do nothing.
 */
package com.qihoo360.bang.ui;

import android.view.View;

import com.qihoo360.bang.R;

final class BackClickListener implements View.OnClickListener {
    final UserExpActivity userExpActivity;

    BackClickListener(UserExpActivity activity) {
        this.userExpActivity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_back:
            userExpActivity.finish();
            break;
        }
    }
}
