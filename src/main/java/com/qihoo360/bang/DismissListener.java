/*
 * Negative button of the mobile data dialog: it only closes the dialog, so no download starts and
 * nothing is deleted.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;

    DismissListener(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

    }
}
