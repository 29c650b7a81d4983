/*
 * Encrypts bytes with DES and turns text into a Base64 cipher string through encode. At each call,
 * encode derives its key by DES-encrypting a series of fixed strings with one another, joining the
 * results with concat, encrypting the join and Base64-encoding it. The input is then encrypted
 * under that text and Base64-encoded again. Failures inside encrypt and decrypt come back as null
 * instead of an exception.
 */
package com.qihoo360.bang.common.crypto;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	private static final boolean DEBUG = false;

	private static final String TAG = DesCipher.class.getSimpleName();

	private static final String ADAPTER_KEY = "jsonAdapter";
	private static final String SOLUTION_KEY = "solutionBase";

	/**
	 * 加密
	 * 
	 * @param src
	 *            数据源
	 * @param key
	 *            密钥，至少8字节
	 * @return 返回加密后的数据，失败时为null
	 */
	public static byte[] encrypt(byte[] src, byte[] key) 
	{
		// Stays null if any step throws. Throwable is caught, so errors as well as exceptions end
		// in a null return, including the DESKeySpec constructor rejecting key material shorter
		// than 8 bytes.
		byte[] encryptedData = null;

		try {
			SecureRandom sr = new SecureRandom();
			
			// 从原始密匙数据创建DESKeySpec对象  
	        DESKeySpec dks = new DESKeySpec(key);
	        
	        // 创建一个密匙工厂，然后用它把DESKeySpec转换为一个SecretKey对象  
	        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES"); 
	        SecretKey securekey = keyFactory.generateSecret(dks);
	        
	        // Cipher对象实际完成加密操作  
	        Cipher cipher = Cipher.getInstance("DES");
	        
	        // 用密匙初始化Cipher对象  
	        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);
	        
	        // 现在，获取数据并加密  
	        encryptedData = cipher.doFinal(src);
		} 
		catch (Throwable e) 
		{
		}

		return encryptedData;
	}

	/**
	 * 解密
	 * 
	 * @param src
	 *            数据源
	 * @param key
	 *            密钥，至少8字节
	 * @return 返回解密后的原始数据，失败时为null
	 */
	private static byte[] decrypt(byte[] src, byte[] key) {
		SecureRandom sr = new SecureRandom();

		byte[] decryptedData = null;
		try {
			// 从原始密匙数据创建一个DESKeySpec对象
			DESKeySpec dks = new DESKeySpec(key);

			// 创建一个密匙工厂，然后用它把DESKeySpec对象转换成
			// 一个SecretKey对象
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			SecretKey securekey = keyFactory.generateSecret(dks);

			// Cipher对象实际完成解密操作
			Cipher cipher = Cipher.getInstance("DES");

			// 用密匙初始化Cipher对象
			cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

			// 真正开始解密操作
			decryptedData = cipher.doFinal(src);
		} catch (Exception e) {
		}
		return decryptedData;
	}

	/**
	 * 加密方法：先由固定字串派生密钥，再用该密钥加密输入
	 * 
	 * @param input
	 *            待加密字串
	 * @return Base64编码的密文，input为null或出错时为空串
	 */
	public static String encode(String input) {
		// Returned unchanged, empty, when input is null or any step throws. One example is a
		// NullPointerException from concat when one of the encrypt calls has returned null.
		String result = "";
		if (input != null) {
			try {
				byte[] tpArray0 = encrypt("servicePost".getBytes(),
						ADAPTER_KEY.getBytes());
				byte[] tpArray1 = encrypt(ADAPTER_KEY.getBytes(),
						"constantsDTO".getBytes());
				byte[] tpArray2 = encrypt("constantsDTO".getBytes(),
						"paramsBase".getBytes());
				byte[] tpArray3 = encrypt("paramsBase".getBytes(),
						"resultErrCode".getBytes());
				byte[] tpArray4 = encrypt("resultErrCode".getBytes(),
						ADAPTER_KEY.getBytes());
				byte[] tpArray6 = encrypt(SOLUTION_KEY.getBytes(),
						"servicePost".getBytes());
				tpArray0 = concat(tpArray0, tpArray1);
				tpArray0 = concat(tpArray0, tpArray2);
				tpArray0 = concat(tpArray0, tpArray3);
				tpArray0 = concat(tpArray0, tpArray4);
				tpArray0 = concat(tpArray0, tpArray6);
				tpArray0 = encrypt(tpArray0, "CHANGEME".getBytes());
				byte[] tpArray5 = Base64.encode(tpArray0, Base64.NO_WRAP);
				// getBytes here and the String constructor below use the platform default charset.
				byte[] inpArray = input.getBytes();
				// DESKeySpec takes only the first 8 bytes of its key, so only the first 8 Base64
				// characters of tpArray5 affect this encryption.
				byte[] encArray = encrypt(inpArray, tpArray5);
				byte[] retArray = Base64.encode(encArray, Base64.NO_WRAP);
				result = new String(retArray);
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * 合并2个Array
	 * 
	 * @param head
	 *            第1个
	 * @param tail
	 *            第2个
	 * @return 合并后的新数组
	 */
	public static byte[] concat(byte[] head, byte[] tail) {
		// Neither argument may be null; the result's length is head.length + tail.length, so 16
		// and 8 bytes give 24.
		byte[] rstArray = new byte[head.length + tail.length];
		System.arraycopy(head, 0, rstArray, 0, head.length);
		System.arraycopy(tail, 0, rstArray, head.length, tail.length);

		return rstArray;
	}
}
