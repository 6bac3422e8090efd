/*
 * Renders an air-pressure complication as a gauge. It has a scale drawable, an indicator rotated
 * about the centre by where the reading falls between 700 and 1100 over a 210 degree sweep from
 * -105 to 105, and the rounded reading as text in a band near the bottom. onBoundsChanged lays out
 * the scale, a narrow centred indicator column and the text band as fractions of the bounds.
 * onDataChanged reads the value and builds the text, and onDraw paints the scale, then the
 * indicator, then the text. Both drawables and the text take the style's primary colour, which is
 * applied again on every draw.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;

public class AirPressureComplicationRender extends ComplicationRender {
    public static final String TAG = "AirPressureComplicationRender";
    public static final int AIR_PRESSURE_COLOR = 0xFFEA6057;
    public static final float TEXT_MARGIN_TOP_SCALE = 0.686f;
    public static final float TEXT_RECT_HEIGHT_SCALE = 0.183f;
    public static final float TEXT_SIZE_SCALE = 0.538f;
    public static final float AP_MIN_VALUE = 700;
    public static final float AP_MAX_VALUE = 1100;
    /**
     * Indicator width as a fraction of the bounds width. The indicator keeps the full height.
     */
    public static final float ICON_INDICATOR_SCALE = 0.143f;
    public static final float AP_START_ANGLE = -105f;
    public static final float AP_END_ANGLE = 105f;

    /**
     * 105 minus -105 gives a 210 degree sweep.
     */
    public static final float AP_TOTAL_ANGLE = AP_END_ANGLE - AP_START_ANGLE;

    public Context mContext;
    public TextPaint mValuePaint;

    public RectF mBackgroundBounds;
    public Rect mValueRect;
    public Rect mScaleBounds;
    public Rect mIndicatorBounds;

    public TextRenderer mTextValueRender;

    public Drawable mScaleDrawable;
    public Drawable mIndicatorDrawable;

    public float mTextSize;
    /**
     * -1 means no reading. It is the starting value, and onDataChanged shows the default text for
     * it.
     */
    public float mValue;
    public String mDefaultValue;
    public String mTextValue;

    public AirPressureComplicationRender(Context context) {
        super(context);
        mBackgroundBounds = new RectF();
        mValueRect = new Rect();
        mScaleBounds = new Rect();
        mIndicatorBounds = new Rect();

        mTextValueRender = new TextRenderer();
        mValue = -1;
        mTextSize = 0;
        this.mContext = context;
        init();
    }

    private void drawIndicator(Canvas canvas) {
        canvas.save();
        float rotation = getRotation(mValue);
        // The canvas is rotated and the drawable is then drawn upright in its own bounds. The save
        // and restore pair keeps the value text from being rotated, and restore runs even when
        // there is no indicator so that it matches the save.
        canvas.rotate(rotation, mBackgroundBounds.centerX(), mBackgroundBounds.centerY());
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
            mIndicatorDrawable.draw(canvas);
        }
        canvas.restore();
    }

    private void drawScale(Canvas canvas) {
        if (mScaleDrawable != null) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
            mScaleDrawable.draw(canvas);
        }
    }

    private void drawValue(Canvas canvas) {
        mTextValueRender.setText(mTextValue);
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
        mTextValueRender.draw(canvas, mValueRect);
    }

    private String formatPressureText(String value) {
        if (TextUtils.isEmpty(value)) {
            value = mDefaultValue;
        }
        return value;
    }

    private float getRotation(final float value) {
        // Example: 900 gives (200 / 400) * 210 - 105 = 0, an upright needle. Readings at or below
        // 700 stay at -105, and readings at or above 1100 stay at 105.
        if (mValue <= AP_MIN_VALUE) {
            return AP_START_ANGLE;
        } else if (value >= AP_MAX_VALUE) {
            return AP_END_ANGLE;
        }
        return (value - AP_MIN_VALUE) / (AP_MAX_VALUE - AP_MIN_VALUE) * AP_TOTAL_ANGLE + AP_START_ANGLE;
    }

    private void init() {
        initPaint();
        // The drawables are loaded while their bounds are still empty. Their real bounds come from
        // onBoundsChanged.
        loadScaleDrawable();
        loadIndicatorDrawable();
        // This default text is shown until onDataChanged supplies a reading.
        mDefaultValue = mContext.getString(R.string.complicationDrawable_default_text);
        mTextValue = mDefaultValue;
    }

    private void initPaint() {
        mValuePaint = new TextPaint();
        mValuePaint.setAntiAlias(true);
        mValuePaint.setColor(AIR_PRESSURE_COLOR);
        mValuePaint.setTypeface(getTypeface());
        mTextValueRender.setPaint(mValuePaint);
    }

    private void loadIndicatorDrawable() {
        mIndicatorDrawable = mContext.getDrawable(R.drawable.ic_complication_air_pressure_indicator);
        if (mIndicatorDrawable == null) {
            SdkDebugLog.d(TAG, "[loadIndicatorDrawable] mIndicatorDrawable is null");
            return;
        }
        // mutate keeps the tint on this instance only, so other drawables loaded from the same
        // resource are not recoloured. This is done once here, so later tint calls do not mutate
        // again.
        mIndicatorDrawable.mutate();
        if (mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        mIndicatorDrawable.setBounds(mIndicatorBounds);
    }

    private void loadScaleDrawable() {
        mScaleDrawable = mContext.getDrawable(R.drawable.ic_complication_air_pressure_scale);
        if (mScaleDrawable == null) {
            SdkDebugLog.d(TAG, "[loadScaleDrawable] mScaleDrawable is null");
            return;
        }
        mScaleDrawable.mutate();
        if (mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        mScaleDrawable.setBounds(mScaleBounds);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        // Example with 100 by 100 bounds: the text size is 53.8. The inset is (int)85.7 / 2 = 42,
        // which leaves a 16 px wide indicator column at full height. The text band runs from top +
        // 68 to top + 86.
        int indicatorInset = (int) (bounds.width() - bounds.width() * ICON_INDICATOR_SCALE) / 2;
        int textHeight = (int) (bounds.height() * TEXT_RECT_HEIGHT_SCALE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);

        mValuePaint.setTextSize(mTextSize);
        mValueRect.set(bounds.left, bounds.top + textMarginTop, bounds.right, bounds.top + textMarginTop + textHeight);
        mTextValueRender.setPaint(mValuePaint);
        mBackgroundBounds.set(bounds);

        mScaleBounds.set(bounds);
        mIndicatorBounds.set(bounds);
        mIndicatorBounds.inset(indicatorInset, 0);
        if (mScaleDrawable != null) {
            mScaleDrawable.setBounds(mScaleBounds);
        }
        if (mIndicatorDrawable != null) {
            mIndicatorDrawable.setBounds(mIndicatorBounds);
        }
    }

    @Override
    public void onDataChanged() {
        mValue = mComplicationData.getValue();
        // Example: a reading of 1013.4 is shown as "1013"; a reading of -1 shows the default text.
        mTextValue = mValue != -1 ? formatPressureText(String.valueOf(Math.round(mValue))) : mDefaultValue;
        if (mScaleDrawable != null && mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.mutate();
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        if (mIndicatorDrawable != null && mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawScale(canvas);
        drawIndicator(canvas);
        drawValue(canvas);
    }

    @Override
    public void onLocaleChanged() {
        // initPaint builds a new paint with getTypeface() and AIR_PRESSURE_COLOR, so the text size
        // and primary colour are set again afterwards.
        initPaint();
        mValuePaint.setTextSize(mTextSize);
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
    }

    @Override
    public void onStyleChanged() {
        if (mScaleDrawable != null && mScaleDrawable instanceof VectorDrawable) {
            mScaleDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        if (mIndicatorDrawable != null && mIndicatorDrawable instanceof VectorDrawable) {
            mIndicatorDrawable.setTint(mCurStyle.getPrimaryColor());
        }
        mValuePaint.setColor(mCurStyle.getPrimaryColor());
        mTextValueRender.setPaint(mValuePaint);
    }
}
