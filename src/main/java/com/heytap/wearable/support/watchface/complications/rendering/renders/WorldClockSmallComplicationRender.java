/*
 * Draws a small world-clock complication as two text lines: the city name above and the current
 * HH:mm time in the chosen zone below, over an optional rounded background. onBoundsChanged places
 * the two text rects symmetrically about the vertical center and sets the text size, and
 * onDataChanged stores the time-zone and city strings. onDraw formats the time afresh on every
 * frame, so the shown time follows the clock without new data. Both lines share one TextPaint
 * whose color follows the style's primary color.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class WorldClockSmallComplicationRender extends ComplicationRender {
    public static final String TAG = "WorldClockSmallComplicationRender";
    public static final String DAY_TIME_24 = "HH:mm";
    public Context mContext;
    public Typeface mTypeface;
    /**
     * Draws the city line, while mTextRender draws the time line.
     */
    public TextRenderer mTileRender = new TextRenderer();
    public TextRenderer mTextRender = new TextRenderer();
    public Paint mBackgroundPaint = new Paint();
    public RectF mBackgroundBounds = new RectF();
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.250f;
    public static final float TEXT_WIDTH_SCALE = 0.820f;
    public static final float TEXT_SIZE_SCALE = 0.200f;

    public static final int MIN_CHAR_SHOWN = 3;
    public static final float TEXT_HEIGHT_SCALE = 0.250f;

    public String mTimeZone;
    public String mCity;
    public boolean mBackgroundEnabled;
    public Rect mTextBounds = new Rect();
    public Rect mTitleBounds = new Rect();
    public TextPaint mTextPaint;
    /**
     * Kept so onLocaleChanged can restore the size on the new paint.
     */
    public float mTextSize = 0;

    public WorldClockSmallComplicationRender(Context context) {
        super(context);
        mContext = context;
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);

        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (mBackgroundEnabled) {
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width()/2, mBackgroundBounds.height()/2,
                    mBackgroundPaint);
        }
    }

    private void drawText(Canvas canvas) {
        mTileRender.setText(mCity);
        // The shared paint is reassigned on each draw, so both renderers use the current
        // mTextPaint even after initPaint replaces it.
        mTileRender.setPaint(mTextPaint);
        mTileRender.draw(canvas, mTitleBounds);

        String timeStr = getTimeStr(mTimeZone);
        mTextRender.setText(timeStr);
        mTextRender.setPaint(mTextPaint);
        mTextRender.draw(canvas, mTextBounds);
    }

    /**
     * Formats the current instant in the given zone as 24-hour HH:mm; the pattern fixes the
     * 24-hour form whatever the locale. Example: at 13:05 UTC, "Asia/Tokyo" gives "22:05". An
     * unrecognised ID falls back to GMT per TimeZone.getTimeZone, and a new formatter is built on
     * each call.
     */
    public static String getTimezoneTime(String timezone) {
        Date date = new Date();
        //在Locale.getDefault()中使用24小时而不是12小时制
        Locale locale = Locale.getDefault();
        SimpleDateFormat formatter = new SimpleDateFormat(DAY_TIME_24, locale);
        //参数设置时区的id
        formatter.setTimeZone(TimeZone.getTimeZone(timezone));
        return formatter.format(date);
    }

    public static String getTimeStr(String timeZone) {
        // A null or empty zone falls back to the device's default zone, so the complication then
        // shows local time.
        if (TextUtils.isEmpty(timeZone)) {
            timeZone = TimeZone.getDefault().getID();
        }
        return getTimezoneTime(timeZone);
    }

    private void initPaint() {

        // mTypeface is whatever setTypeface last stored. setTypeface alone does not touch the
        // paint, so a new typeface reaches it only when initPaint runs again, as on a locale
        // change.
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(mTypeface);
        mBackgroundPaint.setAntiAlias(true);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mTileRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);
        // Example with 200x200 bounds: start margin 23, top margin 50, width 164 and height 50.
        // The city rect then spans top+50 to top+100 and the time rect bottom-100 to bottom-50, so
        // the two meet at the center; the text size is 40.
        int textMarginStart = (int)(bounds.width() * TEXT_MARGIN_START_SCALE);
        int textMarginTop = (int)(bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int)(bounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = (int)(bounds.height() * TEXT_HEIGHT_SCALE);
        mTitleBounds.set(bounds.left + textMarginStart, bounds.top + textMarginTop,
                bounds.left + textMarginStart + textWidth, bounds.top + textMarginTop + textHeight);
        mTextBounds.set(bounds.left + textMarginStart, bounds.bottom - textMarginTop - textHeight,
                bounds.left + textMarginStart + textWidth, bounds.bottom - textMarginTop);

        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onDataChanged() {
        mTimeZone = mComplicationData.getTimeZone().getText(mContext, System.currentTimeMillis()).toString();
        mCity = mComplicationData.getCity().getText(mContext, System.currentTimeMillis()).toString();
    }

    @Override
    public void onLocaleChanged() {
        // initPaint replaces mTextPaint, dropping its size and color, so both are restored and the
        // new paint is passed to the renderers.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTileRender.setPaint(mTextPaint);
        mTextRender.setPaint(mTextPaint);
    }

    @Override
    public void setBackgroundEnabled(boolean enabled) {
        mBackgroundEnabled = enabled;
    }

    @Override
    public void onStyleChanged() {
        // Only colors change here; layout and text size stay as onBoundsChanged set them.
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }
}
