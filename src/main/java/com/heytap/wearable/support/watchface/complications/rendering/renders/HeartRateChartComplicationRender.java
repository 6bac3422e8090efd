package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.MixHRData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

/**
 * Heart-rate card: the latest heart rate in the upper part of the card and the recent readings
 * as a line chart below it. In privacy mode only the privacy message is shown.
 */
public class HeartRateChartComplicationRender extends LargeCardRender {
    public static final String TAG = "HeartRateChartComplicationRender";
    /**
     * Fractions of the card: at 400x140 the value band is x 32..368, y 14..56 with 30.8 px text,
     * and the chart spans y 70..123.
     */
    public static final float MARGIN_START_SCALE = 0.08f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.1f;
    public static final float TEXT_HEIGHT_SCALE = 0.3f;
    public static final float TEXT_SIZE_SCALE = 0.22f;
    public static final float CHART_MARGIN_TOP_SCALE = 0.5f;
    public static final float CHART_MARGIN_BOTTOM_SCALE = 0.12f;
    public static final float CHART_STROKE_WIDTH_SCALE = 0.02f;
    /**
     * Chart colour in colourful style; this type carries no colourful colour of its own.
     */
    public static final int HR_COLOR = 0xFFEA6057;
    public static final int VALUE_COLOR = 0xFFFFFFFF;

    public TextRenderer mValueRender = new TextRenderer();
    public TextPaint mValuePaint;
    public Paint mChartPaint = new Paint();
    public Path mChartPath = new Path();
    public Rect mValueRect = new Rect();
    public Rect mChartRect = new Rect();

    public int mLatestHR;
    public int[] mHistoryHRs;
    public String mHRValueUnit;
    public String mHRDefValue;
    public String mHRTipsForPrivacyMode;

    public HeartRateChartComplicationRender(Context context) {
        super(context);
        init();
        mChartPaint.setAntiAlias(true);
        mChartPaint.setStyle(Paint.Style.STROKE);
        mChartPaint.setStrokeCap(Paint.Cap.ROUND);
        mChartPaint.setStrokeJoin(Paint.Join.ROUND);
        mChartPaint.setColor(HR_COLOR);
    }

    private void init() {
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setColor(VALUE_COLOR);
        mValuePaint.setTypeface(getTypeface());
        mValuePaint.setTextSize(mBgRect.height() * TEXT_SIZE_SCALE);
        mValueRender.setAlignment(Layout.Alignment.ALIGN_NORMAL);

        // Quantity 1 always selects the singular form, as in the histogram card.
        mHRValueUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_text_unit, 1);
        mHRDefValue = mContext.getString(R.string.heart_rate_default_value);
        mHRTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);
    }

    /**
     * The readings are spread evenly across the chart, oldest on the left, and scaled between
     * their lowest and highest value; equal readings draw a flat line through the middle. Fewer
     * than two readings draw nothing.
     */
    private void updateChartPath() {
        mChartPath.reset();
        if (mHistoryHRs == null || mHistoryHRs.length < 2) {
            return;
        }
        int min = Integer.MAX_VALUE;
        int max = Integer.MIN_VALUE;
        for (int hr : mHistoryHRs) {
            min = Math.min(min, hr);
            max = Math.max(max, hr);
        }
        float stepX = (float) mChartRect.width() / (mHistoryHRs.length - 1);
        for (int i = 0; i < mHistoryHRs.length; i++) {
            float fraction = max > min ? (float) (mHistoryHRs[i] - min) / (max - min) : 0.5f;
            float x = mChartRect.left + i * stepX;
            float y = mChartRect.bottom - fraction * mChartRect.height();
            if (i == 0) {
                mChartPath.moveTo(x, y);
            } else {
                mChartPath.lineTo(x, y);
            }
        }
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        int marginStart = (int) (mBgRect.width() * MARGIN_START_SCALE);
        int textTop = (int) (mBgRect.top + mBgRect.height() * TEXT_MARGIN_TOP_SCALE);
        mValueRect.set((int) mBgRect.left + marginStart, textTop,
                (int) mBgRect.right - marginStart, textTop + (int) (mBgRect.height() * TEXT_HEIGHT_SCALE));
        mChartRect.set(mValueRect.left, (int) (mBgRect.top + mBgRect.height() * CHART_MARGIN_TOP_SCALE),
                mValueRect.right, (int) (mBgRect.bottom - mBgRect.height() * CHART_MARGIN_BOTTOM_SCALE));
        mValuePaint.setTextSize(mBgRect.height() * TEXT_SIZE_SCALE);
        mChartPaint.setStrokeWidth(mBgRect.height() * CHART_STROKE_WIDTH_SCALE);
        updateChartPath();
    }

    @Override
    public void onDataChanged() {
        MixHRData data = mComplicationData.getHeartRateComplicationData();
        // Missing data keeps the previous reading and chart.
        if (data == null) {
            SdkDebugLog.e(TAG, "[onDataChanged] heart rate data is empty");
            return;
        }
        mLatestHR = data.getLatestHR();
        mHistoryHRs = data.getHistoryHRs();
        updateChartPath();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text;
        // ui mode 1 is the privacy mode
        if (getUiMode() == 1) {
            text = mHRTipsForPrivacyMode;
        } else {
            // A latest value of 0 counts as no reading.
            text = (mLatestHR == 0 ? mHRDefValue : String.valueOf(mLatestHR)) + mHRValueUnit;
            canvas.drawPath(mChartPath, mChartPaint);
        }
        mValueRender.setPaint(mValuePaint);
        mValueRender.setText(text);
        mValueRender.draw(canvas, mValueRect);
    }

    @Override
    public void onLocaleChanged() {
        init();
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mChartPaint.setColor(mCurStyle.isColorfulStyle() ? HR_COLOR : mCurStyle.getPrimaryColor());
    }
}
