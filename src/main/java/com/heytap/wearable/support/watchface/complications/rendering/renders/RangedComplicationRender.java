/*
 * Abstract base for complications that draw a progress border with a large value line and a
 * smaller title line below it. Subclasses supply the border through createRangedBorder, which the
 * constructor calls before creating the paints. onBoundsChanged scales both text rectangles and
 * text sizes from the canvas; onDataChanged reads title and value, using a default string when
 * either is missing or empty. Each onDraw checks isActive at the current time: when inactive, the
 * border shows zero progress and the value line shows the default string, while the title is still
 * drawn.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderDrawable;

/**
 * 带进度边框的复杂功能渲染基类, 显示标题与数值. 数值为空时显示默认数值.
 */
public abstract class RangedComplicationRender extends ComplicationRender {
    public static final String TAG = "RangedComplicationRender";

    /**
     * 默认显示的最小文本字数
     */
    public static final int MIN_CHAR_SHOWN = 3;
    /**
     * 底部文本的起始坐标的Y的缩放比例
     */
    public static final float TITLE_MARGIN_TOP_SCALE = 0.625F;
    /**
     * 底部文本的起始坐标的X的缩放比例
     */
    public static final float TITLE_MARGIN_LEFT_SCALE = 0.176F;

    /**
     * 底部文本的宽度缩放比例
     */
    public static final float TITLE_WIDTH_SCALE = 0.643F;

    /**
     * 底部的高度缩放比例
     */
    public static final float TITLE_HEIGHT_SCALE = 0.161F;

    public static final float TITLE_SIZE_SCALE = 0.161F;

    /**
     * 文本的起始Y坐标的缩放比例
     */
    public static final float TEXT_MARGIN_TOP_SCALE = 0.25F;
    /**
     * 文本的起始X坐标的缩放比例
     */
    public static final float TEXT_MARGIN_LEFT_SCALE = 0.176F;
    /**
     * 文本的宽度比例
     */
    public static final float TEXT_WIDTH_SCALE = 0.643F;
    /**
     * 文本的高度缩放比例
     */
    public static final float TEXT_HEIGHT_SCALE = 0.426F;
    /**
     * 文本的大小缩放比例
     */
    public static final float TEXT_SIZE_SCALE = 0.304F;
    /**
     * ARGB values passed to setColor: the title is white with alpha 0x99, the value is opaque
     * white.
     */
    public static final int TITLE_COLOR = 0x99FFFFFF;
    public static final int VALUE_COLOR = 0xFFFFFFFF;

    public RangedBorderDrawable mRangedBorderDrawable;

    public TextPaint mTitlePaint;
    public TextPaint mValuePaint;

    public TextRenderer mTitleRender = new TextRenderer();
    public TextRenderer mValueRender = new TextRenderer();

    public String mTitle;
    public String mTextValue;
    /**
     * 默认数值
     */
    public String mDefaultData;


    /**
     * 背景矩形.
     */
    public RectF mBackgroundBounds = new RectF();

    public Rect mValueBounds = new Rect();
    public Rect mTitleBounds = new Rect();
    public float mValueTextSize = 0;
    public float mTitleTextSize = 0;


    public RangedComplicationRender(Context context) {
        super(context);
        // initDefaultData reads mContext, so it is assigned before that call.
        mContext = context;
        // createRangedBorder runs inside this constructor, before the subclass constructor body
        // and field initializers, so implementations must not depend on subclass state set there.
        mRangedBorderDrawable = createRangedBorder(context);
        initPaint();
        initDefaultData();
    }

