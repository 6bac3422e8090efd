/*
 * Draws two text lines, a title in an upper band and the main text in a lower band, over an
 * optional pill or circular background. onDataChanged resolves both texts to strings at the
 * current time. onBoundsChanged lays out the two bands and the text size. onDraw hands the shared
 * paint and the stored strings to two text renderers on each frame. Style and locale callbacks
 * only recolor or rebuild the paints.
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

/**
 * Complication renderer for double text data.
 *
 */
public class DoubleTextComplicationRender extends ComplicationRender
{
    /**
     * The start margin for double text type complication.
     */
    public static final float TEXT_MARGIN_START_SCALE = 0.116f;

    /**
     * The width of text shown.
     */
    public static final float TEXT_WIDTH_SCALE = 0.82f;

    /**
     * The height of each text line.
     */
    public static final float TEXT_HEIGHT_SCALE = 0.25f;

    /**
     * The top margin for the top text view.
     */
    public static final float TEXT_MARGIN_TOP_SCALE = 0.25f;

    /**
     * The text size relative to the width.
     */
    public static final float TEXT_SIZE_SCALE = 0.23f;

    /**
     * The minimum characters shown.
     */
    public static final int MIN_CHAR_SHOWN = 3;

    /**
     * Both renderers draw with the same mTextPaint, so title and text always share size and color.
     */
    public TextRenderer mTextRender = new TextRenderer();
    public TextRenderer mTileRender = new TextRenderer();
    public Paint mBackgroundPaint = new Paint();

    public RectF mBackgroundBounds = new RectF();
    public Rect mTextBounds = new Rect();
    public Rect mTitleBounds = new Rect();

    public TextPaint mTextPaint;
    /**
     * Resolved once per data change, so time-dependent text stays fixed until the next
     * onDataChanged.
     */
    public String mTitle;
    public String mText;
    public float mTextSize = 0;

    /**
     * Constructor method.
     *
     * @param context the context for this render.
     */
    public DoubleTextComplicationRender(Context context)
    {
        super(context);
        initPaint();
    }

    private void drawBackground(Canvas canvas)
    {
        if (isBackgroundEnabled())
        {
            canvas.drawRoundRect(mBackgroundBounds, mBackgroundBounds.width() / 2, mBackgroundBounds.height() / 2,
                mBackgroundPaint);
        }
    }

    private void drawText(Canvas canvas)
    {
        mTileRender.setText(mTitle);
        // The paint is passed again on every draw because onLocaleChanged replaces mTextPaint with
        // a new object.
        mTileRender.setPaint(mTextPaint);
        mTileRender.draw(canvas, mTitleBounds);

        mTextRender.setText(mText);
        mTextRender.setPaint(mTextPaint);
        mTextRender.draw(canvas, mTextBounds);
    }

    private void initPaint()
    {
        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTypeface(getTypeface());

        mBackgroundPaint.setAntiAlias(true);

        mTextRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
        mTileRender.setMinimumCharactersShown(MIN_CHAR_SHOWN);
    }

    @Override
    public void onBoundsChanged(Rect bounds)
    {
        mBackgroundBounds.set(bounds);

        // Example for 200x100 bounds: start margin 23, top margin 25, width 164, line height 25.
        // The title spans top + 25 to top + 50 and the text spans bottom - 50 to bottom - 25,
        // mirrored about the vertical center. Text size is 46.
        int textMarginStart = (int) (bounds.width() * TEXT_MARGIN_START_SCALE);
        int textMarginTop = (int) (bounds.height() * TEXT_MARGIN_TOP_SCALE);
        int textWidth = (int) (bounds.width() * TEXT_WIDTH_SCALE);
        int textRectHeight = (int) (bounds.height() * TEXT_HEIGHT_SCALE);
        mTitleBounds.set(bounds.left + textMarginStart, bounds.top + textMarginTop,
            bounds.left + textMarginStart + textWidth,
            bounds.top + textMarginTop + textRectHeight);
        mTextBounds.set(bounds.left + textMarginStart,
            bounds.bottom - textMarginTop - textRectHeight,
            bounds.left + textMarginStart + textWidth,
            bounds.bottom - textMarginTop);

        mTextSize = bounds.width() * TEXT_SIZE_SCALE;
        mTextPaint.setTextSize(mTextSize);
    }

    @Override
    public void onDataChanged()
    {
        mTitle = mComplicationData.getTitle().getText(mContext, System.currentTimeMillis()).toString();
        mText = mComplicationData.getText().getText(mContext, System.currentTimeMillis()).toString();
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        drawBackground(canvas);
        drawText(canvas);
    }

    @Override
    public void onLocaleChanged()
    {
        // initPaint creates a fresh TextPaint, so the stored size and current style colors must be
        // reapplied; the minimum character count is simply set again.
        initPaint();
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }

    @Override
    public void onStyleChanged()
    {
        // Both texts take the primary color and the background takes the tertiary color; the draw
        // methods only read these paints.
        mTextPaint.setColor(mCurStyle.getPrimaryColor());
        mBackgroundPaint.setColor(mCurStyle.getTertiaryColor());
    }
}
