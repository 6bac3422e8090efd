/*
 * Draws a complication with an icon sitting directly above one line of text. A fully rounded
 * background is drawn behind them, and when the data enables ranged progress a circular progress
 * border replaces that background. onBoundsChanged must run before drawing: it derives the text
 * strip, the text size and then the icon box, and the icon box is placed from the text strip's
 * top. onDataChanged loads both icon variants and the text, and onStyleChanged and onLocaleChanged
 * refresh the paints. When getUiMode() returns 1 and privacy mode is supported, onDraw shows a
 * localized default string and zero progress.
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
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedSolidBorderRender;

/**
 * 用于显示带有文本的Icon组合信息。
 */
public class IconTextComplicationRender extends ComplicationRender {
    public static final String TAG = IconTextComplicationRender.class.getSimpleName();
    /**
     * 文本高度边界的缩放比例.
     */
    public static final float TEXT_HEIGHT_SCALE = 0.25F;
    /**
     * 文本距离view左侧的缩放比例
     */
    public static final float TEXT_MARGIN_START_SCALE = 0.116F;
    /**
     * 文本距离view底部的缩放比例
     */
    public static final float TEXT_MARGIN_TOP_SCALE = 0.179F;
    /**
     * Icon半径的缩放比例.
     */
    public static final float ICON_RADIUS_SCALE = 0.428F;
    /**
     * 默认的字体大小的缩放比例
     */
    public static final float TEXT_SIZE_SCALE = 0.25F;
    /**
     * 默认显示的最小文本字数
     */
    public static final int MIN_CHAR_SHOWN = 5;

    /**
     * Start and sweep angles for the progress border, handed to RangedSolidBorderRender once in
     * the constructor and never changed afterwards.
     */
    public static final float RANGED_BORDER_START_ANGLE = -90F;
    public static final float RANGED_BORDER_TOTAL_ANGLE = 360F;

    public TextPaint mTextPaint;
    /**
     * 默认的背景画笔
     */
    public Paint mBackgroundPaint;

    /**
     * 显示文本的渲染器, 用于渲染文本
     */
    public TextRenderer mTextRender = new TextRenderer();
    /**
     * 背景矩形.
     */
    public RectF mBackgroundBounds = new RectF();

    public Rect mTextBounds = new Rect();
    public Rect mIconBounds = new Rect();

    /**
     * 文本内容.
     */
    public String mText;
    /**
     * Replaces mText in drawText while privacy mode applies; filled from a string resource in the
     * constructor.
     */
    public String mPrivacyDefVal = "";
    public Drawable mSingleColorIconDrawable;
    public Drawable mColorfulIconDrawable;
    /**
     * Kept after each onBoundsChanged so onLocaleChanged can give the same size to the new
     * TextPaint that initPaint creates.
     */
    public float mTextSize = 0;
    public RangedSolidBorderRender mRangedRender;

    public IconTextComplicationRender(Context context) {
        super(context);
        mText = "";
        mBackgroundPaint = new Paint();
        // initPaint calls setAntiAlias on mBackgroundPaint, so that paint must exist before this
        // call.
        initPaint();
        mPrivacyDefVal = context.getString(R.string.privacy_mode_default_value);

        mRangedRender = new RangedSolidBorderRender();
        mRangedRender.setStartAngle(RANGED_BORDER_START_ANGLE);
        mRangedRender.setTotalAngle(RANGED_BORDER_TOTAL_ANGLE);
    }

    /**
     * 绘制背景.
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawBackground(Canvas canvas) {
        //ranged模式下不画背景
        if (mComplicationData.isRangedProgressEnable() || !isBackgroundEnabled()) {
            return;
        }
        // Radii of half the width and half the height round the shape fully: 200x200 bounds give a
        // circle, 200x100 bounds give a pill with radii 100 and 50.
        canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2, mBackgroundPaint);

    }

    /**
     * 绘制彩色图标
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawColorfulIcon(Canvas canvas) {
        if (mColorfulIconDrawable != null) {
            mColorfulIconDrawable.setBounds(mIconBounds);
            mColorfulIconDrawable.draw(canvas);
        }
    }

    /**
     * 绘制带进度的边框
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawRangedProgress(Canvas canvas) {
        if (!mComplicationData.isRangedProgressEnable()) {
            return;
        }
        // Drawn progress is forced to zero so the real value is not shown in privacy mode; it is
        // set again on every draw, so the stored value returns once the mode ends.
        if ((1 == getUiMode()) && isSupportPrivacyMode()) {
            mRangedRender.setProgress(0);
        } else {
            mRangedRender.setProgress(mComplicationData.getValue());
        }
        mRangedRender.draw(canvas);
    }

    /**
     * 绘制单色图标
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawSingleColorIcon(Canvas canvas) {
        if (mSingleColorIconDrawable != null) {
            mSingleColorIconDrawable.setBounds(mIconBounds);
            // The tint is applied on every draw, so a style change recolours the icon without
            // reloading it; mutate() in loadSingleColorIcon keeps the tint on this drawable's own
            // state.
            mSingleColorIconDrawable.setTint(mCurStyle.getPrimaryColor());
            mSingleColorIconDrawable.draw(canvas);
        }
    }

    /**
     * 绘制文本
     *
     * @param canvas 需要绘制的画布.
     */
    private void drawText(Canvas canvas) {
        if ((1 == getUiMode()) && isSupportPrivacyMode()) {
            mTextRender.setText(getPrivacyModeText());
        } else {
            mTextRender.setText(mText);
        }
        mTextRender.draw(canvas, mTextBounds);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // Each call makes a new TextPaint, losing any earlier text size and colour, so callers
        // such as onLocaleChanged must apply them again.
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(getTypeface());
        mTextRender.setPaint(mTextPaint);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);

