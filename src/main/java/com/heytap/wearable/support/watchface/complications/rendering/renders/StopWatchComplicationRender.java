/*
 * Draws a stopwatch complication: an optional elliptical background, a duration string in a band
 * near the bottom, and an icon sitting directly above that band. onBoundsChanged works out the
 * text band, text size and icon box from the bounds. onDataChanged loads the icons and formats the
 * duration with getTimeString, and onStyleChanged sets the text and background colours. onDraw
 * paints background, text and icon in that order, using whatever those callbacks last stored.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

public class StopWatchComplicationRender extends ComplicationRender {

    public static final String TAG = StopWatchComplicationRender.class.getSimpleName();

    // 时间间隔常量
    public static final int HOUR_TIME = 60 * 60 * 1000;
    public static final int MINUTE_TIME = 60 * 1000;
    public static final int SECOND_TIME = 1000;

    // 彩色模式图标
    public Drawable mColorfulIconDrawable;

    // 跟随颜色变化的单色图标
    public Drawable mSingleColorIconDrawable;

    // 文字范围
    public Rect mTextBounds = new Rect();

    // 图标范围
    public Rect mIconBounds = new Rect();

    // Text渲染
    public TextRenderer mTextRender = new TextRenderer();

    // Text画笔
    public TextPaint mTextPaint;

    // 文字大小
    public float mTextSize = 0;

    //窗口背景画笔
    public Paint mBackgroundPaint = new Paint();

    //窗口背景范围
    public RectF mBackgroundBounds = new RectF();

    // 文字占比比例
    public static final float TEXT_WIDTH_SCALE = 0.82f;

    public static final float TEXT_HEIGHT_SCALE = 0.257f;

    // 图标尺寸相对绘制范围的比例
    public static final float ICON_RADIUS_SCALE = 0.428f;
    // 文字字号大小
    public static final float TEXT_SIZE_SCALE = 0.375f;

    // 文字左侧边距比例
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.188f;

    // 文字最小显示字符数
    public static final int MIN_CHAR_SHOWN = 5;

    public static final String TIME_SEPARATOR = ":";

    public StopWatchComplicationRender(Context context) {
        super(context);
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    private void drawBackground(Canvas canvas) {
        if (!isBackgroundEnabled()) {
            return;
        }

        // 绘制文字背景
        canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width()/2,
                mBackgroundBounds.height()/2, mBackgroundPaint);
    }

    private void drawText(Canvas canvas) {
        mTextRender.draw(canvas, mTextBounds);
    }

    private void drawIcon(Canvas canvas) {
        // The colourful icon is used only in a colourful style and only when it loaded; otherwise
        // the single-colour icon is drawn, tinted with the primary colour.
        if (!mCurStyle.isColorfulStyle() || mColorfulIconDrawable == null) {
            drawSingleColorIcon(canvas);
        } else {
            drawColorfulIcon(canvas);
        }
    }

    private void drawColorfulIcon(Canvas canvas) {
        if (mColorfulIconDrawable != null) {
            mColorfulIconDrawable.setBounds(mIconBounds);
            mColorfulIconDrawable.draw(canvas);
        }
    }

    private void drawSingleColorIcon(Canvas canvas) {
        if (mSingleColorIconDrawable != null) {
            mSingleColorIconDrawable.setBounds(mIconBounds);
            // The drawable was mutated when it was loaded, so this tint stays with this copy and
            // does not reach other users of the same icon.
            mSingleColorIconDrawable.setTint(mCurStyle.getPrimaryColor());
            mSingleColorIconDrawable.draw(canvas);
        }
    }

    @Override
    public void onStyleChanged() {
        // The background colour is set only here, because initPaint only turns on anti-aliasing
        // for that paint; the text paint is handed to the renderer again with its new colour.
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTextRender.setPaint(mTextPaint);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // 更新背景范围
        mBackgroundBounds.set(bounds);

        // 更新文字绘制范围
        int startPadding = (int)(bounds.width() * TEXT_MARGIN_START_SCALE);
        int bottomPadding = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int) (bounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mTextBounds.set(bounds.left + startPadding, bounds.bottom - bottomPadding - textHeight, bounds.left + startPadding + textWidth, bounds.bottom - bottomPadding);

        // 更新字体大小
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);

        // 更新icon范围
        int iconSize = (int) (bounds.width() * ICON_RADIUS_SCALE);
        int iconHeight = (int) (bounds.height() * ICON_RADIUS_SCALE);
        mIconBounds.set(bounds);
        mIconBounds.inset((bounds.width() - iconSize) / 2, 0);
        mIconBounds.bottom = mTextBounds.top;
        mIconBounds.top = mIconBounds.bottom - iconHeight;
    }

    @Override
    public void onLocaleChanged() {
        // initPaint makes a new TextPaint without size or colour, so both are set again before the
        // renderer gets it.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mTextRender.setPaint(mTextPaint);
    }

    @Override
    public void onDataChanged() {
        // 加载图标
        loadSingleColorIcon();
        loadColorfulIcon();

        // 加载文字
        long durationTime = mComplicationData.getDuration();
        String durationString = getTimeString(durationTime);
        mTextRender.setText(durationString);
    }

    public static String getTimeString(long ms) {
        // Each unit is taken off in turn: 3,725,000 ms gives hour 1, minute 2 and second 5 and
        // returns 01:02, while 65,000 ms returns 01:05. Seconds are shown only when the hour is 0.
        int hour = (int) ms / HOUR_TIME;
        ms -= hour * HOUR_TIME;
        int minute = (int) ms / MINUTE_TIME;
        ms -= minute * MINUTE_TIME;
        int second = (int) ms / SECOND_TIME;
        // Values below 10 get a leading zero, so each field has at least two digits.
        String hourStr = hour < 10 ? "0" + hour : hour + "";
        String minuteStr = minute < 10 ? "0" + minute : minute + "";
        String secondStr = second < 10 ? "0" + second : second + "";
        return hour > 0 ? hourStr + TIME_SEPARATOR  + minuteStr : minuteStr + TIME_SEPARATOR  + secondStr;
    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(getTypeface());

        mTextRender.setPaint(mTextPaint);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);

        mBackgroundPaint.setAntiAlias(true);
    }

    private void loadColorfulIcon() {
        Icon icon = mComplicationData.getColorfulModeIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            // Cleared so drawIcon falls back to the single-colour icon rather than drawing an old
            // colourful one.
            mColorfulIconDrawable = null;
            return;
        }
        mColorfulIconDrawable = icon.loadDrawable(mContext);
        if (mColorfulIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
        } else {
            mColorfulIconDrawable.mutate();
        }
    }

    private void loadSingleColorIcon() {
        Icon icon = mComplicationData.getIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            // Returns without clearing, so the single-colour icon loaded before stays in use.
            return;
        }

        mSingleColorIconDrawable = icon.loadDrawable(mContext);
        if (mSingleColorIconDrawable != null) {
            mSingleColorIconDrawable.mutate();
        } else {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] IconDrawable is null");
        }
    }
}
