/*
 * Hashes a string's UTF-8 bytes with MD5 and renders the digest as lowercase hex.
 */
package com.qihoo360.bang.common.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher
{
	private static final boolean DEBUG = false;

	private static final String[] hexDigits = { 
		"0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	/**
	 * 计算字串的MD5值
	 * 
	 * @param input 输入字串
	 * @return 16进制字串，失败时为null
	 */
	public static String md5(String input) 
	{
		String result = null;
		try 
		{
			// A null input throws NullPointerException here, which the catch below does not cover.
			byte[] bt = input.getBytes("UTF8");

			MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(bt);

			result = toHex(md.digest());
		}
		catch (NoSuchAlgorithmException | UnsupportedEncodingException e) 
		{
		}

		return result;
	}

	private static String toHex(byte[] b) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			resultSb.append(byteToHex(b[i]));
		}
		return resultSb.toString();
	}

	private static String byteToHex(byte b) {
		// Java bytes are signed, so negatives are shifted into 0..255 before splitting into high
		// and low nibbles: -1 becomes 255, giving d1 15 and d2 15, "ff".
		int n = b;
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigits[d1] + hexDigits[d2];
	}
}
