/*
 * Computes the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters. StringToMD5_ASCII
 * reduces that hex text to the sum of its character codes.
 */
package com.ixraro.mgp.sdk.zdc.utils;

import java.security.MessageDigest;

public class VSignUtils {
	public static int StringToMD5_ASCII(String str) throws Exception {
		String md5Str = stringToMD5(str);
		int md5Sum = 0;
		char[] array = md5Str.toCharArray();
		for (int i = 0; i < array.length; ++i) {
			// Each character is '0'-'9' (48-57) or 'a'-'f' (97-102), so the sum lies between
			// 32×48=1536 and 32×102=3264.
			md5Sum += array[i];
		}
		return md5Sum;
	}

	public static String stringToMD5(String str) throws Exception {
		MessageDigest digest = MessageDigest.getInstance("MD5");
		byte[] byteArray = digest.digest(str.getBytes("UTF-8"));
		StringBuilder md5StrBuff = new StringBuilder(byteArray.length * 2);
		for (int i = 0; i < byteArray.length; ++i) {
			int b = byteArray[i] & 0xFF;
			// Bytes below 16 get a leading zero, so 0x0a becomes "0a" and the result is always 32
			// characters.
			if (b < 16) {
				md5StrBuff.append("0");
			}
			md5StrBuff.append(Integer.toHexString(b));
		}
		return md5StrBuff.toString();
	}
}
