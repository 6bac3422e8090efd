package com.heytap.wearable.support.watchface.common.utils;

public class ColorUtils {

    /**
     * "#RRGGBB", the alpha byte dropped; Color.parseColor reads it back as opaque.
     */
    public static String int2RgbString(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    /**
     * "#AARRGGBB".
     */
    public static String int2ArgbString(int color) {
        return String.format("#%08X", color);
    }

    /**
     * Replaces the alpha byte of color with alpha (0..1) scaled to 0..255.
     */
    public static int setAlphaComponent(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(alpha * 255) << 24);
    }
}
