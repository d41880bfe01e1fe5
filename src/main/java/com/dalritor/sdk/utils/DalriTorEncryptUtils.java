/*
 * Computes HMAC-SHA1 or HMAC-SHA256 over UTF-8 data, using the UTF-8 bytes of the secret as the
 * key, and returns the MAC as lowercase hex. If the algorithm is unavailable or the key is
 * rejected, it returns an empty string instead.
 */
package com.dalritor.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密算法
 */
public final class DalriTorEncryptUtils {

    /** 加密类型 */
    private static final String TYPE_HMACSHA1 ="HmacSHA1";

    /** 加密类型 HmacSHA256 */
    private static final String TYPE_HMACSHA256 ="HmacSHA256";

    /** 以 16 进制返回加密后的字符串 */
    public static String encryptHmacSHA1(String secret,  String data) {
        // The 20-byte SHA-1 MAC becomes 40 hex characters.
        byte[] bytes;
        try {
            Mac mac = Mac.getInstance(TYPE_HMACSHA1);
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), mac.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return byteArrayToHexString(bytes);
        } catch (NoSuchAlgorithmException | InvalidKeyException e) { e.printStackTrace(); }
        return "";
    }


    public static String encryptHmacSHA256(String secret, String data) {
        byte[] bytes;
        try {
            Mac mac = Mac.getInstance(TYPE_HMACSHA256);
            // The key is the first secret.length() bytes of the UTF-8 encoding, which for an ASCII
            // secret is every byte; the 32-byte MAC gives 64 hex characters.
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8),0,secret.length(), mac.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
            return (byteArrayToHexString(bytes));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) { e.printStackTrace(); }
        return "";
    }


    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; null != bytes && i < bytes.length; i++) {
            // Masking maps a signed byte to 0..255, e.g. -1 becomes 255 and prints as "ff". Values
            // below 16 get a leading zero, so 10 becomes "0a", and a null array gives an empty
            // string.
            int v = bytes[i] & 0xff;
            String hv = Integer.toHexString(v);
            if (hv.length() == 1) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString().toLowerCase();
    }
}
