/*
 * Turns a dimension resource id into pixels through the context's Resources; an unknown id throws
 * Resources.NotFoundException.
 */
package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;

public class ResourcesUtil {

    /**
     * The dimension resource in pixels.
     */
    public static float getDimension(Context context, int id) {
        return context.getResources().getDimension(id);
    }
}
