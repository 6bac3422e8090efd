/*
 * Draws a circular progress ring from two drawables: a background drawn whole, and a progress
 * drawable clipped to a pie slice that starts at mStartAngle and sweeps the stored fraction of a
 * full turn. setBounds sizes both drawables and the slice's arc, setProgress clamps the fraction
 * to 0–1, and setStyle tints vector drawables with the style's colours. draw paints the background
 * first and the progress on top of it. Bounds should be set before drawing, since both the
 * drawables and the arc start out with an all-zero rectangle.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class RangedBorderDrawable extends Drawable {
    public static final float PROGRESS_FULL_ANGLE = 360f;
    public static final String TAG = "RangedBorderDrawable";
    public Context mContext;
    public Drawable mBackgroundDrawable;
    public Drawable mProgressDrawable;
    public Rect mDrawableBounds = new Rect();
    public ComplicationStyle mCurStyle = new ComplicationStyle(0);
    /**
     * Float copy of the bounds used to build the clip arc; mDrawableBounds holds the integer copy
     * given to the drawables.
     */
    public RectF mBounds;

    public float mProgress;
    /**
     * Degrees in Canvas terms: 0 is three o'clock and positive angles run clockwise, so -90 starts
     * the slice at the top.
     */
    public float mStartAngle;

    public RangedBorderDrawable(Context context, int backgroundRes,
                                int progressRes, float startAngle) {
        mContext = context;
        mBounds = new RectF();

        mStartAngle = startAngle;
        mBackgroundDrawable = mContext.getDrawable(backgroundRes);
        mProgressDrawable = mContext.getDrawable(progressRes);
    }

    private void drawBackgroundDrawable(Canvas canvas) {
        if (mBackgroundDrawable == null) {
            SdkDebugLog.d(TAG, "[drawBackgroundDrawable] mBackgroundDrawable is null");
            return;
        }
        mBackgroundDrawable.draw(canvas);
    }

    private void drawProgressDrawable(Canvas canvas) {
        if (mProgressDrawable == null) {
            SdkDebugLog.d(TAG, "[drawProgressDrawable] mProgressDrawable is null");

            return;
        }
        // Zero progress draws nothing. Full progress draws the whole drawable without building a
        // clip path.
        if (mProgress <= 0) {
            return;
        }
        if (mProgress >= 1f) {
            mProgressDrawable.draw(canvas);
            return;
        }
        // Clip the progress drawable to a pie slice proportional to the progress
        canvas.save();
        Path clipPath = new Path();
        // Example: progress 0.25 with start -90 sweeps 90 degrees from twelve to three o'clock.
        // The line back to the centre closes the shape into a quarter pie, and clipPath treats
        // that closed outline as a filled region.
        clipPath.arcTo(mBounds, mStartAngle, mProgress * PROGRESS_FULL_ANGLE);
        clipPath.lineTo(mBounds.centerX(), mBounds.centerY());
        canvas.clipPath(clipPath);
        mProgressDrawable.draw(canvas);
        // Restoring removes the clip, so drawing the caller does afterwards on the same canvas is
        // not cut to the slice.
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        drawBackgroundDrawable(canvas);
        drawProgressDrawable(canvas);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setBackgroundDrawable(Drawable drawable) {
        mBackgroundDrawable = drawable;
        // A replacement drawable takes the current bounds at once, so it lines up without another
        // setBounds call.
        mBackgroundDrawable.setBounds(mDrawableBounds);
    }

    public void setProgressDrawable(Drawable drawable) {
        mProgressDrawable = drawable;
        mProgressDrawable.setBounds(mDrawableBounds);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(Rect bounds) {
        // mBounds and mDrawableBounds are updated even when a drawable is missing, so the clip arc
        // and drawables set later always use the latest bounds.
        mBounds.set(bounds);
        // The RectF came from integer bounds, so rounding gives back the same edges.
        mDrawableBounds = new Rect(Math.round(mBounds.left), Math.round(mBounds.top), Math.round(mBounds.right), Math.round(mBounds.bottom));
        if (mBackgroundDrawable == null || mProgressDrawable == null) {
            SdkDebugLog.d(TAG, "[setBounds] BackgroundDrawable or ProgressDrawable is null");
        } else {
            mBackgroundDrawable.setBounds(mDrawableBounds);
            mProgressDrawable.setBounds(mDrawableBounds);
        }
    }

    public void setProgress(float progress) {
        // Example: 1.4 is stored as 1 and draws the full ring; -0.2 is stored as 0 and draws no
        // progress.
        if (progress < 0) {
            mProgress = 0;
        } else if (progress >= 1) {
            mProgress = 1;
        } else {
            mProgress = progress;
        }
        SdkDebugLog.d(TAG, "[mProgress] " + mProgress);

    }

    public void setStartAngle(float startAngle) {
        mStartAngle = startAngle;
    }

    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
        // The style is kept even when a drawable is missing, but no tint is applied in that case.
        if (mBackgroundDrawable == null || mProgressDrawable == null) {
            SdkDebugLog.d(TAG, "[setStyle] BackgroundDrawable or ProgressDrawable is null");
            return;
        } else {
            if (mBackgroundDrawable instanceof VectorDrawable) {
                // mutate comes before setTint so that only this instance is tinted, not other
                // drawables loaded from the same resource that share its state. The background
                // takes the tertiary colour and the progress the primary; drawables that are not
                // vectors keep their own colours.
                mBackgroundDrawable.mutate();
                mBackgroundDrawable.setTint(mCurStyle.getTertiaryColor());
            }
            if (mProgressDrawable instanceof VectorDrawable) {
                mProgressDrawable.mutate();
                mProgressDrawable.setTint(mCurStyle.getPrimaryColor());
            }
        }
    }
}
