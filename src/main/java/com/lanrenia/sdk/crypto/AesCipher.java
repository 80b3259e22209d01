/*
 * Symmetric string encryption: encrypt turns text into Base64 cipher text and decrypt reverses it,
 * both through run with the same key string. Any key whose UTF-8 form is not 16, 24 or 32 bytes
 * makes init fail.
 */
package com.lanrenia.sdk.crypto;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes (16 characters: AES-128). Cipher text is
 * Base64 without line breaks; plain text is UTF-8.
 */
public class AesCipher {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encrypt(String key, String plain) {
        return Base64.encodeToString(run(Cipher.ENCRYPT_MODE, key, plain.getBytes(UTF8)), Base64.NO_WRAP);
    }

    public static String decrypt(String key, String cipherText) {
        return new String(run(Cipher.DECRYPT_MODE, key, Base64.decode(cipherText, Base64.NO_WRAP)), UTF8);
    }

    /**
     * A new Cipher is built per call, so calls share no state. A bad key, or bad padding on
     * decrypt, raises a GeneralSecurityException, which is rethrown unchecked.
     */
    private static byte[] run(int mode, String key, byte[] input) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
            return cipher.doFinal(input);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
