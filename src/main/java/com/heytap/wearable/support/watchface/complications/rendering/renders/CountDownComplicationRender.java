/*
 * Renders a countdown: the remaining duration as text, optionally ringed by a progress border.
 * onDataChanged turns the duration into a string and passes min, max and value to the ring. onDraw
 * paints the background, then the ring, then the text. Text size and colour are chosen at draw
 * time from the current string length and whether ranged progress is on.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedSolidBorderRender;

public class CountDownComplicationRender extends ComplicationRender {
    public static final String TAG = "CountDownComplicationRender";

    /**
     * The ring covers a full 360-degree sweep starting at -90 degrees.
     */
    public static final float RANGED_BORDER_START_ANGLE = -90f;
    public static final float RANGED_BORDER_TOTAL_ANGLE = 360f;

    /**
     * Strings longer than this use the smaller LONG_TEXT_SIZE_SCALE.
     */
    public static final int SHORT_TEXT_MAX_LENGTH = 2;
    public static final float SHORT_TEXT_SIZE_SCALE = 0.34f;
    public static final float LONG_TEXT_SIZE_SCALE = 0.275f;

    public static final int HOUR_TIME = 60 * 60 * 1000;
    public static final int MINUTE_TIME = 60 * 1000;
    public static final int SECOND_TIME = 1000;
    public static final String TIME_SEPARATOR = ":";

    public TextRenderer mTextRender = new TextRenderer();
    public Paint mBackgroundPaint;
    public TextPaint mTextPaint;

    public RectF mBackgroundBounds = new RectF();
    public Rect mTextBounds = new Rect();

    public RangedSolidBorderRender mRangedRender;

    public String mText;
    public float mTextSize = 0f;

    public CountDownComplicationRender(Context context) {
        super(context);
        mBackgroundPaint = new Paint();
        mRangedRender = new RangedSolidBorderRender();

        mRangedRender.setStartAngle(RANGED_BORDER_START_ANGLE);
        mRangedRender.setTotalAngle(RANGED_BORDER_TOTAL_ANGLE);

        initPaint();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);

        mRangedRender.setBounds(bounds);
        // Kept as a copy, so later changes to the caller's Rect do not move the text.
        mTextBounds = new Rect(bounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        if (mComplicationData.isRangedProgressEnable()) {
            drawRangedProgress(canvas);
        }
        drawText(canvas);
    }

    @Override
    public void onDataChanged() {
        // mText stays null until the first data change, and drawText skips drawing until then.
        mText = getTimeString(mComplicationData.getDuration());

        // range border
        mRangedRender.setMax(mComplicationData.getMaxValue());
        mRangedRender.setMin(mComplicationData.getMinValue());
        mRangedRender.setProgress(mComplicationData.getValue());
    }

    @Override
    public void onLocaleChanged() {
        initPaint();
    }

    @Override
    public void onStyleChanged() {
        mRangedRender.setStyle(mCurStyle);
    }

    private void drawBackground(Canvas canvas) {
        if (!mComplicationData.isRangedProgressEnable() && isBackgroundEnabled()) {
            mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawRangedProgress(Canvas canvas) {
        // ranged border
        if(mComplicationData.isRangedProgressEnable()) {
            mRangedRender.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        // Catches both a null string and an empty one.
        if (TextUtils.isEmpty(mText)) {
            SdkDebugLog.e(TAG, "[drawText] text is empty");
            return;
        }

        // For a 200-wide background, "42" (length 2) gets 200*0.34=68, while "01:35" gets
        // 200*0.275=55.
        if (mText.length() > SHORT_TEXT_MAX_LENGTH) {
            mTextSize = mBackgroundBounds.width() * LONG_TEXT_SIZE_SCALE;
        } else {
            mTextSize = mBackgroundBounds.width() * SHORT_TEXT_SIZE_SCALE;
        }
        mTextPaint.setTextSize(mTextSize);
        // White when drawn over the ring, the style's primary colour otherwise.
        mTextPaint.setColor(mComplicationData.isRangedProgressEnable() ? Color.WHITE : mCurStyle.getPrimaryColor());

        mTextRender.setPaint(mTextPaint);
        mTextRender.setText(mText);
        mTextRender.draw(canvas, mTextBounds);
    }

    public static String getTimeString(long duration) {
        // The cast applies to duration before the division. For 3,725,000 ms: hour 1, remain
        // 125,000, minute 2, second 5.
        int hour = (int) duration / HOUR_TIME;
        long remain = duration - HOUR_TIME * hour;
        int minute = (int) remain / MINUTE_TIME;
        int second = (int) (remain - MINUTE_TIME * minute) / SECOND_TIME;

        // Values under 10 get a leading zero; larger hours are printed in full.
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";

        String ret;

        // Under a minute, bare seconds are shown without padding, so 42,000 gives "42". Otherwise,
        // a non-zero hour gives "HH:MM" (3,725,000 gives "01:02"), and a zero hour gives "MM:SS"
        // (95,000 gives "01:35"). Seconds are dropped once an hour is reached.
        long allSecond = duration / SECOND_TIME;
        if (allSecond < 60) {
            ret = allSecond + "";
        } else {
            if (hour > 0) {
                ret = hourStr + TIME_SEPARATOR + minuteStr;
            } else {
                ret = minuteStr + TIME_SEPARATOR + secondStr;
            }
        }

        return ret;
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // Restores the last computed size; the colour is set again on each draw.
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(getTypeface());

        mBackgroundPaint.setAntiAlias(true);

        // The renderer must receive the new paint, or it would keep drawing with the one replaced
        // above.
        mTextRender.setPaint(mTextPaint);
    }
}
