package com.ralnebex.dingwei.utils;

import android.graphics.Bitmap;

public class BitmapUtils {
    /** The bitmap scaled to width by height pixels. */
    public static Bitmap zoomImg(Bitmap bitmap, int width, int height) {
        // The aspect ratio is not kept, and true asks for filtering while scaling.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
