/*
 * Draws a day-long heart-rate chart as an Android Drawable: a dashed and solid grid, hour labels
 * along the bottom, heart-rate labels on the right, the latest reading with its age, and one
 * vertical min-to-max bar per histogram item. The constructor and onLocaleChanged run init, which
 * reads every position and size from dimension resources and sets up the shared paints.
 * setHRHistogramData stores the data, picks the y-axis scale from the highest value, then derives
 * pixels per minute and per beat, and draw uses those values. A ui mode of 1 hides the bars and
 * replaces the reading with a privacy message.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.common.utils.TextUtil;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class HRHistogramDrawable extends Drawable {
    public static final String TAG = "HRHistogramDrawable";

    /**
     * mIntervalX divides the plot width by this, so item time indexes are scaled as minutes from
     * the left edge of the plot.
     */
    public static final int DURATION_BY_MINUTE = 24 * 60; // a day
    /**
     * While false, calcYAxisValues takes the scale from getDynamicYAxisValues rather than the
     * fixed one.
     */
    public static final boolean FIX_Y_AXIS_VALUES = false;
    public static final float HISTOGRAM_ITEM_WIDTH = 2;

    public static final int V_LINE_NUM = 5;
    public static final float V_LINE_STROKE_WIDTH = 2;
    public static final int V_LINE_COLOR = 0x1AFFFFFF;
    public static final int H_LINE_NUM = 4;
    public static final float H_LINE_STROKE_WIDTH = 1;
    public static final int H_LINE_COLOR = 0x66D8D8D8;
    public static final int X_AXIS_VALUE_NUM = 5;
    public static final int X_AXIS_VALUE_COLOR = 0x66FFFFFF;
    public static final float Y_AXIS_VALUE_ALPHA = 0.60f;
    public static final int DEFAULT_PRIMARY_COLOR = 0xFFEA6057;
    /**
     * Labels are listed top to bottom. The first value maps to the plot top and is the divisor for
     * mIntervalY. The three values are evenly spaced, so together with zero at the bottom they
     * fall on the four horizontal lines.
     */
    public static final int[] Y_AXIS_VALUES1 = { 120, 80, 40 };
    public static final int[] Y_AXIS_VALUES2 = { 150, 100, 50 };
    public static final int[] Y_AXIS_VALUES3 = { 180, 120, 60 };
    public static final int[] Y_AXIS_VALUES4 = { 210, 140, 70 };
    public static final int[] Y_AXIS_VALUES5 = { 220, 150, 80 };
    public static final int[] Y_AXIS_VALUES_FIXED = { 220, 150, 80 };
    public static final int[] X_AXIS_VALUES_FIXED = { 0, 6, 12, 18, 24 };

    public static final int LATEST_HR_COLOR = 0xFFFFFFFF;
    /**
     * Readings this many minutes old or older are shown with the default text.
     */
    public static final int LATEST_HR_EXPIRATION_MINUTES = 10;
    /**
     * Minute counts are never negative, so -1 cannot clash with a real age. A value of 0 means
     * under one minute.
     */
    public static final int LATEST_HR_TIMESTAMP_INVALID = -1;
    public static final int LATEST_HR_TIMESTAMP_NOW = 0;

    public float mTextSize;
    public float mIntervalX;
    public float mIntervalY;
    public int mUiMode;
    public int mHorizontalLineEndX;
    public int mXAxisEndX;
    public int mHorizontalLineSpace;
    public int mVerticalLineSpace;
    public int mHistogramRectLeft;
    public int mHistogramRectTop;
    public int mHistogramRectBottom;
    public int mYAxisLabelRectSpace;

    public int mPrimaryColor = DEFAULT_PRIMARY_COLOR;
    public Rect mHistogramRect = new Rect();
    public Paint mHistogramPaint = new Paint();
    public Paint mHorizontalLinePaint = new Paint();
    public Paint mVerticalLinePaint = new Paint();
    public Path mVerticalLinePath = new Path();

    public int mLatestHRValue = 0;
    /**
     * Held in seconds: getLatestHRMinutesAgo multiplies it by 1000 before comparing it with
     * currentTimeMillis. Zero or less counts as no reading.
     */
    public long mLatestHRTimestamp = 0;
    public float mLatestHRValueX = 0;
    public float mLatestHRValueY = 0;
    public float mLatestHRTimeX = 0;
    public float mLatestHRTimeY = 0;
    public String mRHValueUnit;
    public String mRHTimeUnit;
    public String mRHDefValue;
    public String mRHNowTimestamp;
    public String mRHDefTimestamp = "";
    public String mHRTipsForPrivacyMode = "";

    public Rect mXAxisFirstLabelRect = new Rect();
    public Rect mHourUnitRect = new Rect();
    public int[] mXAxisValues = X_AXIS_VALUES_FIXED;
    public String mHourUnit;

    public Rect mYAxisFirstLabelRect = new Rect();
    public Paint mYAxisPaint = new Paint();
    public int[] mYAxisValues = Y_AXIS_VALUES_FIXED;

    /**
     * Top-left of the bounds; draw shifts the canvas by this, so all layout coordinates are
     * relative to the bounds origin.
     */
    public int mTranslateX;
    public int mTranslateY;

    // common
    public Paint mTextPaint;
    public Context mContext;
    /**
     * The same list instance is kept for the object's lifetime; updateHRData clears and refills
     * it.
     */
    public List<HRHistogramData.HRHistogramItem> mHRHistogramItems = new ArrayList<>();

    public HRHistogramDrawable(Context context) {
        mContext = context;
        init();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore keep the translation from leaking into the caller's canvas. Grid and
        // labels are painted first and the bars last, so bars sit on top.
        canvas.save();
        canvas.translate(mTranslateX, mTranslateY);
        drawHorizontalLines(canvas);
        drawVerticalLines(canvas);
        drawYAxisValues(canvas);
        drawXAxisValues(canvas);
        drawLatestHR(canvas);
        drawHRHistogram(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        // Grid and label colors carry partial alpha, so the drawable is never reported as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * {@inheritDoc}.
     * Also updates the drawing offset.
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Only the top-left corner is used; width and height do not rescale the resource-based
        // layout.
        onBoundsChanged(new Rect(left, top, right, bottom));
    }

    /**
     * {@inheritDoc}.
     * Also updates the drawing offset.
     */
    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        onBoundsChanged(bounds);
    }

    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }

    public void setStyle(int primaryColor) {
        // Both paints are updated here, and initPaints reads mPrimaryColor again, so the chosen
        // color survives a locale-driven init.
        mPrimaryColor = primaryColor;
        mYAxisPaint.setColor(ColorUtils.setAlphaComponent(mPrimaryColor, Y_AXIS_VALUE_ALPHA));
        mHistogramPaint.setColor(mPrimaryColor);
    }

    public void onLocaleChanged() {
        init();
    }

    /**
     * The order matters: the scale needs the new items, and calcXYIntervals needs the scale's top
     * value. Until this runs, both intervals are 0.
     */
    public void setHRHistogramData(HRHistogramData data) {
        updateHRData(data);
        calcYAxisValues();
        calcXYIntervals();
    }

    private void onBoundsChanged(Rect bounds) {
        mTranslateX = bounds.left;
        mTranslateY = bounds.top;
    }

    private void calcXYIntervals() {
        // Example: if the plot is 308 px wide, 308/1440 gives about 0.214 px per minute. A height
        // of 75 px with a top label of 120 gives 0.625 px per beat.
        mIntervalX = 1.0f * mHistogramRect.width() / DURATION_BY_MINUTE;
        mIntervalY = 1.0f * mHistogramRect.height() / mYAxisValues[0];
    }

    private void calcYAxisValues() {
        if (!FIX_Y_AXIS_VALUES) {
            mYAxisValues = getDynamicYAxisValues();
        } else {
            mYAxisValues = getFixedYAxisValues();
        }
    }

    private void drawHRHistogram(Canvas canvas) {
        // ui mode 1 is the privacy mode
        if (mHRHistogramItems == null
                || mHRHistogramItems.isEmpty()
                || mUiMode == 1) {
            SdkDebugLog.d(TAG, "[drawHRHistogram] HR points is empty");
            return;
        }
        for (HRHistogramData.HRHistogramItem item : mHRHistogramItems) {
            drawSingleHistogramItem(canvas, item);
        }
    }

    private void drawHorizontalLines(Canvas canvas) {
        for (int i = 0; i < H_LINE_NUM; i++) {
            float startX = 0;
            // Lines start at the plot top and step by mHorizontalLineSpace. The fourth line lands
            // on mHistogramRect.bottom, because initHistogram makes the rect exactly three
            // spacings tall.
            float startY = mHistogramRectTop + i * mHorizontalLineSpace;
            // Only the bottom line reaches mXAxisEndX; the others stop at mHorizontalLineEndX.
            float stopX = (i == H_LINE_NUM - 1 ? mXAxisEndX : mHorizontalLineEndX);
            float stopY = startY;
            canvas.drawLine(startX, startY, stopX, stopY, mHorizontalLinePaint);
        }
    }

    private void drawLatestHR(Canvas canvas) {
        // ui mode 1 is the privacy mode
        if (mUiMode == 1) {
            drawLatestHRForPrivacyMode(canvas);
        } else {
            drawLatestHRForNormalMode(canvas);
        }
    }

    private void drawLatestHRForNormalMode(Canvas canvas) {
        String hr;
        String timestamp;
        int minutesAgo = getLatestHRMinutesAgo();
        // A value of 0 counts as no reading, even when the timestamp is fresh.
        if (minutesAgo == LATEST_HR_TIMESTAMP_INVALID || mLatestHRValue == 0) {
            hr = mRHDefValue + mRHValueUnit;
            timestamp = mRHDefTimestamp;
        } else if (minutesAgo == LATEST_HR_TIMESTAMP_NOW) {
            hr = mLatestHRValue + mRHValueUnit;
            timestamp = mRHNowTimestamp;
        } else {
            hr = mLatestHRValue + mRHValueUnit;
            // Example: a reading 150 s old gives minutesAgo 2, shown as "2" followed by the time
            // unit.
            timestamp = minutesAgo + mRHTimeUnit;
        }
        mTextPaint.setColor(LATEST_HR_COLOR);
        canvas.drawText(hr, mLatestHRValueX, mLatestHRValueY, mTextPaint);
        canvas.drawText(timestamp, mLatestHRTimeX, mLatestHRTimeY, mTextPaint);
    }

    private void drawLatestHRForPrivacyMode(Canvas canvas) {
        mTextPaint.setColor(LATEST_HR_COLOR);
        canvas.drawText(mHRTipsForPrivacyMode, mLatestHRValueX, mLatestHRValueY, mTextPaint);
    }

    private void drawSingleHistogramItem(Canvas canvas, HRHistogramData.HRHistogramItem item) {
        int x = getCoordinateX(item.getTimeIndex());
        int y1 = getCoordinateY(item.getMin());
        int y2 = getCoordinateY(item.getMax());
        // When min and max round to the same pixel row, a point is drawn instead. With the round
        // cap and stroke width of 2, it shows as a dot.
        if (y1 == y2) {
            canvas.drawPoint(x, y1, mHistogramPaint);
        } else {
            canvas.drawLine(x, y1, x, y2, mHistogramPaint);
        }
    }

    private void drawVerticalLines(Canvas canvas) {
        float startY = 0;
        float stopY = mHistogramRectBottom;
        for (int i = 0; i < V_LINE_NUM; i++) {
            float startX = mHistogramRectLeft + i * mVerticalLineSpace;
            // The path is reused, so it is reset each pass; otherwise every earlier segment would
            // be drawn again.
            mVerticalLinePath.reset();
            mVerticalLinePath.moveTo(startX, startY);
            mVerticalLinePath.lineTo(startX, stopY);
            canvas.drawPath(mVerticalLinePath, mVerticalLinePaint);
        }
    }

    private void drawXAxisValues(Canvas canvas) {
        // A copy is shifted so that mXAxisFirstLabelRect keeps the first position for the next
        // draw.
        Rect textRect = new Rect(mXAxisFirstLabelRect);
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        for (int i = 0; i < X_AXIS_VALUE_NUM; i++) {
            float baseline = TextUtil.getTextBaseLine(mTextPaint, textRect);
            canvas.drawText(String.valueOf(mXAxisValues[i]), textRect.centerX(),
                    baseline, mTextPaint);
            // Each label moves by the vertical-line spacing, so the five hour labels sit under the
            // five vertical lines.
            textRect.offset(mVerticalLineSpace, 0);
        }
        float baseline = TextUtil.getTextBaseLine(mTextPaint, mHourUnitRect);
        canvas.drawText(mHourUnit, mHourUnitRect.centerX(), baseline, mTextPaint);
    }

    private void drawYAxisValues(Canvas canvas) {
        Rect textRect = new Rect(mYAxisFirstLabelRect);
        for (int yAxisValue : mYAxisValues) {
            float baseline = TextUtil.getTextBaseLine(mYAxisPaint, textRect);
            // mYAxisPaint is right-aligned, so every number ends at the rect's right edge.
            canvas.drawText(String.valueOf(yAxisValue), textRect.right, baseline, mYAxisPaint);
            // mYAxisLabelRectSpace and mHorizontalLineSpace are read from the same dimension, so
            // the labels step in line with the horizontal lines.
            textRect.offset(0, mYAxisLabelRectSpace);
        }
    }

    private int getCoordinateX(int xValue) {
        // Example: with 0.214 px per minute, index 720 gives left + 154, which is the middle
        // vertical line when the spacing is 77.
        return mHistogramRect.left + (int) (xValue * mIntervalX);
    }

    private int getCoordinateY(int yValue) {
        // Screen y grows downward, so the value is subtracted from the bottom. Example: 80 × 0.625
        // = 50, so the bar end sits 50 px above the bottom, on the second line from the top.
        return mHistogramRect.bottom - (int) (yValue * mIntervalY);
    }

    private int[] getDynamicYAxisValues() {
        // Example: a highest max of 110 selects {150, 100, 50}. No items gives 0 and the smallest
        // scale.
        int maxHR = getMaxHR();
        if (maxHR <= 100) {
            return Y_AXIS_VALUES1;
        } else if (maxHR <= 120) {
            return Y_AXIS_VALUES2;
        } else if (maxHR <= 150) {
            return Y_AXIS_VALUES3;
        } else if (maxHR <= 180) {
            return Y_AXIS_VALUES4;
        } else {
            return Y_AXIS_VALUES5;
        }
    }

    private int[] getFixedYAxisValues() {
        return Y_AXIS_VALUES_FIXED;
    }

    private int getLatestHRMinutesAgo() {
        if (mLatestHRTimestamp <= 0) {
            return LATEST_HR_TIMESTAMP_INVALID;
        }
        long now = System.currentTimeMillis();
        // Seconds are converted to milliseconds so the value can be compared with
        // currentTimeMillis.
        long latestHRTimestamp = mLatestHRTimestamp * TimeUnit.SECONDS.toMillis(1);
        if (latestHRTimestamp > now) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is future");
            return LATEST_HR_TIMESTAMP_INVALID;
        }
        int secondsAgo = (int) ((now - latestHRTimestamp) / TimeUnit.SECONDS.toMillis(1));
        // Anything under 60 s is reported as "now". Example: 30 s ago returns 0.
        if (secondsAgo < TimeUnit.MINUTES.toSeconds(1)) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is now");
            return LATEST_HR_TIMESTAMP_NOW;
        }
        int minuteAgo = (int) (secondsAgo / TimeUnit.MINUTES.toSeconds(1));
        // Example: 600 s ago gives 10 minutes, which reaches the limit and returns invalid.
        if (minuteAgo >= LATEST_HR_EXPIRATION_MINUTES) {
            SdkDebugLog.e(TAG, "[getLatestHRMinutesAgo] latest hr timestamp is expired");
            return LATEST_HR_TIMESTAMP_INVALID;
        }
        return minuteAgo;
    }

    private int getMaxHR() {
        if (mHRHistogramItems == null || mHRHistogramItems.size() == 0) {
            return 0;
        }
        // Starting at 0 means an item list of all-zero maxima also yields 0.
        int maxHR = 0;
        for (int i = 0; i < mHRHistogramItems.size(); i++) {
            if (mHRHistogramItems.get(i).getMax() > maxHR) {
                maxHR = mHRHistogramItems.get(i).getMax();
            }
        }
        return maxHR;
    }

    private void init() {
        Resources res = mContext.getResources();
        // The order matters: initGlobals sets mTextSize for initPaints, and initLatestHR measures
        // baselines with the mTextPaint that initPaints has just built.
        initGlobals(res);
        initPaints();
        initLatestHR(res);
        initHourUnit(res);
        initXAxis(res);
        initYAxis(res);
        initHistogram(res);
    }

    private void initGlobals(Resources res) {
        mTextSize = res.getDimension(R.dimen.y18);
        mHorizontalLineEndX = (int) res.getDimension(R.dimen.x328);
        mXAxisEndX = (int) res.getDimension(R.dimen.x378);
    }

    private void initHistogram(Resources res) {
        mHistogramRectTop = (int) res.getDimension(R.dimen.y31);
        mHistogramRectBottom = (int) res.getDimension(R.dimen.y106);
        mHorizontalLineSpace = (int) res.getDimension(R.dimen.y25);
        mHistogramRectLeft = (int) res.getDimension(R.dimen.x21);
        mVerticalLineSpace = (int) res.getDimension(R.dimen.x77);
        // Four spacings between five vertical lines give the plot width; three spacings between
        // four horizontal lines give its height.
        int rectWidth = (V_LINE_NUM - 1) * mVerticalLineSpace;
        int rectHeight = (H_LINE_NUM - 1) * mHorizontalLineSpace;
        mHistogramRect.set(mHistogramRectLeft, mHistogramRectTop, mHistogramRectLeft + rectWidth,
                mHistogramRectTop + rectHeight);
    }

    private void initHourUnit(Resources res) {
        int unitRectWidth = (int) res.getDimension(R.dimen.x18);
        int unitRectHeight = (int) res.getDimension(R.dimen.y21);
        int unitRectX = (int) res.getDimension(R.dimen.x346);
        int unitRectY = (int) res.getDimension(R.dimen.y113);
        mHourUnitRect.set(0, 0, unitRectWidth, unitRectHeight);
        mHourUnitRect.offset(unitRectX, unitRectY);
        mHourUnit = mContext.getString(R.string.hour_unit);
    }

    private void initLatestHR(Resources res) {
        // The quantity 1 always selects the singular form of the plural resources.
        mRHValueUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_text_unit, 1);
        mRHTimeUnit = mContext.getResources().getQuantityString(R.plurals.heart_rate_time_unit, 1);
        mRHDefValue = mContext.getString(R.string.heart_rate_default_value);
        mRHNowTimestamp = mContext.getString(R.string.heart_rate_time_now);
        mHRTipsForPrivacyMode = mContext.getString(R.string.privacy_mode_tips);

        int hrRectWidth = (int) res.getDimension(R.dimen.x72);
        int hrRectHeight = (int) res.getDimension(R.dimen.y25);
        int hrRectX = (int) res.getDimension(R.dimen.x24);
        int hrRectY = (int) res.getDimension(R.dimen.y4);
        int timeRectX = (int) res.getDimension(R.dimen.x102);
        Rect hrRect = new Rect();
        hrRect.set(0, 0, hrRectWidth, hrRectHeight);
        hrRect.offset(hrRectX, hrRectY);
        Rect timeRect = new Rect();
        // The time box has the same size and row as the value box, offset to a different x. Both
        // texts are centered because mTextPaint uses center alignment.
        timeRect.set(0, 0, hrRectWidth, hrRectHeight);
        timeRect.offset(timeRectX, hrRectY);
        mLatestHRValueX = hrRect.centerX();
        mLatestHRValueY = TextUtil.getTextBaseLine(mTextPaint, hrRect);
        mLatestHRTimeX = timeRect.centerX();
        mLatestHRTimeY = TextUtil.getTextBaseLine(mTextPaint, timeRect);
    }

    private void initPaints() {
        mHorizontalLinePaint.setAntiAlias(true);
        mHorizontalLinePaint.setColor(H_LINE_COLOR);
        mHorizontalLinePaint.setStyle(Paint.Style.STROKE);
        mHorizontalLinePaint.setStrokeWidth(H_LINE_STROKE_WIDTH);

        mVerticalLinePaint.setAntiAlias(true);
        mVerticalLinePaint.setColor(V_LINE_COLOR);
        mVerticalLinePaint.setStyle(Paint.Style.STROKE);
        mVerticalLinePaint.setStrokeWidth(V_LINE_STROKE_WIDTH);
        // Dashes of 2 px on and 2 px off.
        mVerticalLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));

        // This paint is created anew on each init, while the other paints are reconfigured in
        // place.
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(X_AXIS_VALUE_COLOR);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mYAxisPaint.setAntiAlias(true);
        mYAxisPaint.setColor(ColorUtils.setAlphaComponent(mPrimaryColor, Y_AXIS_VALUE_ALPHA));
        mYAxisPaint.setTextSize(mTextSize);
        mYAxisPaint.setTextAlign(Paint.Align.RIGHT);

        mHistogramPaint.setAntiAlias(true);
        mHistogramPaint.setColor(mPrimaryColor);
        mHistogramPaint.setStrokeWidth(HISTOGRAM_ITEM_WIDTH);
        mHistogramPaint.setStyle(Paint.Style.STROKE);
        mHistogramPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void initXAxis(Resources res) {
        int xLabelRectW = (int) res.getDimension(R.dimen.x11);
        int xLabelRectH = (int) res.getDimension(R.dimen.y26);
        int xLabelRectX = (int) res.getDimension(R.dimen.x16);
        int xLabelRectY = (int) res.getDimension(R.dimen.y111);
        mXAxisFirstLabelRect.set(xLabelRectX, xLabelRectY, xLabelRectX + xLabelRectW,
                xLabelRectY + xLabelRectH);
    }

    private void initYAxis(Resources res) {
        mYAxisLabelRectSpace = (int) res.getDimension(R.dimen.y25);
        int yLabelRectW = (int) res.getDimension(R.dimen.x35);
        int yLabelRectH = (int) res.getDimension(R.dimen.y21);
        int yLabelRectX = (int) res.getDimension(R.dimen.x329);
        int yLabelRectY = (int) res.getDimension(R.dimen.y20);
        mYAxisFirstLabelRect.set(yLabelRectX, yLabelRectY, yLabelRectX + yLabelRectW,
                yLabelRectY + yLabelRectH);
    }

    private void updateHRData(HRHistogramData data) {
        // Null data leaves the previous reading and bars unchanged.
        if (data == null) {
            SdkDebugLog.e(TAG, "[updateHRData] data is empty");
            return;
        }
        mLatestHRValue = data.getLatestHR();
        mLatestHRTimestamp = data.getLatestHRTimestamp();
        // A null history list keeps the previous bars, but the latest reading above is still
        // replaced.
        if (data.getHistoryHRs() != null) {
            mHRHistogramItems.clear();
            mHRHistogramItems.addAll(data.getHistoryHRs());
        }
    }
}
