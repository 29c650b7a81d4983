/*
 * Static helpers that read app version data, the SDK level and several device identifiers, and
 * that open a URL in whichever app handles a view intent. The lookups catch their own failures and
 * return a fallback instead of throwing: null for the version name, 0 for the version and SDK
 * codes, and an empty string for the identifier methods. getHardwareId joins getAndroidId and
 * getSerialNumber.
 */
package com.qihoo360.bang.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class AppInfoUtil {

    private static final String TAG = AppInfoUtil.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * 获取应用版本号
     */
    public static String getVersionName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Stays null if the package manager cannot find this app's own package.
        String version = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取应用版本代码
     */
    public static int getVersionCode(Context context) {
        int version = 0;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取sdk版本
     */
    public static int getSdkVersion() {
        int version = 0;
        try {
            // Parses the string form of the API level; a non-numeric value leaves 0.
            version = Integer.valueOf(android.os.Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取MAC地址
     */
    public static String getMacAddress(Context ctx) {
        WifiManager wifi = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
        String address;
        try {
            // Any exception here, including one from a null WifiManager or null connection info,
            // is caught and yields an empty string.
            address = wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            e.printStackTrace();
            address = "";
        }
        return address;
    }

    /**
     * 硬件标识：Android ID 加序列号
     */
    public static String getHardwareId(Context ctx) {
        // Plain concatenation with no separator; if one part is empty the result is just the
        // other, e.g. "" + "ABC123" gives "ABC123".
        return getAndroidId(ctx) + getSerialNumber(ctx);
    }

    public static String getSubscriberId(Context ctx) {
        try {
            // Any exception, for instance a SecurityException when the phone-state permission is
            // missing, returns an empty string.
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAndroidId(Context ctx) {
        String androidId = "";
        try {
            androidId = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return androidId;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public static String getSerialNumber(Context ctx) {
        String serial = "";
        try {
            // Build.SERIAL exists only from API 9 (Gingerbread); older devices keep the empty
            // default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                serial = Build.SERIAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return serial;
    }

    /**
     * 打开网页
     */
    public static void openUrl(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }

        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // There is no exception handling, so if no app can view the URI, the
        // ActivityNotFoundException from startActivity reaches the caller.
        context.startActivity(it);
    }
}
