/*
 * Keeps a small ring drawable in step with this renderer's hooks and draws it over an optional
 * round background. Bounds produce the inset ring rect, data sets each ring's progress, a style
 * change recolours the background and the rings, and each draw pushes the ui mode before drawing.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.DailyActivityVectorDrawable;

/**
 * Small daily activity complication: the four target/current rings inside a round background.
 */
public class DailyActivityComplicationRender extends ComplicationRender {
    public static final String TAG = "DailyActivityComplicationRender";
    public static final float STROKE_WIDTH_SCALE = 0.3f;
    /**
     * The rings take this fraction of the width and height, centred: 100 px bounds give 70 px
     * rings inset by 15 px.
     */
    public static final float RINGS_SCALE = 0.7f;

    public DailyActivityVectorDrawable mDrawable;
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();
    public Rect mRingsBounds = new Rect();

    public DailyActivityComplicationRender(Context context) {
        super(context);
        // Mode 0 selects the small vector, since only mode 1 picks the large one.
        mDrawable = new DailyActivityVectorDrawable(context, 0);
        mDrawable.setStrokeWidthScale(STROKE_WIDTH_SCALE);
        mBackgroundPaint.setAntiAlias(true);
    }

    private void drawBackground(Canvas canvas) {
        if (isBackgroundEnabled()) {
            // Radii of half the width and half the height give an ellipse filling the bounds, a
            // circle when they are square.
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2,
                    mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        mRingsBounds.set(bounds);
        // The cast truncates, so odd sizes lose a fraction: 101 px bounds are inset by 15 px on
        // each side, leaving 71 px rings.
        mRingsBounds.inset((int) (bounds.width() * (1 - RINGS_SCALE) / 2),
                (int) (bounds.height() * (1 - RINGS_SCALE) / 2));
        mDrawable.setBounds(mRingsBounds);
    }

    @Override
    public void onDataChanged() {
        // Both arrays must hold at least four values, since the drawable reads indexes 0 to 3;
        // mComplicationData is already set by setComplicationData before this hook runs.
        mDrawable.setTargetAndCurrentValues(mComplicationData.getDailyActivityTargetValues(),
                mComplicationData.getDailyActivityCurrentValues());
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        // Pushed on every frame so the rings follow the current mode.
        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
    }

    @Override
    public void onStyleChanged() {
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mDrawable.setStyle(mCurStyle);
    }
}
