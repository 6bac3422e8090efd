/*
 * Draws an icon complication that fills its bounds. Behind it goes either a rounded background or,
 * when the data enables ranged progress, a ring drawn by a RangedSolidBorderRender. onDataChanged
 * loads a single-color icon and an optional colorful one. onDraw uses the colorful one only in a
 * colorful style and otherwise tints the single-color one with the primary color. onBoundsChanged
 * passes bounds to the background, the ring and the icon box, and each draw copies the ring's
 * range and progress from the data.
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
 * Complication renderer for icon data.
 *
 */
public class IconComplicationRender extends ComplicationRender
{
    public static final String TAG = "IconComplicationRender";
    /**
     * Given to the ring as its start angle and total sweep in the constructor; a 360 sweep covers
     * the full circle.
     */
    public static final float RANGED_BORDER_START_ANGLE = -90f;
    public static final float RANGED_BORDER_TOTAL_ANGLE = 360f;

    public Drawable mSingleColorIconDrawable;
    public Drawable mColorfulIconDrawable;
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();
    public Rect mIconBounds = new Rect();

    public RangedSolidBorderRender mRangedRender = new RangedSolidBorderRender();

    /**
     * Constructor method.
     *
     * @param context the context for this render.
     */
    public IconComplicationRender(Context context)
    {
        super(context);
        mRangedRender.setStartAngle(RANGED_BORDER_START_ANGLE);
        mRangedRender.setTotalAngle(RANGED_BORDER_TOTAL_ANGLE);
        initPaint();
    }

    private void drawBackground(Canvas canvas)
    {
        // Background and progress ring are exclusive: with ranged progress on, only the ring is
        // drawn.
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled())
        {
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                mBackgroundPaint);
        }
    }

    private void drawColorfulIcon(Canvas canvas)
    {
        if (mColorfulIconDrawable != null)
        {
            mColorfulIconDrawable.setBounds(mIconBounds);
            mColorfulIconDrawable.draw(canvas);
        }
    }

    private void drawIcon(Canvas canvas)
    {
        // Falls back to the single-color icon when the style is not colorful or the colorful icon
        // is absent.
        if (mCurStyle.isColorfulStyle() && mColorfulIconDrawable != null)
        {
            drawColorfulIcon(canvas);
        }
        else
        {
            drawSingleColorIcon(canvas);
        }
    }

    private void drawRangedProgress(Canvas canvas)
    {
        if (mComplicationData.isRangedProgressEnable())
        {
            // Range and progress are read from the data on each frame, so onDataChanged needs no
            // ring update.
            mRangedRender.setMax(mComplicationData.getMaxValue());
            mRangedRender.setMin(mComplicationData.getMinValue());
            mRangedRender.setProgress(mComplicationData.getValue());
            mRangedRender.draw(canvas);
        }
    }

    private void drawSingleColorIcon(Canvas canvas)
    {
        if (mSingleColorIconDrawable != null)
        {
            mSingleColorIconDrawable.setBounds(mIconBounds);
            mSingleColorIconDrawable.setTint(mCurStyle.getPrimaryColor());
            mSingleColorIconDrawable.draw(canvas);
        }
    }

    private void initPaint()
    {
        mBackgroundPaint.setAntiAlias(true);
    }

    private void loadColorfulIcon()
    {
        Icon colorfulIcon = mComplicationData.getColorfulModeIcon();

        if (colorfulIcon == null)
        {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            // Clearing the field makes drawIcon fall back to the single-color icon when new data
            // lacks a colorful icon.
            mColorfulIconDrawable = null;
            return;
        }
        mColorfulIconDrawable = colorfulIcon.loadDrawable(mContext);
        if (mColorfulIconDrawable == null)
        {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
            return;
        }
        mColorfulIconDrawable.mutate();
    }

    private void loadSingleColorIcon()
    {
        Icon icon = mComplicationData.getIcon();
        // Unlike the colorful icon, a missing icon leaves the previously loaded drawable in place.
        if (icon == null)
        {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            return;
        }

        mSingleColorIconDrawable = icon.loadDrawable(mContext);
        if (mSingleColorIconDrawable == null)
        {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon mSingleColorIconDrawable is null]");
            return;
        }
        mSingleColorIconDrawable.mutate();
    }

    @Override
    public void onBoundsChanged(Rect bounds)
    {
        mBackgroundBounds.set(bounds);
        mRangedRender.setBounds(bounds);
        // Icon bounds are applied to the drawables at draw time, so a bounds change needs no
        // reload.
        mIconBounds.set(bounds);
    }

    @Override
    public void onDataChanged()
    {
        loadSingleColorIcon();
        loadColorfulIcon();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawIcon(canvas);
    }

    @Override
    public void onStyleChanged()
    {
        // Only the ring needs the style pushed here; icon tint and background color are read from
        // mCurStyle on each draw.
        mRangedRender.setStyle(mCurStyle);
    }
}
