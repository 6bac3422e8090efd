/*
 * Renders a battery-only complication: the battery drawable is placed inside the bounds, inset by
 * fractions of the width, over a pill-shaped background. The background colour is read from the
 * current style on each draw. The background is skipped whenever ranged progress is on.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.BatteryVectorDrawable;

public class BatterySmallComplicationRender extends ComplicationRender {

    public static final String TAG = "BatterySmallComplicationRender";

    public static final float INSET_X = 4.5f;//背景宽/4.5
    public static final float INSET_Y = 3.1f;//背景宽/3.1

    public Paint mBackgroundPaint;
    public RectF mBackgroundBounds = new RectF();

    public BatteryVectorDrawable mBatteryVectorDrawable;
    public int mBatteryLevel;

    public BatterySmallComplicationRender(Context context) {
        super(context);

        mBackgroundPaint = new Paint();

        initPaint();
        initDrawable();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // Copied before the inset below, because inset changes the passed Rect in place.
        mBackgroundBounds.set(bounds);
        float width = bounds.right - bounds.left;
        // Both insets come from the width. For width 90, the x inset is (int)20.0=20 and the y
        // inset is (int)29.03=29 per side, so a 90x90 rect leaves a 50x32 area for the drawable.
        bounds.inset((int) (width / INSET_X), (int) (width / INSET_Y));
        mBatteryVectorDrawable.setBounds(bounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawBattery(canvas);
    }

    @Override
    public void onDataChanged() {
        mBatteryLevel = mComplicationData.getBatteryLevel();
        mBatteryVectorDrawable.setBatteryProgress(mBatteryLevel);
    }

    @Override
    public void onStyleChanged() {
        mBatteryVectorDrawable.setStyle(mCurStyle);
    }

    private void drawBackground(Canvas canvas) {
        // Both conditions must hold: with ranged progress on, no background is drawn even when the
        // background is enabled.
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawBattery(Canvas canvas) {
        mBatteryVectorDrawable.draw(canvas);
    }

    private void initDrawable() {
        mBatteryVectorDrawable = new BatteryVectorDrawable(mContext);
    }

    private void initPaint() {
        mBackgroundPaint.setAntiAlias(true);
    }
}
