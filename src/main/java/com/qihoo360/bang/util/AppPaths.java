/*
 * Resolves storage locations: whether external storage is mounted, its free space in megabytes,
 * two cache directories and the private databases directory. The cache methods create the folder
 * through FileUtils.ensureDirectory and return the path with a trailing separator, or null when it
 * cannot be created.
 */
package com.qihoo360.bang.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.io.IOException;

/**
 * 应用程序路径信息管理
 */
public class AppPaths {
    private static final boolean DEBUG = false;

    public static boolean isExternalStorageMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    // 获取外部可用空间(单位M)
    public static int getExternalStorageAvailableMb() {
        String sdcard = Environment.getExternalStorageState();
        // Stays 0 when external storage is not mounted.
        int size = 0;
        if (Environment.MEDIA_MOUNTED.equals(sdcard)) {
            File file = Environment.getExternalStorageDirectory();
            StatFs statFs = new StatFs(file.getPath());
            long blocSize = statFs.getBlockSize();
            long availaBlock = statFs.getAvailableBlocks();
            // Free bytes = block size × available blocks; e.g. 4096 × 262144 = 1073741824 bytes,
            // /1024 = 1048576 KB, /1024 = 1024 MB.
            long fileSize = blocSize * availaBlock;
            long availSpace = fileSize / 1024;
            // The cast binds before the division, so the kilobyte count is narrowed to int first
            // and then divided.
            size = (int) availSpace / 1024;
        }
        return size;
    }

    public static String createExternalCacheDir() {
        if (isExternalStorageMounted()) {
            String dir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "360pe" + File.separator + "cache"
                    + File.separator;
            String path = null;
            try {
                FileUtils.ensureDirectory(dir);
                path = dir;
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return path;
        }
        return null;
    }

    public static String getFileCacheDir(Context context) {
        String dir;
        if (!isExternalStorageMounted()) {
            // Without external storage the file cache falls back to the app's internal cache
            // directory.
            dir = context.getCacheDir().getAbsolutePath() + File.separator + "filecache" + File.separator;
        } else {
            dir = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + "bang" + File.separator + "cache"
                    + File.separator + "filecache" + File.separator;
        }
        try {
            FileUtils.ensureDirectory(dir);
        } catch (IOException e) {
            dir = null;
        }
        return dir;
    }

    public static String getDatabaseDir(Context context) {
        // Context.getDir creates the directory if it is absent, so a path is always returned.
        final File dir = context.getDir("databases", Context.MODE_PRIVATE);
        return dir.getAbsolutePath();
    }
}
