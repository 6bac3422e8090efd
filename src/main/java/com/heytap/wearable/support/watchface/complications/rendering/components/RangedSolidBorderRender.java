/*
 * Draws a ranged value as two strokes on one ring. A full-length track is drawn in the tertiary
 * colour. Over it goes a round-capped arc whose length is the value's share of mMin–mMax times
 * mTotalAngle, shaded by a sweep gradient from the primary to the secondary colour. setBounds
 * sizes the ring and strokes and must run before draw. setMin, setMax and setProgress keep the
 * progress inside the range and recompute the arc angle, while setStyle, setBounds and
 * setStartAngle drop the cached gradient so draw rebuilds it. With no style, white is the primary
 * colour, a less saturated white the secondary, and white at 0.2 alpha the track.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;

import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class RangedSolidBorderRender {

    public static final int PRIMARY_COLOR = 0xFFFFFFFF;
    /**
     * Stroke width as a fraction of the bounds width: 200 px wide bounds give an 11 px stroke.
     */
    public static final float STROKE_WIDTH = 0.055F;

    public int mPrimaryColor;
    public int mSecondaryColor;
    public int mTertiaryColor;
    public Paint mRemainingPaint;
    public Paint mInProgressPaint;
    public RectF mRectF = new RectF();

    public float mInProgressAngle;
    public float mProgress;
    public float mMin = 0;
    public float mMax = 100;
    public float mStartAngle = -90f;
    public float mTotalAngle = 360f;
    public boolean mMaxInitialized;
    /**
     * These flags make setMin and setMax clamp against the other bound only once it has been set
     * explicitly. Until then the defaults 0 and 100 do not limit the new value.
     */
    public boolean mMinInitialized;
    public SweepGradient mSweepGradient;
    public Matrix mMatrix;

    public float mStrokeWidth;

    public RangedSolidBorderRender() {
        init();
    }

    /**
     * Lowers the HSV saturation by 0.2. HSVToColor returns an opaque colour, so any alpha in the
     * input is dropped.
     */
    private int calcSecondaryColorWithPrimary(int primaryColor) {
        float[] colorHsv = new float[3];
        Color.colorToHSV(primaryColor, colorHsv);
        colorHsv[1] -= 0.2f;
        return Color.HSVToColor(colorHsv);
    }

    private void drawRangedValue(Canvas canvas) {
        // The gradient is built once and cached. setStyle, setBounds and setStartAngle clear it, so
        // new colours, bounds and angles take effect on the next draw.
        if (mSweepGradient == null) {
            // The gradient starts at the primary colour and reaches the secondary after a full
            // turn. After the rotation below, the progress arc shades from primary at mStartAngle
            // toward secondary as it lengthens.
            int[] colors = new int[]{mPrimaryColor, mSecondaryColor};
            float[] rate = new float[]{0, 1};
            mSweepGradient = new SweepGradient(mRectF.centerX(), mRectF.centerY(), colors, rate);
            // The local matrix rotates the gradient by mStartAngle about the ring's centre. mMatrix
            // is created in setBounds, so bounds must be set before the first draw.
            mMatrix.setRotate(mStartAngle, mRectF.centerX(), mRectF.centerY());
            mSweepGradient.setLocalMatrix(mMatrix);
            mRemainingPaint.setShader(mSweepGradient);
        }

        // Example: an 11 px stroke gives an 11 px inset on each side, so 200 px bounds become a
        // 178 px arc rectangle. The stroke is centred on the arc, so its outer edge stays half a
        // stroke inside the bounds.
        int offset = (int) Math.ceil(mStrokeWidth);
        mRectF.inset(offset, offset);
        // The full track goes down first, so the progress arc is painted on top of it.
        canvas.drawArc(mRectF, mStartAngle, mTotalAngle, false, mInProgressPaint);
        canvas.drawArc(mRectF, mStartAngle, mInProgressAngle, false, mRemainingPaint);
        // mRectF is shared with the gradient centre and with later draws, so the inset is undone
        // here. Without this the ring would shrink on every frame.
        mRectF.inset(-offset, -offset);
    }

    private void init() {
        // Initialize paints
        mRemainingPaint = new Paint();
        mRemainingPaint.setStyle(Paint.Style.STROKE);
        mRemainingPaint.setAntiAlias(true);
        mRemainingPaint.setStrokeCap(Paint.Cap.ROUND);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mInProgressPaint = new Paint();
        mInProgressPaint.setStyle(Paint.Style.STROKE);
        mInProgressPaint.setAntiAlias(true);
        mRemainingPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        // This runs after both paints exist, because setStyle sets their colours.
        setStyle(null);
    }

    public void draw(Canvas canvas) {
        drawRangedValue(canvas);
    }

    public void setBounds(Rect bounds) {
        mRectF.set(bounds);

        // The gradient is cleared so its centre and rotation follow the new bounds on the next
        // draw.
        mMatrix = new Matrix();
        mSweepGradient = null;

        mStrokeWidth = mRectF.width() * STROKE_WIDTH;
        mRemainingPaint.setStrokeWidth(mStrokeWidth);

        mInProgressPaint.setStrokeWidth(mStrokeWidth);
    }

    public synchronized void setMax(float max) {
        // Example: with min already set to 20, setMax(10) stores 20, which leaves an empty range.
        if (mMinInitialized && max < mMin) {
            max = mMin;
        }
        mMaxInitialized = true;
        if (mMinInitialized && max != mMax) {
            mMax = max;
            if (mProgress > max) {
                mProgress = mMax;
            }
        } else {
            mMax = max;
        }
        // The in-progress angle follows the new range.
        setProgress(mProgress);
    }

    public synchronized void setMin(float min) {
        if (mMaxInitialized && min > mMax) {
            min = mMax;
        }
        mMinInitialized = true;
        if (mMaxInitialized && min != mMin) {
            mMin = min;
            if (mProgress < min) {
                mProgress = mMin;
            }
        } else {
            mMin = min;
        }
        // The in-progress angle follows the new range.
        setProgress(mProgress);
    }

    /**
     * Set the current progress.
     *
     * @param progress The current progress, between min and max.
     */
    public void setProgress(float progress) {
        if (progress < mMin) {
            progress = mMin;
        }
        if (progress > mMax) {
            progress = mMax;
        }
        mProgress = progress;
        // Example: min 0, max 100, progress 25 and total 360 give 0.25, which is a 90 degree arc.
        // When min equals max the share is 0, so the range is never divided by zero and no arc is
        // drawn.
        float progressPercent = mMax - mMin > 0 ? (mProgress - mMin) / (mMax - mMin) : 0;
        mInProgressAngle = mTotalAngle * progressPercent;
        if (mInProgressAngle > mTotalAngle) {
            mInProgressAngle = mTotalAngle;
        }
    }

    public synchronized void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
        mSweepGradient = null;
    }

    public void setStyle(ComplicationStyle style) {
        if (style == null) {
            mPrimaryColor = PRIMARY_COLOR;
            mSecondaryColor = calcSecondaryColorWithPrimary(PRIMARY_COLOR);
            mTertiaryColor = ColorUtils.setAlphaComponent(PRIMARY_COLOR, 0.2f);
        } else {
            mPrimaryColor = style.getPrimaryColor();
            mSecondaryColor = style.getSecondaryColor();
            mTertiaryColor = style.getTertiaryColor();
        }
        // Once draw attaches the gradient shader to mRemainingPaint, the shader supplies that
        // arc's colour instead of this plain colour.
        mRemainingPaint.setColor(mPrimaryColor);
        mInProgressPaint.setColor(mTertiaryColor);
        mSweepGradient = null;
    }

    public synchronized void setTotalAngle(float totalAngle) {
        // mInProgressAngle is recomputed only in setProgress, which setMin and setMax also call.
        // The track uses the new total at once, but the arc length follows it only after one of
        // those calls.
        mTotalAngle = totalAngle;
    }
}
