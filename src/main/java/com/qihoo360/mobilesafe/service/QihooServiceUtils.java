/*
 * Static helpers that report whether any of four listed packages is installed at version code 164
 * or higher. They also hash signing certificates with MD5, compare them, and set a window's
 * brightness. Certificates come either from an installed package via PackageManager or from an APK
 * file via PackageParser. Each is hashed by getMD5 into uppercase hex, which callers lowercase
 * before comparing. No state is kept between calls.
 */
package com.qihoo360.mobilesafe.service;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageParser;
import android.content.pm.Signature;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.security.MessageDigest;

public class QihooServiceUtils {
    
    public static enum QihooServiceStatus{
        SUPPORT,UNSUPPORT,UNINSTALLED
    }
	
	public static enum QihooServiceType{
		PROCESS_CLEAR,
		TRASH_CLEAR,
		PRIVACY_CLEAR,
		GET_BATTERY_TIME,
		SET_BATTERY_MODE,
	}
	
	public static final String ACTION_BD_COOPERATION = "com.qihoo360.mobilesafe.service.BD_COOPERATION";
	
	/**
	 * Affects only this activity's window, through its layout attributes.
	 */
	public static void refreshScreenBrightness(Activity act, int screenBrightness) {
        Window window = act.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 becomes 0.36; any other value v becomes v/100, so 80 gives 0.8. Values are not clamped.
        params.screenBrightness = screenBrightness == -1 ? 36/(float)100 : 
            screenBrightness/(float)100;
        // The modified params take effect only once handed back to the window.
        window.setAttributes(params);
    }
	
	/**
	 * Packages are tried in order, and the first at version 164 or higher returns SUPPORT. A
	 * missing package throws, which is caught and skipped. If only the second package is
	 * installed, at version 150, the loop ends with installed true and the result is UNSUPPORT.
	 */
	public static QihooServiceStatus getQihooServiceStatus(Context ctx){
		final String MOB_SAFE_PKG = "com.qihoo360.mobilesafe";
		final String MOB_SAFE_MTK_PKG = "com.qihoo360.mobilesafe_mtk6573";
		final String MOB_SAFE_FOR_MEIZU_PKG = "com.qihoo360.mobilesafe_meizu";
		final String MOB_SAFE_FOR_LENOVO_PKG = "com.qihoo360.mobilesafe_lenovo";
		final String[] PKGS = {MOB_SAFE_PKG,MOB_SAFE_MTK_PKG,MOB_SAFE_FOR_MEIZU_PKG,MOB_SAFE_FOR_LENOVO_PKG};
		final int SUPPORT_VER = 164;
		boolean installed = false;
		for(String pkg : PKGS){
			try {
				PackageInfo info = ctx.getPackageManager().getPackageInfo(pkg, 0);
				if(info == null){
					continue;
				}
				installed = true;
				if(info.versionCode >= SUPPORT_VER){
					return QihooServiceStatus.SUPPORT;
				}
			} catch (Exception e) {
			}
		}
		if(!installed){
			return QihooServiceStatus.UNINSTALLED;
		}
		return QihooServiceStatus.UNSUPPORT;
	}

	/**
	 * 判断APKFile的签名MD5是否和APK的内置签名MD5一致
	 * @param apkMD5 : 格式为32字节的小写MD5 
	 */
	public static boolean isSignatureRight(String apkMD5, String apkFile) {
        // Returns true if any certificate's lowercased MD5 equals apkMD5, so an uppercase apkMD5
        // never matches. A parse failure or a null apkMD5 throws inside the try and yields false.
        boolean ret = false;
        try{
            Signature[] signs = getApkSignatures(apkFile);
            if (null == signs || signs.length <= 0) 
                return false;

            for (Signature sign : signs) 
                if (apkMD5.equals(getMD5(sign.toByteArray()).toLowerCase()))
                    return true;
            
        }catch(Exception e){
        }
        return ret;
    }

    /**
     * Returns null if parsing gives no package. Parser and certificate exceptions are not caught
     * here.
     */
    public static Signature[] getApkSignatures(String apkFile) throws PackageParser.PackageParserException {
        PackageParser pkgParser = new PackageParser();
        PackageParser.Package pkgInfo = pkgParser.parsePackage(new File(apkFile), 0);
        if(null == pkgInfo) 
            return null;
        
        // Throws when the certificates can't be collected or verified.
        PackageParser.collectCertificates(pkgInfo, false);
        
        Signature[] sign = null;
        
        // A package with no signatures returns null, the same as an unparsed file.
        int nSize = pkgInfo.mSigningDetails.signatures.length;
        if (nSize > 0) {
            sign = new Signature[nSize];
            System.arraycopy(pkgInfo.mSigningDetails.signatures, 0, sign, 0,nSize);
        }

        return sign;
    }
    
    /**
	 * 获取已安装包的签名MD5：
	 * 获取PackageInfo时flags中需带GET_SIGNATURES flag，否则signatures为null
	 * @param pkg 包名
	 * @return 小写的签名MD5，获取失败时为null
	 */
	public static String getSignatureMd5(Context ctx,String pkg) {
		// Only the first signature is hashed. A missing package prints its stack trace and returns
		// null.
		String md5Sign = null;
		try {
			PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkg,
					PackageManager.GET_SIGNATURES);
			Signature[] signatures = packageInfo.signatures;
			if (signatures == null || signatures.length <= 0
					|| signatures.length == 0) {
				return null;
			}
			md5Sign = getMD5(signatures[0].toByteArray());
			return md5Sign.toLowerCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Sign;
	}
	
	public static String getSignatureMd5(Context ctx) {
		return getSignatureMd5(ctx,ctx.getPackageName());
	}

	/**
	 * Adding 0x100 forces three hex digits, and substring(1, 3) keeps the last two. Byte 0x0A
	 * becomes "10a", then "0A". A 16-byte digest gives 32 characters.
	 */
	public static String getMD5(byte[] source) {
		String s = null;
		StringBuffer sb = new StringBuffer(32);
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(source);

			byte tmp[] = md.digest();
			for (int i = 0; i < tmp.length; i++) {
				sb.append(Integer.toHexString(0x0100 + (tmp[i] & 0x00ff))
						.toUpperCase().substring(1, 3));

			}
			s = sb.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return s;
	}
}
