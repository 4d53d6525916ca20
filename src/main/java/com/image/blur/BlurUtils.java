/*
 * A one-method helper that blurs a bitmap with two filtered rescalings and no per-pixel loop.
 */
package com.image.blur;

import android.graphics.Bitmap;

public abstract class BlurUtils {

    /**
     * Blurs by shrinking the image radius/10 times and stretching it back with filtering, which
     * averages each area of about that size.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        // A radius of 25 gives factor 2, so a 1000x800 image goes to 500x400 and back. Any radius
        // under 20 gives factor 1, a same-size rescale with no visible blur.
        int factor = Math.max(1, radius / 10);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / factor), Math.max(1, height / factor), true);
        return Bitmap.createScaledBitmap(small, width, height, true);
    }
}
