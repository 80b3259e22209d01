package com.lanrenia.sdk.crypto;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lowercase hex digits; text is hashed as UTF-8. Used for the request signatures.
 */
public class Md5Util {

    public static String md5(String text) {
        return md5(text.getBytes(Charset.forName("UTF-8")));
    }

    public static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // "& 0xff" makes the byte unsigned and %02x keeps leading zeros, so 0x0a gives
                // "0a" and every digest is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
