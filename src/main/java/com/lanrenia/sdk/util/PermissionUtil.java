/*
 * Returns true only when the array is non-empty and every entry is PERMISSION_GRANTED; an empty
 * array returns false.
 */
package com.lanrenia.sdk.util;

import android.content.pm.PackageManager;

public class PermissionUtil {

    public static boolean allGranted(int[] grantResults) {
        if (grantResults.length >= 1) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}
