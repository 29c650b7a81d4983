/*
 * Computes the MD5 digest of UTF-8 text and renders it as 32 lowercase hex characters, or null if
 * the algorithm or encoding is unavailable. toHexString turns each of the 16 digest bytes into two
 * characters through byteToHex and the HEX_DIGITS table.
 */
package com.qihoo360.bang.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    private static final String[] HEX_DIGITS = new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};
    private static final boolean DEBUG = false;

    public static String md5(String text) {
        String result = null;
        try {
            byte[] buf = text.getBytes("UTF8");
            MessageDigest messageDigest;
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();
            messageDigest.update(buf);

            byte[] digest = messageDigest.digest();

            result = toHexString(digest);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return result;
    }

    private static String toHexString(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            result.append(byteToHex(b[i]));
        }
        return result.toString();
    }

    private static String byteToHex(byte b) {
        int n = b;
        // Java bytes are signed, so negatives are shifted into 0–255 first. Example: byte −1
        // becomes 255, giving 15 and 15 and so "ff"; byte 10 gives "0a", so each byte always
        // yields two characters.
        if (n < 0) n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
