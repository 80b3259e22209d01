package com.lanrenia.sdk.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanrenia.sdk.context.ContextHolder;
import com.lanrenia.sdk.crypto.Md5Util;
import com.lanrenia.sdk.util.SignUtil;

import java.io.File;

/**
 * Facts about the host app. The methods without a context read the one ContextHolder keeps.
 */
public class AppInfoUtils {

    public static int getVersionCode(Context context) {
        return SignUtil.getVersionCode(context);
    }

    public static int getVersionCode() {
        // ContextHolder must hold a context before this or any other no-argument method here is
        // called.
        return SignUtil.getVersionCode(ContextHolder.getContext());
    }

    public static String getVersionName() {
        return SignUtil.getVersionName(ContextHolder.getContext());
    }

    public static String getPackageName() {
        return ContextHolder.getContext().getPackageName();
    }

    public static String getAppName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * MD5 of the first signing certificate, as 32 hex digits; "" when it can't be read.
     */
    public static String getSignatureMd5() {
        try {
            // Only signatures[0] counts, even with several signers. A missing package or empty
            // array lands in the catch and gives "".
            return Md5Util.md5(ContextHolder.getContext().getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures[0].toByteArray());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Opens the system installer for the downloaded APK. Request code 1 tells InitPresenter
     * that the upgrade step is over when the installer returns.
     */
    public static void installApk(Activity activity, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The APK MIME type is what makes the system package installer handle this intent.
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        activity.startActivityForResult(intent, 1);
    }
}
