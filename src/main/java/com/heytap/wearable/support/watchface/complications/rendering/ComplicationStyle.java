/*
 * Keeps two triads of primary, secondary and tertiary colors: one from the user's preferred color,
 * one for colorful mode from complication data. updateStyle sets the preferred triad and picks the
 * mode; updateColorfulStyle refreshes the colorful triad. The getters return whichever triad the
 * current mode selects. Both triads derive their secondary and tertiary colors from the primary by
 * the same two helpers.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Color;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;

public class ComplicationStyle {
    public static final String TAG = "ComplicationStyle";
    /**
     * As an Android ARGB int, -1 is 0xFFFFFFFF, opaque white. The constructor and the exception
     * fallback both use it as the colorful primary.
     */
    public static final int DEFAULT_COLORFUL_PRIMARY_COLOR = -1;

    /**
     * Colorful triad, read by the getters only while mIsColorfulStyle is true.
     */
    public int mColorfulPrimaryColor;
    public int mColorfulSecondaryColor;
    public int mColorfulTertiaryColor;
    /**
     * Normal triad, always recomputed from the preferred color, even when that color selects
     * colorful mode.
     */
    public int mPrimaryColor;
    public int mSecondaryColor;
    public int mTertiaryColor;
    public boolean mIsColorfulStyle;

    public ComplicationStyle(int preferencePrimaryColor) {
        updateStyle(preferencePrimaryColor);
        setColorfulColors(DEFAULT_COLORFUL_PRIMARY_COLOR);
    }

    public static ComplicationStyle createWithPrimaryColor(int preferencePrimaryColor) {
        return new ComplicationStyle(preferencePrimaryColor);
    }

    /**
     * Lowers the HSV saturation by a fixed 0.2 and keeps hue and value. For example, a saturation
     * of 1.0 becomes 0.8.
     */
    private int calcSecondaryColorWithPrimary(int primaryColor) {
        float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        float saturation = hsv[1];
        saturation -= 0.2f;
        hsv[1] = saturation;
        return Color.HSVToColor(hsv);
    }

    private int calcTertiaryColorWithPrimary(int primaryColor) {
        return ColorUtils.setAlphaComponent(primaryColor, 0.2f);
    }

    private void setColorfulColors(int primaryColor) {
        mColorfulPrimaryColor = primaryColor;
        mColorfulSecondaryColor = calcSecondaryColorWithPrimary(primaryColor);
        mColorfulTertiaryColor = calcTertiaryColorWithPrimary(primaryColor);
    }

    private void setNormalColors(int primaryColor) {
        mPrimaryColor = primaryColor;
        mSecondaryColor = calcSecondaryColorWithPrimary(primaryColor);
        mTertiaryColor = calcTertiaryColorWithPrimary(primaryColor);
    }

    public int getPrimaryColor() {
        return mIsColorfulStyle ? mColorfulPrimaryColor : mPrimaryColor;
    }

    public int getSecondaryColor() {
        return mIsColorfulStyle ? mColorfulSecondaryColor : mSecondaryColor;
    }

    public int getTertiaryColor() {
        return mIsColorfulStyle ? mColorfulTertiaryColor : mTertiaryColor;
    }

    public boolean isColorfulStyle() {
        return mIsColorfulStyle;
    }

    /**
     * Changes only the colorful triad, not the mode. Any exception while reading the data's color
     * falls back to the default primary instead of propagating.
     */
    public void updateColorfulStyle(ComplicationData data) {
        int primaryColor;
        try {
            primaryColor = data.getColorfulModeColor();
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[updateColorfulStyle] occurred exception " + e.getMessage());
            primaryColor = DEFAULT_COLORFUL_PRIMARY_COLOR;
        }
        setColorfulColors(primaryColor);
    }

    /**
     * Must be called again when the preference changes, since it alone decides which triad the
     * getters return.
     */
    public void updateStyle(int preferencePrimaryColor) {
        SdkDebugLog.d(TAG, "[updateStyle] primaryColor:" + String.format("#%08x", preferencePrimaryColor));
        // A primary color of 0 selects the colorful style
        mIsColorfulStyle = preferencePrimaryColor == 0;
        setNormalColors(preferencePrimaryColor);
    }

}