        mBackgroundPaint.setAntiAlias(true);
    }

    /**
     * 加载彩色图标
     */
    private void loadColorfulIcon() {
        Icon colorfulIcon = mComplicationData.getColorfulModeIcon();
        // Clearing the drawable here makes drawIcon fall back to the single-colour icon;
        // loadSingleColorIcon, by contrast, returns on a null icon and leaves any earlier drawable
        // in place.
        if (colorfulIcon == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] provider not set COLORFUL_ICON field");
            mColorfulIconDrawable = null;
            return;
        }

        mColorfulIconDrawable = colorfulIcon.loadDrawable(mContext);
        if (mColorfulIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadColorfulIcon] mColorfulIconDrawable is null");
            return;
        }
        mColorfulIconDrawable.mutate();
    }


    /**
     * 加载单色图标.
     */
    private void loadSingleColorIcon() {
        Icon icon = mComplicationData.getIcon();
        if (icon == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] icon is null");
            return;
        }
        mSingleColorIconDrawable = icon.loadDrawable(mContext);
        if (mSingleColorIconDrawable == null) {
            SdkDebugLog.e(TAG, "[loadSingleColorIcon] IconDrawable is null");
            return;
        }
        mSingleColorIconDrawable.mutate();
    }

    public String getPrivacyModeText() {
        return mPrivacyDefVal;
    }


    @Override
    public void onBoundsChanged(Rect canvasBounds) {
        //设置边框的大小
        mRangedRender.setBounds(canvasBounds);

        //重新测量复杂度绘制所占据的矩形范围.
        mBackgroundBounds.set(canvasBounds);

        // For 200x200 bounds at the origin: paddingStart 23 (23.2 truncated), paddingBottom 35,
        // textHeight 50, so the text rect is (23, 115, 177, 165) and the text size is 50.
        int paddingStart = (int) (canvasBounds.width() * TEXT_MARGIN_START_SCALE);
        int paddingBottom = (int) (canvasBounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textHeight = (int) (canvasBounds.height() * TEXT_HEIGHT_SCALE);
        mTextBounds.set(canvasBounds.left + paddingStart,
                canvasBounds.bottom - paddingBottom - textHeight,
                canvasBounds.right - paddingStart,
                canvasBounds.bottom - paddingBottom);
        mTextSize = canvasBounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
        
        // Continuing 200x200: iconSize and iconHeight are both 85 (85.6 truncated). The inset of
        // (200 - 85) / 2 = 57 gives left 57 and right 143, the bottom is the text top 115, and the
        // top is 30.
        int iconSize = (int) (canvasBounds.width() * ICON_RADIUS_SCALE);
        
        int iconHeight = (int) (canvasBounds.height() * ICON_RADIUS_SCALE);
        mIconBounds.set(canvasBounds);
        mIconBounds.inset((canvasBounds.width() - iconSize) / 2, 0);
        mIconBounds.bottom = mTextBounds.top;
        mIconBounds.top = mIconBounds.bottom - iconHeight;
    }


    @Override
    public void onDataChanged() {
        loadSingleColorIcon();
        loadColorfulIcon();

        // The text is evaluated once at the current time and the resulting string is drawn until
        // the next data change; getText() is used without a null check.
        mText = mComplicationData.getText().getText(mContext, System.currentTimeMillis()).toString();

        // Range and value are copied only for ranged data; drawRangedProgress sets the progress
        // again on every frame.
        if (mComplicationData.isRangedProgressEnable()) {
            mRangedRender.setMax(mComplicationData.getMaxValue());
            mRangedRender.setMin(mComplicationData.getMinValue());
            mRangedRender.setProgress(mComplicationData.getValue());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Later calls paint over earlier ones, so the icon ends up on top and the background
        // underneath everything.
        drawBackground(canvas);
        drawRangedProgress(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    private void drawIcon(Canvas canvas) {
        // The colourful icon is used only with a colourful style and a loaded drawable; otherwise
        // the single-colour path draws nothing if no icon was loaded.
        if (mCurStyle.isColorfulStyle() && (mColorfulIconDrawable != null)) {
            drawColorfulIcon(canvas);
        } else {
            drawSingleColorIcon(canvas);
        }
    }

    @Override
    public void onLocaleChanged() {
        // initPaint replaced mTextPaint, so the saved size and the style's primary colour are
        // applied to the new paint.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mTextRender.setPaint(mTextPaint);
    }

    @Override
    public void onStyleChanged() {
        // Text and icon use the primary colour, the background the tertiary one; the border
        // receives the whole style.
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
        mTextRender.setPaint(mTextPaint);
        mRangedRender.setStyle(mCurStyle);
    }

}
