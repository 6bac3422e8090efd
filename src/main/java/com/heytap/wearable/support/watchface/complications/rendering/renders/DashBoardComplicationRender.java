/*
 * Draws a dashboard-style complication: a pill or round background, a scale drawable filling the
 * bounds, an optional text line in the lower part, and an indicator drawable rotated about the
 * dial center by the data's value. onDataChanged loads both drawables from the complication data.
 * onBoundsChanged derives every rectangle and the text size from the bounds. Each of the two
 * applies bounds to whichever drawables already exist, so they can arrive in either order. onDraw
 * reads this shared state on every frame.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

/**
 * Complication renderer for Dash Board Type data.
 *
 */
public class DashBoardComplicationRender extends ComplicationRender
{
    public static final String TAG = "DashBoardComplicationRender";
    /**
     * Each scale is a fraction of the complication bounds and is applied in onBoundsChanged.
     */
    public static final float ICON_SCALE = 0.16f;
    public static final float TEXT_SIZE_SCALE = 0.161f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.634f;
    public static final float TEXT_RECT_HEIGHT_SCALE = 0.161f;

    public TextRenderer mTextRender = new TextRenderer();
    public Drawable mScaleIcon;
    public Drawable mIndicatorIcon;
    public RectF mBackgroundBounds = new RectF();
    public Rect mScaleBounds = new Rect();
    public Rect mIconBounds = new Rect();
    public Rect mTextRect = new Rect();

    /**
     * Text color is set to white in init and no style callback changes it.
     */
    public TextPaint mPaint;
    public Paint mBackgroundPaint = new Paint();
    /**
     * Kept so onLocaleChanged can give the new paint the size from the last onBoundsChanged; zero
     * until bounds are first set.
     */
    public float mTextSize = 0;

    /**
     * Constructor method.
     *
     * @param context the context for this render.
     */
    public DashBoardComplicationRender(Context context)
    {
        super(context);
        init();
    }

    private void drawBackground(Canvas c)
    {
        if (isBackgroundEnabled())
        {
            // Radii of half the width and height round the ends fully, giving a circle for square
            // bounds and a pill shape otherwise.
            c.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                mBackgroundPaint);
        }
    }

    private void drawIcon(Canvas c)
    {
        c.save();
        // The indicator points at the current value by rotating around the dial center
        c.rotate(mComplicationData.getValue(), mBackgroundBounds.centerX(), mBackgroundBounds.centerY());
        if (mIndicatorIcon != null)
        {
            // The primary-color tint is reapplied on every draw for any drawable type, not only
            // for VectorDrawable as at load time.
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
            mIndicatorIcon.draw(c);
        }
        c.restore();
    }

    private void drawScale(Canvas c)
    {
        if (mScaleIcon != null)
        {
            mScaleIcon.draw(c);
        }
    }

    private void drawText(Canvas c)
    {
        // The text is optional for this type; without one only the dial is drawn.
        ComplicationText complicationText = mComplicationData.getText();
        CharSequence text = complicationText == null ? null : complicationText.getText(mContext, 0);
        mTextRender.setText(text);
        mTextRender.draw(c, mTextRect);
    }

    private void init()
    {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(getTypeface());

        mBackgroundPaint.setAntiAlias(true);
    }

    private void loadBackDrawable()
    {
        Icon scale = mComplicationData.getDashBoardScale();
        // When the data has no scale, or it fails to load, mScaleIcon keeps whatever it held from
        // earlier data.
        if (scale == null)
        {
            SdkDebugLog.d(TAG,"[loadBackDrawable] background is null");
            return;
        }

        mScaleIcon = scale.loadDrawable(mContext);
        if (mScaleIcon == null)
        {
            SdkDebugLog.d(TAG,"[loadBackDrawable] background drawable is null");
            return;
        }
        // mutate keeps the bounds set here from changing other drawables that share the same
        // loaded state.
        mScaleIcon.mutate();
        // mScaleBounds stays empty until onBoundsChanged runs, and that method reapplies the
        // bounds once they are known.
        mScaleIcon.setBounds(mScaleBounds);
    }

    private void loadIconDrawable()
    {
        Icon icon = mComplicationData.getIcon();
        if (icon == null)
        {
            SdkDebugLog.d(TAG,"[loadBackDrawable] icon is null");
            return;
        }

        mIndicatorIcon = icon.loadDrawable(mContext);
        if (mIndicatorIcon == null)
        {
            SdkDebugLog.d(TAG,"[loadBackDrawable] icon drawable is null");
            return;
        }
        mIndicatorIcon.mutate();

        // Only vector drawables are tinted at load; other formats keep their own colors until
        // drawIcon tints them.
        if (mIndicatorIcon instanceof VectorDrawable)
        {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }
        mIndicatorIcon.setBounds(mIconBounds);
    }

    @Override
    public void onBoundsChanged(Rect bound)
    {
        // Example for 200x200 bounds: text size 32.2; padding (200 - 32) / 2 = 84, so the
        // indicator box is 32 wide and full height; the text box runs from top + 126 to top + 158
        // across the full width.
        mTextSize = TEXT_SIZE_SCALE * bound.width();
        int iconHorizontalPadding = (int) (bound.width() - bound.width() * ICON_SCALE) / 2;
        int textRectHeight = (int) (TEXT_RECT_HEIGHT_SCALE * bound.height());
        int textMarginTop = (int) (TEXT_MARGIN_TOP_SCALE * bound.height());

        mPaint.setTextSize(mTextSize);
        mTextRect.set(bound.left, bound.top + textMarginTop, bound.right,
            bound.top + textMarginTop + textRectHeight);
        mTextRender.setPaint(mPaint);

        mScaleBounds.set(bound);
        mBackgroundBounds.set(bound);
        mIconBounds.set(bound);
        // Only a horizontal inset is applied, so the indicator spans the full height and keeps the
        // same center the rotation in drawIcon uses.
        mIconBounds.inset(iconHorizontalPadding, 0);

        if (mScaleIcon != null)
        {
            mScaleIcon.setBounds(mScaleBounds);
        }

        if (mIndicatorIcon != null)
        {
            mIndicatorIcon.setBounds(mIconBounds);
        }
    }

    @Override
    public void onDataChanged()
    {
        loadBackDrawable();
        loadIconDrawable();
    }

    @Override
    public void onDraw(Canvas c)
    {
        // Layer order: background, scale and text first, then the rotated indicator last so it
        // sits on top.
        drawBackground(c);
        drawScale(c);
        drawText(c);
        drawIcon(c);
    }

    @Override
    public void onLocaleChanged()
    {
        // init builds a new TextPaint with the current typeface, so the stored size must be
        // restored and the new paint handed to the text renderer again.
        init();
        mPaint.setTextSize(mTextSize);
        mTextRender.setPaint(mPaint);
    }

    @Override
    public void onStyleChanged()
    {
        if (mIndicatorIcon instanceof VectorDrawable)
        {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }

        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }
}
