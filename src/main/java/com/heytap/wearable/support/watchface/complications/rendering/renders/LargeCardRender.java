package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;

/**
 * Base of the large cards: a rounded card background, mBgRect, filling the bounds in the style's
 * tertiary colour. Subclasses lay out their content from mBgRect and draw it after super.onDraw.
 */
public abstract class LargeCardRender extends ComplicationRender {
    /**
     * Corner radius as a fraction of the card height: a 130 px high card gets 26 px corners.
     */
    public static final float CORNER_RADIUS_SCALE = 0.2f;

    public RectF mBgRect = new RectF();
    public Paint mBgPaint = new Paint();

    public LargeCardRender(Context context) {
        super(context);
        mBgPaint.setAntiAlias(true);
        mBgPaint.setColor(mCurStyle.getTertiaryColor());
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBgRect.set(bounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isBackgroundEnabled()) {
            float radius = mBgRect.height() * CORNER_RADIUS_SCALE;
            canvas.drawRoundRect(mBgRect, radius, radius, mBgPaint);
        }
    }

    @Override
    public void onStyleChanged() {
        mBgPaint.setColor(mCurStyle.getTertiaryColor());
    }
}
