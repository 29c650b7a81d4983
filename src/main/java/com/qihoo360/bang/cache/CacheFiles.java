package com.qihoo360.bang.cache;

import android.content.Context;

import com.qihoo360.bang.util.FileUtils;
import com.qihoo360.bang.util.Md5Utils;

import java.io.File;
import java.io.IOException;

/**
 * Answers cached by URL in the app's cache folder, one file per URL.
 */
public class CacheFiles {

    public static File getDir(Context context) {
        return new File(context.getCacheDir(), "url_cache");
    }

    /**
     * Returns null when nothing is cached for the URL or the copy is older than the window.
     */
    public static String load(Context context, String url, CacheConfig.ExpiryWindow window) {
        File file = new File(getDir(context), Md5Utils.md5(url));
        if (!file.exists() || isExpired(file, window)) {
            return null;
        }
        try {
            return FileUtils.readFileToString(file);
        } catch (IOException e) {
            return null;
        }
    }

    public static void save(Context context, String url, String content) {
        File dir = getDir(context);
        dir.mkdirs();
        try {
            FileUtils.writeStringToFile(new File(dir, Md5Utils.md5(url)), content);
        } catch (IOException e) {
        }
    }

    public static boolean isExpired(File file, CacheConfig.ExpiryWindow window) {
        return System.currentTimeMillis() - file.lastModified() > window.millis;
    }
}
