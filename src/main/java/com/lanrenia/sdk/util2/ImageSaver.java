package com.lanrenia.sdk.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The SDK's file folders: the root (app's external files folder, else its internal one, plus
 * the relative path SdkBootstrap gives) and its "data", "save" and "download" subfolders.
 */
public class ImageSaver {
    /**
     * Set by setRootDir; the folder getters build on it, so that call comes first.
     */
    private static File rootDir;

    public static void setRootDir(Context context, String relPath) {
        // The external files folder is null when shared storage isn't available; internal storage
        // is used then.
        File base = context.getExternalFilesDir(null);
        rootDir = new File(base != null ? base : context.getFilesDir(), relPath);
    }

    public static File getRootDir() {
        return dir(null);
    }

    public static File getDataDir() {
        return dir("data");
    }

    public static File getSaveDir() {
        return dir("save");
    }

    public static File getDownloadDir() {
        return dir("download");
    }

    private static File dir(String name) {
        File dir = name == null ? rootDir : new File(rootDir, name);
        // The result of mkdirs is ignored, so a folder that could not be made is still returned;
        // isStorageAvailable checks isDirectory for that.
        dir.mkdirs();
        return dir;
    }

    /**
     * True when the root folder exists or can be made.
     */
    public static boolean isStorageAvailable(Context context) {
        return getRootDir().isDirectory();
    }

    /**
     * Saves the bitmap as a PNG in the save folder and tells the media scanner about it.
     */
    public static boolean save(Context context, Bitmap bitmap) {
        // Names differ by millisecond; two saves in the same millisecond get the same name.
        File file = new File(getSaveDir(), "acehand_" + System.currentTimeMillis() + ".png");
        try {
            OutputStream out = new FileOutputStream(file);
            boolean saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The scan is asked for even when compress returned false.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return saved;
        } catch (Exception e) {
            // Any failure, such as a missing folder or a write error, reads as not saved.
            return false;
        }
    }
}
