/*
 * A Runnable that calls deleteDownloadedApk on the UpdateManager it was given.
 */
package com.qihoo360.bang;

class DelayedDeleteTask implements Runnable {
    final UpdateManager owner;

    DelayedDeleteTask(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.deleteDownloadedApk();
    }

}
