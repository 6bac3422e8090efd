package com.heytap.wearable.support.watchface.common.utils;

import android.graphics.Paint;
import android.graphics.Rect;

public class TextUtil {

    /**
     * The baseline y that centres the paint's text vertically in rect.
     */
    public static float getTextBaseLine(Paint paint, Rect rect) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return rect.centerY() - (metrics.ascent + metrics.descent) / 2f;
    }
}
