/*
 * Draws a large card holding five weather columns side by side, each a WeatherRender that shows a
 * temperature above an icon and a time below it. onDataChanged copies the data's weather list into
 * the columns, filling any missing or null entry with a default built in init() from resources.
 * onBoundsChanged gives each column its slot within the card background rect. onStyleChanged
 * colors the first column with the style's primary color and the rest with TEXT_COLOR. onDraw
 * draws the base card and then every column in order.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.text.TextPaint;

import support.common.text.util.TextJoiner;

import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;

import java.util.ArrayList;

public class WeatherComplicationRender extends LargeCardRender {

    public static final int TEXT_COLOR = 0x99FFFFFF;
    /**
     * These are fractions of the background width: the text size, the icon diameter (which is also
     * the column width) and the left inset of the first column.
     */
    public static final float TEXT_SIZE_SCALE = 0.063F;
    public static final float ICON_RADIUS_SCALE = 0.19F;
    public static final float MARGIN_LEFT_AND_RIGHT_SCALE = 0.016F;

    public static final int MAX_LENGTH = 5;
    /**
     * Gap in pixels between neighbouring columns.
     */
    public static final int PER_SPACING = 1;

    public WeatherRender[] mWeatherRenders = new WeatherRender[MAX_LENGTH];

    public WeatherComplicationData mDefWeatherData;

    public WeatherComplicationRender(Context context) {
        super(context);
        init();
        initWeatherRenders();
    }

    private void init() {
        String defText = mContext.getString(R.string.complicationDrawable_default_text);
        Icon defIcon = Icon.createWithResource(mContext, R.drawable.ic_complication_weather_default);
        // The default temperature is the default placeholder text joined with the temperature unit
        // string.
        String defTemp = TextJoiner.join(defText, mContext.getString(R.string.complicationDrawable_temp_unit));
        mDefWeatherData = new WeatherComplicationData(defTemp, defText, defIcon);
    }

    private void initWeatherRenders() {
        for (int i = 0; i < mWeatherRenders.length; i++) {
            mWeatherRenders[i] = new WeatherRender(mContext);
        }
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        for (int i = 0; i < mWeatherRenders.length; i++) {
            WeatherRender render = mWeatherRenders[i];
            render.setTextColor(i == 0 ? mCurStyle.getPrimaryColor() : TEXT_COLOR);
        }
    }

    @Override
    public void onDataChanged() {
        // With no data or no weather list, the columns keep whatever data they last received.
        if (mComplicationData != null && mComplicationData.getWeatherData() != null) {
            ArrayList<WeatherComplicationData> dataList = mComplicationData.getWeatherData();
            for (int i = 0; i < mWeatherRenders.length; i++) {
                WeatherComplicationData data;
                try {
                    // A list shorter than five ends up in the catch, so three entries fill columns
                    // 0 to 2 and the default fills columns 3 and 4.
                    data = dataList.get(i);
                    if (data == null) {
                        data = mDefWeatherData;
                    }
                } catch (IndexOutOfBoundsException e) {
                    data = mDefWeatherData;
                }
                mWeatherRenders[i].setWeatherData(data);
            }
        }
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        for (int i = 0; i < mWeatherRenders.length; i++) {
            mWeatherRenders[i].setBounds(getWeatherInfoBounds(i));
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWeatherInfo(canvas);
    }


    private void drawWeatherInfo(Canvas canvas) {
        for (WeatherRender item : mWeatherRenders) {
            item.onDraw(canvas);
        }
    }

    /**
     * For a background 300 px wide, the diameter is 57 and the start spacing is 4 (from 4.8).
     * Position 2 is offset by 2 * (57 + 1) + 4 = 120, so it spans left + 120 to left + 177.
     * Position 4 ends at left + 293, inside the card. Every slot keeps the card's full height.
     */
    private Rect getWeatherInfoBounds(int position) {
        int iconDiameter = (int) (ICON_RADIUS_SCALE * mBgRect.width());
        int startSpacing = (int) (MARGIN_LEFT_AND_RIGHT_SCALE * mBgRect.width());

        Rect mask = new Rect((int) mBgRect.left, (int) mBgRect.top,
                (int) (mBgRect.left + iconDiameter), (int) mBgRect.bottom);

        Rect current = new Rect();
        int currWidth = position > 0 ? position * (mask.width() + PER_SPACING) : 0;
        current.set(mask);
        current.offset(currWidth + startSpacing, 0);

        return current;
    }


    /**
     * This column renderer takes its sizes from the outer card's mBgRect. It uses one paint for
     * both text rows, so the temperature and the time always share color and size.
     */
    class WeatherRender extends ComplicationRender {

        public Drawable mWeatherIcon;
        public TextRenderer mTempRender;
        public TextRenderer mTimeRender;
        public TextPaint mTextPaint;
        public Rect mIconRect;
        public Rect mTempRect;
        public Rect mTimeRect;

        public WeatherComplicationData mWeatherData;

        public WeatherRender(Context context) {
            super(context);
            mTempRender = new TextRenderer();
            mTimeRender = new TextRenderer();

            mTextPaint = new TextPaint();
            mTempRect = new Rect();
            mTimeRect = new Rect();
            mIconRect = new Rect();

            initPaint();
        }

        @Override
        public void onDraw(Canvas canvas) {
            // draw temperature
            float textSize = (TEXT_SIZE_SCALE * WeatherComplicationRender.this.mBgRect.width());
            // The size is recomputed on every frame from the outer background width: a width of
            // 300 px gives 18.9 px.
            mTextPaint.setTextSize(textSize);
            mTempRender.setPaint(mTextPaint);
            mTempRender.draw(canvas, mTempRect);

            // draw time
            mTimeRender.setPaint(mTextPaint);
            mTimeRender.draw(canvas, mTimeRect);

            // draw icon
            if (mWeatherIcon != null) {
                mWeatherIcon.setBounds(mIconRect);
                mWeatherIcon.draw(canvas);
            }
        }

        @Override
        public void onDataChanged() {

        }

        @Override
        public void onBoundsChanged(Rect bounds) {
            // The icon band takes the full column width and is iconDiameter tall, centred
            // vertically. The temperature fills the space above it and the time the space below.
            // The top uses the column centre and the bottom uses the card centre; these match
            // because each column spans the card's full height.
            int iconDiameter = (int) (ICON_RADIUS_SCALE * WeatherComplicationRender.this.mBgRect.width());
            mIconRect.set(bounds.left, bounds.centerY() - iconDiameter / 2, bounds.right,
                    (int) (WeatherComplicationRender.this.mBgRect.centerY() + iconDiameter / 2));

            mTempRect.set(mIconRect.left, bounds.top, mIconRect.right, mIconRect.top);

            mTimeRect.set(mIconRect.left, mIconRect.bottom, mIconRect.right, bounds.bottom);
        }

        @Override
        public void onStyleChanged() {

        }

        private void initPaint() {
            mTextPaint.setAntiAlias(true);
            mTextPaint.setTypeface(getTypeface());
        }

        private void setTextColor(int color) {
            mTextPaint.setColor(color);
        }

        /**
         * Alpha and color filters are ignored; the text color comes only from setTextColor.
         */
        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {

        }

        /**
         * Loads the icon drawable here, once per data change, rather than on every draw.
         */
        public void setWeatherData(WeatherComplicationData data) {
            mWeatherData = data;

            mWeatherIcon = mWeatherData.getIcon().loadDrawable(mContext);
            mTempRender.setText(mWeatherData.getTemperature());
            mTimeRender.setText(mWeatherData.getTime());
        }
    }
}
