/*
 * Shared static values: the app folder on external storage, built with a trailing separator, and a
 * settable download address.
 */
package com.qihoo360.bang;

import android.os.Environment;

import java.io.File;

public class Constants {

    // 应用在SD卡上的目录，以分隔符结尾
    public static final String SD_BANG_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "bang" + File.separator;

    // 最近一次检查到的新版本下载地址
    public static String downloadUrl;
}
