/*
 * Negative button of the plain update dialog: it only closes the dialog and, unlike
 * IgnoreVersionListener, records nothing about the version.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;

class LaterClickListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    LaterClickListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // 以后更新操作
    }
}
