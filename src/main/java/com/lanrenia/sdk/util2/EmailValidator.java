package com.lanrenia.sdk.util2;

import android.util.Patterns;

public class EmailValidator {

    /**
     * Callers trim the address first.
     */
    public static boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Keeps the first two characters of the local part and the domain: "abcdef@mail.com" gives
     * "ab****@mail.com".
     */
    public static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at < 0 ? email : email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }
}
