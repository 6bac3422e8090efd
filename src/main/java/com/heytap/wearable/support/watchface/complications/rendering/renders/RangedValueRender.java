/*
 * Draws a ranged value as a ring: a full circle in the tertiary colour, with an arc on top of it
 * in a primary-to-secondary sweep gradient, swept clockwise from START_ANGLE for the value's share
 * of the range. setMin, setMax and setProgress clamp the value into [mMin, mMax] and store the arc
 * angle, which onDraw only reads. onBoundsChanged sets the ring rectangle, the stroke width and
 * the gradient rotation, and onStyleChanged reloads the colours. Both of them clear the cached
 * gradient, so the next draw rebuilds it from the current centre and colours.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

/**
 * 范围之内增长类型
 */
public class RangedValueRender extends ComplicationRender {

    public float mProgress;
    public float mMax;
    public float mMin;
    /**
     * Ring bounds, set from the complication bounds; drawRangedValue shrinks it by the stroke
     * width while drawing and restores it afterwards.
     */
    public RectF mRectF = new RectF();
    public Paint mRemainingPaint;

    public SweepGradient mSweepGradient;

    public Matrix mMatrix;

    public int mPrimaryColor;
    public int mSecondaryColor;
    public int mTertiaryColor;

    public float mStrokeWidth;

    /**
     * Sweep of the gradient arc in degrees, from 0 up to MAX_ANGLE, computed by setProgress.
     */
    public float mInProgressAngle;
    public float mRemainderAngle;
    public Paint mInProgressPaint;

    /**
     * These record whether each end of the range has been set; until the other end is set, setMax
     * and setMin store a value without clamping it against that end.
     */
    public boolean mMaxInitialized;
    public boolean mMinInitialized;

    /**
     * Upper limit for the gradient arc, so even a full range leaves a 7 degree gap between its two
     * ends.
     */
    public static final float MAX_ANGLE = 353.0f;
    public static final float START_ANGLE = -96.0f;

    public static final float TOTAL_ANGLE = 360.0f;

    public static final float STROKE_WIDTH = 0.055f;


    public RangedValueRender(Context context) {
        super(context);
        mMin = 0.0f;
        mMax = 100.0f;
        init();
    }

    private void drawRangedValue(Canvas canvas) {
        //1.draw remaining
        if (mSweepGradient == null) {
            // The gradient is built lazily. updateColors and onBoundsChanged drop it, so the first
            // draw after a style or bounds change rebuilds it. The matrix turns its seam to
            // START_ANGLE.
            mSweepGradient = new SweepGradient(mRectF.centerX(), mRectF.centerY(),
                    new int[]{mPrimaryColor, mSecondaryColor}, new float[]{0, 1});
            mSweepGradient.setLocalMatrix(mMatrix);
            mRemainingPaint.setShader(mSweepGradient);
        }
        // Insetting by the rounded-up stroke width keeps the whole stroke inside the bounds; 200
        // px wide bounds give an 11 px stroke and move each side in by 11 px.
        int strokePadding =(int) Math.ceil(mStrokeWidth);
        mRectF.inset(strokePadding, strokePadding);
        //2.draw in progress, under the remaining arc so the full ring does not cover it
        canvas.drawArc(mRectF, 0, TOTAL_ANGLE, false, mInProgressPaint);
        canvas.drawArc(mRectF, START_ANGLE, mInProgressAngle, false, mRemainingPaint);
        // Undoes the inset so the stored rectangle is back at the bounds for the next draw.
        mRectF.inset(-strokePadding, -strokePadding);
    }

    private void init() {
        mRemainingPaint = new Paint();
        mRemainingPaint.setStyle(Paint.Style.STROKE);
        mRemainingPaint.setAntiAlias(true);
        mRemainingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mInProgressPaint = new Paint();
        mInProgressPaint.setStyle(Paint.Style.STROKE);
        mInProgressPaint.setAntiAlias(true);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        updateColors(mCurStyle);
    }

    private void updateColors(ComplicationStyle style) {
        mPrimaryColor = style.getPrimaryColor();
        mSecondaryColor = style.getSecondaryColor();
        mTertiaryColor = style.getTertiaryColor();
        mRemainingPaint.setColor(mPrimaryColor);
        mInProgressPaint.setColor(mTertiaryColor);
        mSweepGradient = null;
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mRectF.set(bounds);
        // The gradient rotation about the ring's centre matches the arc start angle of -96 degrees.
        mMatrix = new Matrix();
        mMatrix.setRotate(START_ANGLE, mRectF.centerX(), mRectF.centerY());
        mSweepGradient = null;
        // The stroke width is 5.5% of the width of mBounds, so 200 px gives 11 px, and both paints
        // use it.
        mStrokeWidth = mBounds.width() * STROKE_WIDTH;
        mRemainingPaint.setStrokeWidth(mStrokeWidth);
        mInProgressPaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onDraw(Canvas canvas) {
        drawRangedValue(canvas);
    }

    @Override
    public void onStyleChanged() {
       updateColors(mCurStyle);
    }

    /**
     * Raises max to mMin when the minimum is already set and max is below it, and pulls mProgress
     * down if it now exceeds the new max. For example, with mMin 10, setMax(5) stores 10 and the
     * progress becomes 10, so the range is empty and the arc is 0.
     */
    public synchronized void setMax(float max) {
        if (mMinInitialized && max < mMin) {
            max = mMin;
        }
        mMaxInitialized = true;

        if (mMinInitialized && max != mMax) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
        } else {
            mMax = max;
        }
        // The in-progress angle follows the new range.
        setProgress(mProgress);
    }

    /**
     * Mirrors setMax: lowers min to mMax when the maximum is already set and min is above it, and
     * raises mProgress to the new min if it falls below it.
     */
    public synchronized void setMin(float min) {
        if (mMaxInitialized && min > mMax) {
            min = mMax;
        }
        mMinInitialized = true;
        if (mMaxInitialized && min != mMin) {
            mMin = min;
            if (mProgress < min) {
                mProgress = min;
            }
        } else {
            mMin = min;
        }
        // The in-progress angle follows the new range.
        setProgress(mProgress);
    }

    /**
     * Clamps progress into [mMin, mMax], then maps its share of the range to degrees. With a range
     * of 0..100, progress 25 gives 0.25 of 360, a 90 degree arc, and progress 99 gives 356.4,
     * which is capped to 353. An empty range gives 0.
     */
    public void setProgress(float progress) {
        mProgress = progress < mMin ? mMin : progress;
        mProgress = mProgress > mMax ? mMax : mProgress;

        float inProgressProportion = (mMax - mMin) > 0 ? ((mProgress - mMin) / (mMax - mMin)) : 0;
        mInProgressAngle = inProgressProportion * TOTAL_ANGLE;
        mInProgressAngle = mInProgressAngle > MAX_ANGLE ? MAX_ANGLE : mInProgressAngle;
        mRemainderAngle = TOTAL_ANGLE - mInProgressAngle;
    }
}
