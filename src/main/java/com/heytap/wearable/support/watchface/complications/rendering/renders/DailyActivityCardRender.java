/*
 * Draws a large daily-activity card: a ring drawable plus four icon-and-text items. Each item uses
 * the same index in the icon, unit, colour and coordinate tables. All positions come from
 * dimension resources read once at construction. onDraw translates the canvas to the card's
 * background rect, so those positions are relative to the card. onDataChanged passes target and
 * current values to the ring and keeps the current values for the text. onStyleChanged chooses
 * between per-item colours and the style's primary colour for icons and text.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextPaint;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.TextRenderer;
import com.heytap.wearable.support.watchface.complications.rendering.components.DailyActivityVectorDrawable;

public class DailyActivityCardRender extends LargeCardRender {
    public static final String TAG = "DailyActivityComplicationRender";
    /**
     * drawTexts and updateIconAndTextColor index up to this count, so each per-item table below
     * needs at least this many entries.
     */
    public static final int ITEMS_SIZE = 4;
    public static final float STROKE_WIDTH_SCALE = 0.26f;

    public static final int[] ICONS_RES_ID = {
            R.drawable.ic_complication_calories,
            R.drawable.ic_complication_step,
            R.drawable.ic_complication_standby,
            R.drawable.ic_complicaiton_activty_time,
    };
    public static final int[] TEXTS_UNIT = {
            R.plurals.daily_activity_calories_unit,
            R.plurals.daily_activity_step_unit,
            R.plurals.daily_activity_standby_unit,
            R.plurals.daily_activity_activity_unit,
    };

    /**
     * Per-item ARGB colours, used as the starting text colours and whenever the style is
     * colourful.
     */
    public static final int[] TEXTS_COLOR = {
            0xFF01E9A0,
            0xFFFC2DDD,
            0xFFB3FA0D,
            0xFF01C8FF,
    };

    // [x,y]
    public static final int[][] ICON_COORDINATES = {
            {R.dimen.x106, R.dimen.y79},
            {R.dimen.x106, R.dimen.y37},
            {R.dimen.x242, R.dimen.y79},
            {R.dimen.x242, R.dimen.y37},
    };
    /**
     * Row i is the top-left corner of item i's text box and pairs with row i of ICON_COORDINATES.
     */
    public static final int[][] TEXT_COORDINATES = {
            {R.dimen.x134, R.dimen.y74},
            {R.dimen.x134, R.dimen.y32},
            {R.dimen.x270, R.dimen.y74},
            {R.dimen.x270, R.dimen.y32},
    };

    public final Resources mResource;
    public DailyActivityVectorDrawable mDrawable;
    public TextRenderer[] mTextsRenderer = new TextRenderer[ITEMS_SIZE];
    public TextPaint[] mTextsPaint = new TextPaint[ITEMS_SIZE];

    public Drawable[] mIcons = new Drawable[ITEMS_SIZE];
    public Rect[] mTextsRect = new Rect[ITEMS_SIZE];
    /**
     * Starts as zeros, so the texts read 0 until data arrives. onDataChanged replaces the whole
     * array with the one from the data.
     */
    public int[] mCurrentValues = new int[ITEMS_SIZE];

    /**
     * Loaded in initText from a string resource and shown in place of the numbers in ui mode 1.
     */
    public String mPrivacyDefVal = "";

    public DailyActivityCardRender(Context context) {
        super(context);
        mResource = context.getResources();

        initDrawable();
        initIcons();
        initText();
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mDrawable.setStyle(mCurStyle);
        updateIconAndTextColor();
    }

    @Override
    public void onDataChanged() {
        if (mComplicationData == null) {
            SdkDebugLog.e(TAG, "[onDataChanged] ComplicationData is null!");
            return;
        }

        int[] target = mComplicationData.getDailyActivityTargetValues();
        // drawTexts reads indices 0 to 3 of this array, so it must hold at least four values.
        mCurrentValues = mComplicationData.getDailyActivityCurrentValues();
        mDrawable.setTargetAndCurrentValues(target, mCurrentValues);
    }

    @Override
    public void onLocaleChanged() {
        // Rebuilds paints, text boxes and the placeholder. The new paints start with the per-item
        // colours, so updateIconAndTextColor applies the style colour again.
        initText();
        updateIconAndTextColor();
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Everything drawn before restore is offset by the card's left edge plus x13 and by its
        // top edge, so the dimension coordinates are card-relative. restore stops the offset from
        // reaching later drawing.
        canvas.translate(mBgRect.left + mResource.getDimension(R.dimen.x13), mBgRect.top);
        // Set before draw, so the ring is drawn in the current mode.
        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
        drawIcons(canvas);
        drawTexts(canvas);
        canvas.restore();
    }

    private void drawIcons(Canvas canvas) {
        for (Drawable icon : mIcons) {
            icon.draw(canvas);
        }
    }

    private void drawTexts(Canvas canvas) {
        for (int i = 0; i < ITEMS_SIZE; i++) {
            mTextsRenderer[i].setPaint(mTextsPaint[i]);

            String textValue;
            // ui mode 1: show the privacy placeholder instead of the value
            if (getUiMode() == 1) {
                // A quantity of 0 selects the unit's plural form, which follows the placeholder.
                textValue = mPrivacyDefVal + mContext.getResources().getQuantityString(TEXTS_UNIT[i], 0);
            } else {
                // The count picks the plural form, so values of 1 and 500 may get different unit
                // strings.
                textValue = mCurrentValues[i] + mContext.getResources().getQuantityString(TEXTS_UNIT[i], mCurrentValues[i]);
            }
            // The text is rebuilt from mCurrentValues on every frame, so a data change needs no
            // extra step here.
            mTextsRenderer[i].setText(textValue);
            mTextsRenderer[i].draw(canvas, mTextsRect[i]);
        }
    }

    private void initDrawable() {
        // The ring occupies an x60 by y60 box at (x20, y42) in card-relative coordinates.
        int w = (int) mResource.getDimension(R.dimen.x60);
        int h = (int) mResource.getDimension(R.dimen.y60);
        int x = (int) mResource.getDimension(R.dimen.x20);
        int y = (int) mResource.getDimension(R.dimen.y42);
        mDrawable = new DailyActivityVectorDrawable(mContext, DailyActivityVectorDrawable.MODE_LARGE);
        mDrawable.setStrokeWidthScale(STROKE_WIDTH_SCALE);
        mDrawable.setBounds(x, y, x + w, y + h);
    }

    private void initIcons(){
        int iconWidth = (int) mResource.getDimension(R.dimen.x24);
        // Icons are square, using the width dimension for the height as well.
        int iconHeight = iconWidth;

        for (int i = 0; i < ICON_COORDINATES.length; i++) {
            int iconCoordinateX = (int) mResource.getDimension(ICON_COORDINATES[i][0]);
            int iconCoordinateY = (int) mResource.getDimension(ICON_COORDINATES[i][1]);
            mIcons[i] = mContext.getDrawable(ICONS_RES_ID[i]);
            // mutate gives each icon its own state, so the tints set later do not spread to other
            // users of the same drawable resource.
            mIcons[i].mutate();
            mIcons[i].setBounds(iconCoordinateX,
                    iconCoordinateY,
                    iconCoordinateX + iconWidth,
                    iconCoordinateY + iconHeight);
        }
    }

    private void initText() {
        int boundWidth = (int) mResource.getDimension(R.dimen.x110);
        int boundHeight = (int) mResource.getDimension(R.dimen.y34);
        // Text size comes from the x24 dimension, the same value used for the icon edge.
        float size = mResource.getDimension(R.dimen.x24);

        for (int j = 0; j < TEXT_COORDINATES.length; j++) {
            int x = (int) mResource.getDimension(TEXT_COORDINATES[j][0]);
            int y = (int) mResource.getDimension(TEXT_COORDINATES[j][1]);
            mTextsRect[j] = new Rect();
            mTextsRect[j].set(x, y, x + boundWidth, y + boundHeight);

            TextPaint textPaint = new TextPaint();
            textPaint.setFlags(TextPaint.ANTI_ALIAS_FLAG);
            textPaint.setTextAlign(Paint.Align.LEFT);
            // Starts with the per-item colour; updateIconAndTextColor may replace it.
            textPaint.setColor(TEXTS_COLOR[j]);
            textPaint.setTextSize(size);
            textPaint.setTypeface(getTypeface());
            mTextsPaint[j] = textPaint;


            mTextsRenderer[j] = new TextRenderer();
            mTextsRenderer[j].setAlignment(Layout.Alignment.ALIGN_NORMAL);
            // New paints and renderers are created on every call, so those from an earlier call
            // are dropped.
            mTextsRenderer[j].setPaint(textPaint);
        }
        mPrivacyDefVal = mResource.getString(R.string.privacy_mode_default_value);
    }


    /**
     * Needs mCurStyle to be set. Icons carry no tint until this first runs.
     */
    private void updateIconAndTextColor() {
        int color;
        for (int j = 0; j < ITEMS_SIZE; j++) {
            // In a colourful style, each item keeps its own colour for icon tint and text.
            // Otherwise, every icon and text takes the style's primary colour.
            if (mCurStyle.isColorfulStyle()) {
                mTextsPaint[j].setColor(TEXTS_COLOR[j]);
                mIcons[j].setTint(TEXTS_COLOR[j]);
            } else {
                color = mCurStyle.getPrimaryColor();
                mIcons[j].setTint(color);
                mTextsPaint[j].setColor(color);
            }
        }
    }

}
