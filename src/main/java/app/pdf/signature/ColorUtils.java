/*
 * Darkens an ARGB color by scaling each of red, green and blue down by a fraction while keeping
 * alpha unchanged.
 */
package app.pdf.signature;

import android.graphics.Color;

public abstract class ColorUtils {

    public static int darken(int color, double fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        red = darkenChannel(red, fraction);
        green = darkenChannel(green, fraction);
        blue = darkenChannel(blue, fraction);
        int alpha = Color.alpha(color);
        return Color.argb(alpha, red, green, blue);
    }

    private static int darkenChannel(int colorChannel, double fraction) {
        // A channel of 200 with fraction 0.25 gives 150; a fraction above 1 clamps the channel to
        // 0.
        return (int) Math.max(colorChannel - (fraction * colorChannel), 0);
    }
}
