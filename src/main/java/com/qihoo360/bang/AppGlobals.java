package com.qihoo360.bang;

/**
 * The process-wide settings store and the one AppConfig it loads and saves, which the app reads as
 * location.
 */
public class AppGlobals {

    public static final AppConfig location = new AppConfig();

    public static final AppSettings settings = new AppSettings();
}
