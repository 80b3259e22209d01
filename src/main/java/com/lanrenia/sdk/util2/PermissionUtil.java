package com.lanrenia.sdk.util2;

/**
 * The SDK screens' name for util.PermissionUtil.allGranted.
 */
public class PermissionUtil {

    /**
     * Pass the grantResults from onRequestPermissionsResult as they came.
     */
    public static boolean isGranted(int[] grantResults) {
        return com.lanrenia.sdk.util.PermissionUtil.allGranted(grantResults);
    }
}
