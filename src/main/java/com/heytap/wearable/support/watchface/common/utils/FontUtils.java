package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {

    /**
     * Loads a typeface from the app's assets, for example "fonts/Nunito-ExtraBold.ttf".
     */
    public static Typeface getFont(Context context, String assetPath) {
        return Typeface.createFromAsset(context.getAssets(), assetPath);
    }
}
