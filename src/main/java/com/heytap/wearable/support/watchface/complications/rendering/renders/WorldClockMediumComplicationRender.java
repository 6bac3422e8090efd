/*
 * Draws a medium world-clock complication in four layers: an optional rounded background, a dial
 * drawable filling the bounds, the city name in a band below the center, and an indicator drawable
 * rotated to the hour-hand angle of the chosen time zone. onBoundsChanged sizes the text band and
 * the drawable bounds. onDataChanged reads the time zone and city from the complication data and
 * loads both drawables. Bounds and data can arrive in either order, because the loaders apply the
 * stored bounds and the layout applies bounds to drawables already loaded. Style changes recolor
 * the indicator tint and the background paint.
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
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.HandUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.util.Calendar;
import java.util.TimeZone;

public class WorldClockMediumComplicationRender extends ComplicationRender {
    public static final String TAG = "WorldClockMediumComplicationRender";
    /**
     * Layout ratios are fractions of the complication bounds; setupTextRect works through them
     * with numbers.
     */
    public static final float TEXT_RECT_HEIGHT_SCALE = 0.161f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.634f;
    public static final float ICON_SCALE = 0.22f;
    public static final float TEXT_SIZE_SCALE = 0.161f;

    public String mTimeZone;
    public String mCity;
    public Context mContext;
    public TextPaint mPaint;
    public TextRenderer mTextRender = new TextRenderer();
    public boolean mBackgroundEnabled;
    /**
     * Covers the full bounds and is drawn with corner radii of half its width and height, so
     * square bounds give a circle.
     */
    public RectF mBackgroundBounds = new RectF();
    public Drawable mScaleIcon;
    public Rect mScaleBounds = new Rect();
    public Drawable mIndicatorIcon;
    /**
     * Indicator bounds keep the full height and are narrowed around the center to ICON_SCALE of
     * the width.
     */
    public Rect mIconBounds = new Rect();
    public Rect mTextRect = new Rect();
    public Paint mBackgroundPaint = new Paint();
    /**
     * Kept so onLocaleChanged can reapply the size to the fresh paint that init creates.
     */
    public float mTextSize = 0;

    public WorldClockMediumComplicationRender(Context context) {
        super(context);
        mContext = context;
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // background should be in the bottom layer
        drawBackground(canvas);

        // The dial drawable sits between the background and the text.
        drawScale(canvas);
        // text should be above the background
        drawText(canvas);

        // icon should be above the text
        drawIcon(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (mBackgroundEnabled) {
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width()/2, mBackgroundBounds.height()/2,
                    mBackgroundPaint);
        }
    }

    private void drawIcon(Canvas canvas) {
        //根据时区draw indicator
        canvas.save();
        // The pivot is the center of the full bounds, which is also the center of mIconBounds
        // because that rect is inset equally on both sides; save and restore keep the rotation out
        // of later draws.
        canvas.rotate(getTimeRotation(mTimeZone), mBackgroundBounds.centerX(), mBackgroundBounds.centerY());
        if (mIndicatorIcon != null) {
            // Tinted on every frame with the current style's primary color before drawing.
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
            mIndicatorIcon.draw(canvas);
        }
        canvas.restore();
    }

    private void drawScale(Canvas canvas) {
        if (mScaleIcon != null) {
            mScaleIcon.draw(canvas);
        }
    }

    /**
     * Returns the hour-hand angle for the current instant in the given zone, or 0 for a null or
     * empty ID. The calendar starts in the device zone and is then moved to the target zone, so
     * its fields read the target's local time. An unknown ID yields GMT, per TimeZone.getTimeZone,
     * and the angle itself comes from HandUtil.
     */
    public static float getTimeRotation(String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return 0f;
        }

        TimeZone curTimeZone = TimeZone.getTimeZone(timeZone);
        Calendar clockCalendar = Calendar.getInstance(TimeZone.getDefault());
        clockCalendar.setTimeZone(curTimeZone);

        return HandUtil.getHourHandDegree(clockCalendar);
    }

    private void drawText(Canvas canvas) {
        // The city is set on every draw, so a data change shows on the next frame.
        mTextRender.setText(mCity);
        mTextRender.draw(canvas, mTextRect);
    }

    private void setupTextRect(Rect bounds) {
        // Example with 200x200 bounds: text size 32.2 and sideIconMargin (200-44)/2 = 78. The text
        // band height is 32 and its top margin 126, so the city band spans top+126 to top+158
        // across the full width. The indicator is 44 wide and 200 tall.
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        int sideIconMargin = (int) ((bounds.width() - bounds.width() * ICON_SCALE)/2);
        int textRectHeight = (int) (bounds.height() * TEXT_RECT_HEIGHT_SCALE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        mPaint.setTextSize(mTextSize);
        mTextRect.set(bounds.left, bounds.top + textMarginTop,
                bounds.right, bounds.top + textMarginTop + textRectHeight);
        mTextRender.setPaint(mPaint);

        mScaleBounds.set(bounds);

        mBackgroundBounds.set(bounds);

        mIconBounds.set(bounds);
        mIconBounds.inset(sideIconMargin, 0);

        // If bounds arrive before data the drawables are still null here, and the loaders apply
        // these bounds themselves later.
        if (mScaleIcon != null) {
            mScaleIcon.setBounds(mScaleBounds);
        }
        if (mIndicatorIcon != null) {
            mIndicatorIcon.setBounds(mIconBounds);
        }
    }

    private void init() {
        mPaint = new TextPaint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(getTypeface());
        mBackgroundPaint.setAntiAlias(true);
    }

    private void loadBackgroundDrawable() {
        // Loads the dial drawable from resources; on either failure it logs and returns, and
        // drawScale skips a null drawable.
        Icon backgroundIcon = Icon.createWithResource(mContext,
                R.drawable.ic_complication_world_clock_medium_backgroud_vector);
        if (backgroundIcon == null) {
            SdkDebugLog.d(TAG, "[loadBackgroundDrawable] background is null");
            return;
        }
        mScaleIcon = backgroundIcon.loadDrawable(mContext);
        if (mScaleIcon == null) {
            SdkDebugLog.d(TAG, "[loadBackgroundDrawable] background drawable is null");
            return;
        }
        // mutate gives this drawable its own state, so setting bounds or tint does not alter other
        // drawables loaded from the same resource.
        mScaleIcon.mutate();
        mScaleIcon.setBounds(mScaleBounds);
    }

    private void loadIndicatorDrawable() {
        Icon indicatorIcon = Icon.createWithResource(mContext,
                R.drawable.ic_complication_world_clock_medium_indicator_vector);
        if (indicatorIcon == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] icon is null");
            return;
        }
        mIndicatorIcon = indicatorIcon.loadDrawable(mContext);
        if (mIndicatorIcon == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] icon drawable is null");
            return;
        }
        mIndicatorIcon.mutate();
        // The initial tint is applied only to a VectorDrawable here and in onStyleChanged, while
        // drawIcon tints whatever type was loaded.
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }
        mIndicatorIcon.setBounds(mIconBounds);
    }

    @Override
    public void onBoundsChanged(Rect rect) {
        setupTextRect(rect);
    }

    @Override
    public void onDataChanged() {
        // Both values are resolved at the current time and stored as plain strings for the draw
        // methods. Each call also reloads both drawables, replacing the earlier instances.
        mTimeZone = mComplicationData.getTimeZone().getText(mContext, System.currentTimeMillis()).toString();
        mCity = mComplicationData.getCity().getText(mContext, System.currentTimeMillis()).toString();
        loadBackgroundDrawable();
        loadIndicatorDrawable();
    }

    @Override
    public void onLocaleChanged() {
        // init builds a new white TextPaint with the current typeface, which drops the old text
        // size, so the saved size is restored and the new paint is handed to the text renderer.
        init();
        mPaint.setTextSize(mTextSize);
        mTextRender.setPaint(mPaint);
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        mBackgroundEnabled = enabled;
    }

    @Override
    public void onStyleChanged() {
        if (mIndicatorIcon instanceof VectorDrawable) {
            mIndicatorIcon.setTint(mCurStyle.getPrimaryColor());
        }
        // Only the background takes the tertiary color; the text paint is not touched here and
        // stays white.
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }
}
