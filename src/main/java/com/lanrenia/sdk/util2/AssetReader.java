package com.lanrenia.sdk.util2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads text assets and writes text files.
 */
public class AssetReader {

    /**
     * Returns the asset's text (UTF-8), or "" when it can't be read.
     */
    public static String read(Context context, String assetName) {
        try {
            InputStream in = context.getAssets().open(assetName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The asset is copied in 4 KB chunks until read returns -1.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The bytes are decoded once, after all of them are in, so a UTF-8 character split
            // across two chunks stays whole.
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes content (UTF-8) to dirPath/fileName, making the folder if needed; a failure is ignored.
     */
    public static void writeText(String dirPath, String fileName, String content) {
        try {
            File dir = new File(dirPath);
            // The result of mkdirs is not checked. If the folder is missing, opening the file
            // below fails and the failure is ignored.
            dir.mkdirs();
            OutputStream out = new FileOutputStream(new File(dir, fileName));
            // UTF-8 is named explicitly, so the platform's default charset has no effect.
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
        }
    }
}
