/*
 * Draws one line of title text in the complication bounds. Behind it sits either an elliptical
 * background in the tertiary colour or, when the data enables ranged progress, a progress ring
 * drawn by RangedSolidBorderRender. onDataChanged copies the title and range values from the data,
 * and onBoundsChanged and onStyleChanged pass bounds and style on to the ring. onDraw chooses the
 * text size and colour on each draw from the text length and the ranged flag.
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

/**
 * 在绘制范围中央绘制单行文字, 可带背景或范围进度环.
 */
public class SingleTextComplicationRender extends ComplicationRender {

    public static final String TAG = "SingleTextComplicationRender";

    // 背景范围
    public RectF mBackgroundBounds = new RectF();

    // 文字范围
    public Rect mTextBounds = new Rect();

    // 文字渲染器
    public TextRenderer mTextRender = new TextRenderer();

    // 文字画笔
    public TextPaint mTextPaint;

    // 字体大小
    public float mTextSize = 0;

    public String mText;

    // 文字长度不超过两位时的字号比例
    public static final float SHORT_TEXT_SIZE_SCALE = 0.375f;
    // 文字长度超过两位时的字号比例
    public static final float LONG_TEXT_SIZE_SCALE = 0.275f;
    // 使用短文字字号的最大长度
    public static final int SHORT_TEXT_MAX_LENGTH = 2;

    // 当设置了范围模式之后的进度条绘制角度
    public static final float RANGED_BORDER_START_ANGLE = -90f;
    public static final float RANGED_BORDER_TOTAL_ANGLE = 360f;

    public RangedSolidBorderRender mRangedRender = new RangedSolidBorderRender();

    public SingleTextComplicationRender(Context context) {
        super(context);

        // 进度环的角度只需设置一次
        mRangedRender.setStartAngle(RANGED_BORDER_START_ANGLE);
        mRangedRender.setTotalAngle(RANGED_BORDER_TOTAL_ANGLE);
        initPaint();
    }

    public Paint mBackgroundPaint = new Paint();

    @Override
    public void onDataChanged() {
        // 文字刷新
        mText = mComplicationData.getTitle().getText(mContext, System.currentTimeMillis()).toString();

        // 范围数据刷新
        mRangedRender.setMax(mComplicationData.getMaxValue());
        mRangedRender.setMin(mComplicationData.getMinValue());
        mRangedRender.setProgress(mComplicationData.getValue());
    }

    @Override
    public void onStyleChanged() {
        // 更新渲染范围样式
        mRangedRender.setStyle(mCurStyle);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        // 更新文字渲染范围
        mBackgroundBounds.set(bounds);
        mRangedRender.setBounds(bounds);

        // 文字范围与整体范围一致
        mTextBounds = new Rect(bounds);
    }

    @Override
    public void onLocaleChanged() {
        // A new TextPaint picks up the typeface for the new locale; drawText sets its size and
        // colour again on the next draw.
        initPaint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制背景
        drawBackground(canvas);

        // 绘制范围
        if (mComplicationData.isRangedProgressEnable()) {
            mRangedRender.draw(canvas);
        }
        // 绘制文字
        drawText(canvas);
    }

    private void drawBackground(Canvas canvas) {
        // The ring takes the place of the background, so no background is drawn in ranged mode.
        if (mComplicationData.isRangedProgressEnable()) {
            return;
        }

        if (!isBackgroundEnabled()) {
            return;
        }
        // 绘制文字背景
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        // Corner radii of half the width and half the height turn the rectangle into an ellipse,
        // which is a circle when the bounds are square.
        canvas.drawRoundRect(mBackgroundBounds,
                mBackgroundBounds.width()/2, mBackgroundBounds.height()/2, mBackgroundPaint);
    }

    private void drawRangedProgress(Canvas canvas) {
        if (mComplicationData.isRangedProgressEnable()) {
            mRangedRender.draw(canvas);
        }
    }

    private void drawText(Canvas canvas) {
        if (TextUtils.isEmpty(mText)) {
            SdkDebugLog.e(TAG, "[drawText] text is empty");
            return;
        }

        // 根据字符数量调节字体大小
        float textScale = mText.length() > SHORT_TEXT_MAX_LENGTH ? LONG_TEXT_SIZE_SCALE : SHORT_TEXT_SIZE_SCALE;
        mTextSize = mBackgroundBounds.width() * textScale;
        mTextPaint.setTextSize(mTextSize);
        // The text is white in ranged mode, where no background is drawn behind it; otherwise it
        // takes the style's primary colour.
        if (mComplicationData.isRangedProgressEnable()) {
            mTextPaint.setColor(Color.WHITE);
        } else {
            mTextPaint.setColor(mCurStyle.getPrimaryColor());
        }


        // 将文本赋值给渲染绘制文字
        mTextRender.setPaint(mTextPaint);
        mTextRender.setText(mText);
        mTextRender.draw(canvas, mTextBounds);

    }

    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        // mTextSize keeps the last computed size, so a paint recreated after a locale change
        // starts at that size.
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTypeface(getTypeface());

        mBackgroundPaint.setAntiAlias(true);
    }
}
