package com.heytap.wearable.support.watchface.common.utils;

import android.graphics.Color;

/**
 * Derives the colour that the second and third paths of a "pure_" background take from its main
 * colour. Each keeps the main colour's hue and alpha and moves one HSV component by 0.2, the step
 * ComplicationStyle uses for its secondary colour.
 */
public class ColorSelectHelper {
    private static final float STEP = 0.2f;

    /**
     * A paler shade: saturation lowered by 0.2.
     */
    public static int getConvertColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[1] = Math.max(0f, hsv[1] - STEP);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    /**
     * For "pure_b" backgrounds: a darker shade, value (brightness) lowered by 0.2.
     */
    public static int getBCategoryConvertColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] = Math.max(0f, hsv[2] - STEP);
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