    /**
     * 绘制进度
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawRangedProgress(Canvas canvas) {
        long timeNow = System.currentTimeMillis();
        // Progress comes from getPercentage() only while the data is active at this moment;
        // otherwise the ring is drawn empty.
        if (mComplicationData.isActive(timeNow)) {
            mRangedBorderDrawable.setProgress(mComplicationData.getPercentage());
        } else {
            mRangedBorderDrawable.setProgress(0f);
        }
        mRangedBorderDrawable.draw(canvas);
    }

    /**
     * 绘制文本
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawText(Canvas canvas) {
        mTitleRender.setText(mTitle);
        mTitleRender.setPaint(mTitlePaint);
        mTitleRender.draw(canvas, mTitleBounds);

        long timeNow = System.currentTimeMillis();
        if (mComplicationData.isActive(timeNow)) {
            mValueRender.setText(mTextValue);
        } else {
            mValueRender.setText(mDefaultData);
        }
        mValueRender.setPaint(mValuePaint);
        mValueRender.draw(canvas, mValueBounds);
    }

    private void initDefaultData() {
        mDefaultData = mContext.getString(R.string.complicationDrawable_default_text);
        // Title and value start as the default string, so a draw before the first onDataChanged
        // shows it.
        mTitle = mTextValue = mDefaultData;
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        mTitlePaint = new TextPaint();
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTypeface(getTypeface());
        mTitlePaint.setColor(TITLE_COLOR);

        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setTypeface(getTypeface());
        mValuePaint.setColor(VALUE_COLOR);
        mValueRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        // Both renderers are limited to a minimum of 3 shown characters.
        mTitleRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
    }

    /**
     * 子类实现创建不同的Ranged.
     *
     * @return 进度边框
     */
    public abstract RangedBorderDrawable createRangedBorder(Context context);


    @Override
    public void onBoundsChanged(Rect canvasBounds) {
        mRangedBorderDrawable.setBounds(canvasBounds);

        //重新测量复杂度绘制所占据的矩形范围.
        mBackgroundBounds.set(canvasBounds);
        // For 200x200 bounds at the origin: value rect (35, 50, 164, 135) from paddings 35 and 50,
        // width 129 and height 85 after rounding. Title rect (35, 125, 164, 157). Text sizes 32.2
        // for the title and 60.8 for the value.
        int paddingStart = Math.round(canvasBounds.width() * TEXT_MARGIN_LEFT_SCALE);
        int paddingTop = Math.round(canvasBounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = Math.round(canvasBounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = Math.round(canvasBounds.height() * TEXT_HEIGHT_SCALE);
        mValueBounds.set(canvasBounds.left + paddingStart, canvasBounds.top + paddingTop,
                canvasBounds.left + paddingStart + textWidth, canvasBounds.top + paddingTop + textHeight);

        paddingStart = Math.round(canvasBounds.width() * TITLE_MARGIN_LEFT_SCALE);
        paddingTop = Math.round(canvasBounds.height() * TITLE_MARGIN_TOP_SCALE);
        textWidth = Math.round(canvasBounds.width() * TITLE_WIDTH_SCALE);
        textHeight = Math.round(canvasBounds.height() * TITLE_HEIGHT_SCALE);
        mTitleBounds.set(canvasBounds.left + paddingStart, canvasBounds.top + paddingTop,
                canvasBounds.left + paddingStart + textWidth, canvasBounds.top + paddingTop + textHeight);
        mTitleTextSize = canvasBounds.width() * TITLE_SIZE_SCALE;
        mValueTextSize = canvasBounds.width() * TEXT_SIZE_SCALE;
        mTitlePaint.setTextSize(mTitleTextSize);
        mValuePaint.setTextSize(mValueTextSize);
    }


    @Override
    public void onDataChanged() {
        // The style is pushed to the border on each data change as well as in onStyleChanged.
        mRangedBorderDrawable.setStyle(mCurStyle);
        // A missing, null or empty title or text is replaced by the default value.
        ComplicationText title = mComplicationData.getTitle();
        mTitle = formatText(title == null ? null : title.getText(mContext, System.currentTimeMillis()));
        ComplicationText text = mComplicationData.getText();
        mTextValue = formatText(text == null ? null : text.getText(mContext, System.currentTimeMillis()));
        SdkDebugLog.d(TAG, "[onDataChanged] " + mTitle + ":" + mTextValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawRangedProgress(canvas);
        drawText(canvas);
    }

    @Override
    public void onLocaleChanged() {
        // initPaint builds new paints with the fixed colours, so only the saved sizes need to be
        // applied again.
        initPaint();
        mTitlePaint.setTextSize(mTitleTextSize);
        mValuePaint.setTextSize(mValueTextSize);
    }

    @Override
    public void onStyleChanged() {
        mRangedBorderDrawable.setStyle(mCurStyle);
    }

    /**
     * 格式化数值文本, 为空时返回默认数值.
     */
    private String formatText(CharSequence text) {
        // TextUtils.isEmpty is true for both null and zero-length text, so either case yields
        // mDefaultData.
        if (TextUtils.isEmpty(text)) {
            return mDefaultData;
        } else {
            return text.toString();
        }
    }

}
