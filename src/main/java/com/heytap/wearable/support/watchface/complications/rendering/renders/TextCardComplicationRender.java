/*
 * Renders a large card complication as three stacked text rows (a title, a main text and a time
 * line), each drawn by its own TextRenderer with its own TextPaint into its own Rect.
 * onBoundsChanged lays out the three rects from the card background rect, so it must run before
 * onDraw gives sensible placement. Every onDraw first checks whether the data's next update time
 * has passed and, if so, sends a broadcast to a fixed receiver component, then draws the rows from
 * top to bottom. In UI mode 1 the main text is replaced by a localized tip and the time row is
 * skipped.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class TextCardComplicationRender extends LargeCardRender {
    public static final String TAG = "TextCardComplicationRender";

    /**
     * These are resource ids, not pixel values; each is resolved through
     * ResourcesUtil.getDimension at the point of use.
     */
    public static final int TITLE_SIZE = R.dimen.y18;
    public static final int TEXT_SIZE = R.dimen.y34;
    public static final int TIME_SIZE = R.dimen.y28;

    public static final int TITLE_RECT_HEIGHT = R.dimen.y24;
    public static final int TEXT_RECT_HEIGHT = R.dimen.y53;
    public static final int TIME_RECT_HEIGHT = R.dimen.y38;

    public static final int TEXT_MARGIN_START = R.dimen.x32;
    public static final int TEXT_MARGIN_TOP = R.dimen.y16;
    public static final int TEXT_MARGIN = R.dimen.x4;

    public static final int TIME_TEXT_COLOR = 0x99FFFFFF;
    public static final String TIME_PATTERN = "HH:mm";
    public static final String TIME_DIVIDER = " - ";
    public static final int TIME_MARGIN_TEXT_TOP = R.dimen.y35;
    /**
     * Value of getAllDay() that switches the time row from a start-end range to the localized
     * all-day label.
     */
    public static final int ALL_DAY_TIME = 1;

    public TextRenderer mTitleRender = new TextRenderer();
    public TextRenderer mTextRender = new TextRenderer();
    public TextRenderer mTimeRender = new TextRenderer();

    public TextPaint mTitlePaint;
    public TextPaint mTextPaint;
    public TextPaint mTimePaint;

    public Rect mTitleRect = new Rect();
    public Rect mTextRect = new Rect();
    public Rect mTimeRect = new Rect();

    /**
     * Loaded from resources in init(), so it is reloaded whenever onLocaleChanged reruns init().
     */
    public String mHRTipsForPrivacyMode = "";

    public TextCardComplicationRender(Context context) {
        super(context);
        init();
    }

    /**
     * Builds fresh paints on every call and rereads sizes and strings from resources, which is
     * what lets onLocaleChanged reuse it; all three paints share the typeface from getTypeface()
     * and left alignment.
     */
    private void init() {
        mTitlePaint = new TextPaint();
        mTextPaint = new TextPaint();
        mTimePaint = new TextPaint();

        Typeface typeface = getTypeface();
        // Title
        mTitlePaint.setTextSize(ResourcesUtil.getDimension(mContext, TITLE_SIZE));
        mTitlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTitlePaint.setTextAlign(Paint.Align.LEFT);
        // The title is the only row whose color follows the style; onStyleChanged and
        // onLocaleChanged both reapply the primary color.
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
        mTitlePaint.setTypeface(typeface);


        // Text
        mTextPaint.setTextSize(ResourcesUtil.getDimension(mContext, TEXT_SIZE));
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(typeface);

        // Time
        mTimePaint.setTextSize(ResourcesUtil.getDimension(mContext, TIME_SIZE));
        mTimePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTimePaint.setTextAlign(Paint.Align.LEFT);
        mTimePaint.setColor(TIME_TEXT_COLOR);
        mTimePaint.setTypeface(typeface);

        mTitleRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        mTextRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);
        mTimeRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);

        mHRTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
    }

    @Override
    public void onLocaleChanged() {
        init();
        //update style color
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mTitlePaint.setColor(mCurStyle.getPrimaryColor());
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // The title row starts TEXT_MARGIN_TOP below the card top, is TITLE_RECT_HEIGHT tall and
        // spans the card width, then the inset pulls in both the left and right edges by
        // TEXT_MARGIN_START.
        mTitleRect.set((int) mBgRect.left,
                (int) (mBgRect.top + ResourcesUtil.getDimension(mContext, TEXT_MARGIN_TOP)),
                (int) mBgRect.right,
                (int) (mBgRect.top + ResourcesUtil.getDimension(mContext, TITLE_RECT_HEIGHT) + ResourcesUtil.getDimension(mContext, TEXT_MARGIN_TOP)));
        mTitleRect.inset((int) ResourcesUtil.getDimension(mContext, TEXT_MARGIN_START), 0);

        // The text row starts TEXT_MARGIN below the title, but its bottom is the title bottom plus
        // TEXT_RECT_HEIGHT, so the margin shrinks the row: title bottom 40, margin 4 and height 53
        // give top 44, bottom 93 and a height of 49.
        mTextRect.set(mTitleRect.left,
                mTitleRect.bottom + (int) ResourcesUtil.getDimension(mContext, TEXT_MARGIN),
                mTitleRect.right,
                mTitleRect.bottom + (int) ResourcesUtil.getDimension(mContext, TEXT_RECT_HEIGHT));

        // The time row sits directly under the text row, with the same left and right edges; its
        // height comes from TIME_MARGIN_TEXT_TOP.
        mTimeRect.set(mTextRect.left,
                mTextRect.bottom,
                mTextRect.right,
                mTextRect.bottom + (int) ResourcesUtil.getDimension(mContext, TIME_MARGIN_TEXT_TOP));
    }

    /**
     * A next update time of 0 turns the request off. Because this runs on every draw, once the
     * time has passed each frame sends the broadcast again until new data carries a later next
     * update time.
     */
    private void checkUpdate() {
        if (System.currentTimeMillis() >= mComplicationData.getNextUpdateTime()
                && mComplicationData.getNextUpdateTime() != 0) {
            SdkDebugLog.d(TAG, "request update timeline");
            // An explicit component, so the broadcast goes only to that receiver; the intent
            // carries no action or extras.
            ComponentName receiver = new ComponentName("com.heytap.wearable.calendar", "com.heytap.wearable.calendar.complication.ScheduleEndReceiver");
            Intent intent = new Intent();
            intent.setComponent(receiver);
            mContext.sendBroadcast(intent);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        checkUpdate();
        drawTitle(canvas);
        drawText(canvas);
        drawTime(canvas);
    }

    private void drawTitle(Canvas canvas) {
        mTitleRender.setPaint(mTitlePaint);
        // The title text is evaluated against the current time on every frame, so time-dependent
        // complication text stays current.
        mTitleRender.setText(mComplicationData.getTitle().getText(mContext,
                System.currentTimeMillis()));
        mTitleRender.draw(canvas, mTitleRect);
    }

    private void drawText(Canvas canvas) {
        CharSequence text;
        // UI mode 1: privacy mode
        if (getUiMode() == 1) {
            text = mHRTipsForPrivacyMode;
        } else {
            // A null or empty text is caught by the empty check below.
            text = mComplicationData.getText().getText(mContext,
                    System.currentTimeMillis());
        }
        // Empty text skips only the main row; the title and the time row are still drawn.
        if (TextUtils.isEmpty(text)) {
            SdkDebugLog.e(TAG, "[TextCardComplicationRender#drawText] text is null!");
            return;
        }
        mTextRender.setPaint(mTextPaint);
        mTextRender.setText(text);
        mTextRender.draw(canvas, mTextRect);
    }

    private void drawTime(Canvas canvas) {
        // no time shown in privacy mode
        if (getUiMode() == 1) {
            return;
        }
        mTimeRender.setPaint(mTimePaint);
        String allDay = mContext.getString(R.string.time_line_all_day);
        //通知手表显示全天
        if (mComplicationData.getAllDay() == ALL_DAY_TIME) {
            mTimeRender.setText(allDay);
        } else {
            mTimeRender.setText(getTimeText());
        }

        mTimeRender.draw(canvas, mTimeRect);
    }

    private String getTimeText() {
        long start = mComplicationData.getStartTime();
        long end = mComplicationData.getEndTime();
        // Zero in either field is treated as missing, and the row shows the default placeholder
        // text instead of a range.
        if (start == 0 || end == 0) {
            SdkDebugLog.e(TAG, "[TextCardComplicationRender#drawText] start or end time is error");
            return mContext.getString(R.string.complicationDrawable_default_text);
        }
        // For example, a start at 09:00 and an end at 10:30 local time give "09:00 - 10:30".
        return getFormatDate(start) + TIME_DIVIDER + getFormatDate(end);
    }

    private String getFormatDate(long time) {
        // Creates a new formatter on each call, using the default locale and time zone; format
        // takes the long millis as a Number.
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
        return sdf.format(time);
    }
}
