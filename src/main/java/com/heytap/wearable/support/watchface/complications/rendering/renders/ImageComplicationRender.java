/*
 * Renders an image complication in three layers: a round background, the image stretched over the
 * whole bounds, and a progress ring. onDataChanged loads fresh drawables and feeds the ring its
 * min, max and value, and onBoundsChanged gives background, ring and image the same rect.
 * onStyleChanged passes the style only to the ring, while the background colour is read from the
 * style on each draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedSolidBorderRender;

/**
 * Complication renderer for image data: the image fills the bounds in its own colours, the
 * colourful image takes its place in a colourful style, with an optional progress ring.
 */
public class ImageComplicationRender extends ComplicationRender {
    public static final String TAG = "ImageComplicationRender";
    /**
     * An angle of -90 degrees starts the ring at the top, and 360 makes it a full circle.
     */
    public static final float RANGED_BORDER_START_ANGLE = -90f;
    public static final float RANGED_BORDER_TOTAL_ANGLE = 360f;

    public Drawable mImageDrawable;
    public Drawable mColorfulImageDrawable;
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();
    public Rect mImageBounds = new Rect();

    public RangedSolidBorderRender mRangedRender = new RangedSolidBorderRender();

    public ImageComplicationRender(Context context) {
        super(context);
        mRangedRender.setStartAngle(RANGED_BORDER_START_ANGLE);
        mRangedRender.setTotalAngle(RANGED_BORDER_TOTAL_ANGLE);
        mBackgroundPaint.setAntiAlias(true);
    }

    private void drawBackground(Canvas canvas) {
        // The ring takes the place of the background.
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            // The colour is read on each draw, so a style change needs no separate step for the
            // background.
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2,
                    mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawImage(Canvas canvas) {
        // A colourful style without a colourful image falls back to the normal image. Images are
        // never tinted.
        Drawable image = mCurStyle.isColorfulStyle() && mColorfulImageDrawable != null
                ? mColorfulImageDrawable : mImageDrawable;
        // Both images are null when loading failed; then nothing is drawn over the background.
        if (image != null) {
            // Setting bounds here rather than in onBoundsChanged also covers drawables loaded
            // after the last bounds change.
            image.setBounds(mImageBounds);
            image.draw(canvas);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        if (mComplicationData.isRangedProgressEnable()) {
            mRangedRender.draw(canvas);
        }
    }

    private Drawable loadImage(Icon image) {
        if (image == null) {
            SdkDebugLog.e(TAG, "[loadImage] image is null");
            return null;
        }
        Drawable drawable = image.loadDrawable(mContext);
        if (drawable == null) {
            SdkDebugLog.e(TAG, "[loadImage] image drawable is null");
            return null;
        }
        // mutate gives this drawable its own state, so setBounds here does not reach other
        // drawables sharing the same loaded resource.
        return drawable.mutate();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        mRangedRender.setBounds(bounds);
        mImageBounds.set(bounds);
    }

    @Override
    public void onDataChanged() {
        // Each data change replaces both drawables; a missing colourful image leaves that field
        // null, and drawImage then falls back to the normal image.
        mImageDrawable = loadImage(mComplicationData.getImage());
        mColorfulImageDrawable = loadImage(mComplicationData.getColorfulModeImage());
        // The ring receives the range and current value even when ranged progress is off;
        // drawRangedProgress decides whether it is shown.
        mRangedRender.setMax(mComplicationData.getMaxValue());
        mRangedRender.setMin(mComplicationData.getMinValue());
        mRangedRender.setProgress(mComplicationData.getValue());
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        // An image fills the bounds, so the ring goes on top of it to stay visible.
        drawImage(canvas);
        drawRangedProgress(canvas);
    }

    @Override
    public void onStyleChanged() {
        mRangedRender.setStyle(mCurStyle);
    }
}
