/*
 * Negative button of the ignorable update dialog: it records the version it was built with as the
 * one to skip, persists settings through AppGlobals.settings.save and then closes the dialog.
 */
package com.qihoo360.bang;

import android.content.DialogInterface;

class IgnoreVersionListener implements DialogInterface.OnClickListener {
    final UpdateManager owner;
    final String ignoredVersion;

    IgnoreVersionListener(UpdateManager owner, String ignoredVersion) {
        this.owner = owner;
        this.ignoredVersion = ignoredVersion;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppGlobals.location.setIgnoreUpdateVerName(ignoredVersion);
        AppGlobals.settings.save();
        dialog.dismiss();

    }
}
