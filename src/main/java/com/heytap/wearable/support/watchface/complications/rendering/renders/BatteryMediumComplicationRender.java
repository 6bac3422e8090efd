/*
 * Renders a battery complication with a battery icon stacked above the level number, over an
 * optional pill-shaped background. Layout is worked out once per bounds change: onBoundsChanged
 * places the text box up from the bottom edge, then puts the icon above it, and onDraw paints into
 * those cached rects. onDataChanged pushes the level to both the drawable and the text renderer.
 * onStyleChanged and onLocaleChanged recolour or rebuild the TextPaint that the renderer holds.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.BatteryVectorDrawable;

public class BatteryMediumComplicationRender extends ComplicationRender {
    public static final String TAG = "BatteryMediumComplicationRender";

    public static final float ICON_HEIGHT_SCALE = 0.250f;//单位高度为总高度的0.250
    public static final float ICON_WIDTH_SCALE = 0.385f;//单位宽度为总宽度的0.385
    public static final float ICON_MARGIN_TOP_SCALE = 0.1f;//图标底部边界和文字顶部之间的距离为总高度的0.1

    public static final float TEXT_HEIGHT_SCALE = 0.257f;
    public static final float TEXT_WIDTH_SCALE = 0.82f;
    public static final float TEXT_MARGIN_START_SCALE = 0.1f;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.188f;

    public static final int MIN_CHAR_SHOWN = 5;//至少显示5个数字
    public static final float TEXT_SIZE_SCALE = 0.375f;// 文字大小为总宽度的0.375

    public Paint mBackgroundPaint;
    public BatteryVectorDrawable mBatteryVectorDrawable;
    public TextRenderer mTextRender = new TextRenderer();
    public TextPaint mTextPaint;

    public RectF mBackgroundBounds = new RectF();
    public Rect mTextBounds = new Rect();
    public Rect mBatteryBounds = new Rect();

    public int mBatteryLevel;
    public float mTextSize = 0f;

    public BatteryMediumComplicationRender(Context context) {
        super(context);

        // Must exist before initPaint runs, because initPaint sets anti-aliasing on it.
        mBackgroundPaint = new Paint();

        initPaint();
        initDrawable();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mBackgroundBounds.set(bounds);

        //battery percent
        int marginStart = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        // The text box is anchored to the bottom edge. For 200x200 bounds: marginStart 20,
        // marginTop (int)37.6=37, width 164, height (int)51.4=51. That gives left 20, top 112,
        // right 184, bottom 163.
        int marginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int) (bounds.width() * TEXT_WIDTH_SCALE);
        int textHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mTextBounds.set(bounds.left + marginStart, bounds.bottom - marginTop - textHeight,
                bounds.left + marginStart + textWidth, bounds.bottom - marginTop);

        // Text size follows the bounds width, not the box height, so a width of 200 gives 75.
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);

        //battery logo
        int batteryWidth = (int) (bounds.width() * ICON_WIDTH_SCALE);
        int batteryHeight = (int) (bounds.height() * ICON_HEIGHT_SCALE);
        mBatteryBounds.set(bounds);
        // Centres the icon horizontally. With width 200, the icon width is (int)77.0=77 and the
        // inset is (200-77)/2=61 per side, leaving 61..139.
        mBatteryBounds.inset((bounds.width() - batteryWidth) / 2, 0);
        // Reads mTextBounds, so the text box must already be set. In the example, bottom =
        // (int)(112 - 20) = 92 and top = 92 - 50 = 42.
        mBatteryBounds.bottom = (int) (mTextBounds.top - bounds.height() * ICON_MARGIN_TOP_SCALE);
        mBatteryBounds.top = mBatteryBounds.bottom - batteryHeight;

        mBatteryVectorDrawable.setBounds(mBatteryBounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawText(canvas);
        drawBattery(canvas);
    }

    @Override
    public void onDataChanged() {
        // The level is shown as plain digits, so 85 becomes "85".
        mBatteryLevel = mComplicationData.getBatteryLevel();

        mBatteryVectorDrawable.setBatteryProgress(mBatteryLevel);

        // text
        mTextRender.setText(mBatteryLevel + "");
    }

    @Override
    public void onLocaleChanged() {
        // initPaint replaces mTextPaint with a new paint and hands it to the renderer. The colour
        // and the last size from onBoundsChanged therefore have to be applied again here.
        initPaint();
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onStyleChanged() {
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());

        // Handing the paint over again keeps the renderer in step with the new colour.
        mTextRender.setPaint(mTextPaint);
        mBatteryVectorDrawable.setStyle(mCurStyle);
    }

    private void drawBackground(Canvas canvas) {
        if (isBackgroundEnabled()) {
            // Radii of half the width and half the height round the rect into a pill or ellipse.
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2, mBackgroundPaint);
        }
    }

    private void drawBattery(Canvas canvas) {
        mBatteryVectorDrawable.draw(canvas);
    }

    private void drawText(Canvas canvas) {
        mTextRender.draw(canvas, mTextBounds);
    }

    private void initDrawable() {
        mBatteryVectorDrawable = new BatteryVectorDrawable(mContext);
    }

    /**
     * Until onStyleChanged runs, the text uses the paint's default colour.
     */
    private void initPaint() {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTypeface(getTypeface());

        mTextRender.setPaint(mTextPaint);
        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);

        mBackgroundPaint.setAntiAlias(true);
    }
}
