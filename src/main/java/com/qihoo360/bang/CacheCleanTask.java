/*
 * Deletes each file in the URL cache folder last modified more than the default window ago. That
 * window is 24 hours.
 */
package com.qihoo360.bang;

import android.content.Context;

import com.qihoo360.bang.cache.CacheConfig;
import com.qihoo360.bang.cache.CacheFiles;

import java.io.File;

/**
 * 删除已过期的缓存文件
 */
class CacheCleanTask implements Runnable {

    private final Context context;

    CacheCleanTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        File[] files = CacheFiles.getDir(context).listFiles();
        // listFiles gives null when the folder is missing or unreadable, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (CacheFiles.isExpired(file, CacheConfig.DEFAULT_WINDOW)) {
                file.delete();
            }
        }
    }
}
