package com.qihoo360.bang;

class DelayedInstallTask implements Runnable {
    final UpdateManager owner;

    DelayedInstallTask(UpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.installDownloadedApk();
    }

}
