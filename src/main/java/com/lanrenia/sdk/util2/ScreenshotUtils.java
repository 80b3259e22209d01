package com.lanrenia.sdk.util2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class ScreenshotUtils {

    /**
     * Draws the view, as laid out now, into a new bitmap.
     */
    public static Bitmap capture(View view) {
        // createBitmap throws when width or height is 0, as before the view's first layout.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
