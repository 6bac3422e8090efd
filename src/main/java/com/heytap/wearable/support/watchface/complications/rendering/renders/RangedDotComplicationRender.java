/*
 * Dot-border variant of the ranged renderer: it supplies a border built from the dot background
 * and progress drawables, starting at -75 degrees. Layout, data and drawing all come from the base
 * class.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;

import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderDrawable;

/**
 * 圆点边框样式
 */
public class RangedDotComplicationRender extends RangedComplicationRender {
    public static final float START_ANGLE = -75f;

    public RangedDotComplicationRender(Context context) {
        super(context);
    }

    @Override
    public RangedBorderDrawable createRangedBorder(Context context) {
        // Creates a new drawable on each call; the base calls this once, from its constructor.
        return new RangedBorderDrawable(
                context, R.drawable.ic_complication_ranged_dot_border_background,
                R.drawable.ic_complication_ranged_dot_border, START_ANGLE);
    }
}
