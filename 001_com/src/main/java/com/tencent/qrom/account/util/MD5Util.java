package com.tencent.qrom.account.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex text.
 */
public class MD5Util {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * The MD5 digest of data as 32 hex characters; a null array is hashed as an empty one.
     */
    public static String getMD5String(byte[] data) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(data == null ? new byte[0] : data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            // High nibble first; masking with 0xf drops the sign bits, e.g. byte -1 (0xff) becomes
            // "ff".
            hex[2 * i] = HEX_DIGITS[(digest[i] >> 4) & 0xf];
            hex[2 * i + 1] = HEX_DIGITS[digest[i] & 0xf];
        }
        return new String(hex);
    }
}
