package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.utils.TextUtil;

/**
 * Draws one line of text fitted into a rect, centred vertically. The text size is shrunk only as
 * far as needed to show the minimum number of characters across the rect and the line within its
 * height; text still too long is cut with an ellipsis. The paint given is never changed.
 */
public class TextRenderer {
    public static final int DEFAULT_MINIMUM_CHARACTERS_SHOWN = 7;

    public TextPaint mPaint;
    public TextPaint mWorkingPaint = new TextPaint();
    public CharSequence mText;
    public Layout.Alignment mAlignment = Layout.Alignment.ALIGN_CENTER;
    public int mMinCharactersShown = DEFAULT_MINIMUM_CHARACTERS_SHOWN;

    public void setText(CharSequence text) {
        mText = text;
    }

    public void setPaint(TextPaint paint) {
        mPaint = paint;
    }

    /**
     * ALIGN_NORMAL starts at the rect's left edge, ALIGN_OPPOSITE ends at its right edge, and the
     * default ALIGN_CENTER centres the text.
     */
    public void setAlignment(Layout.Alignment alignment) {
        mAlignment = alignment;
    }

    public void setMinimumCharactersShown(int minCharactersShown) {
        mMinCharactersShown = minCharactersShown;
    }

    public void draw(Canvas canvas, Rect bounds) {
        if (TextUtils.isEmpty(mText) || mPaint == null) {
            return;
        }
        mWorkingPaint.set(mPaint);
        // The x position is worked out here from the alignment, so the paint draws from the left.
        mWorkingPaint.setTextAlign(Paint.Align.LEFT);
        int width = bounds.width();
        // For example, a minimum of 3 characters measuring 120 px in a 60 px wide rect halves the
        // text size.
        int shownLength = Math.min(mText.length(), mMinCharactersShown);
        float shownWidth = mWorkingPaint.measureText(mText, 0, shownLength);
        if (shownWidth > width && shownWidth > 0) {
            mWorkingPaint.setTextSize(mWorkingPaint.getTextSize() * width / shownWidth);
        }
        // The line, ascent to descent, must also fit the rect's height.
        Paint.FontMetrics metrics = mWorkingPaint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent;
        if (lineHeight > bounds.height() && lineHeight > 0) {
            mWorkingPaint.setTextSize(mWorkingPaint.getTextSize() * bounds.height() / lineHeight);
        }
        CharSequence text = TextUtils.ellipsize(mText, mWorkingPaint, width, TextUtils.TruncateAt.END);
        float textWidth = mWorkingPaint.measureText(text, 0, text.length());
        float x;
        if (mAlignment == Layout.Alignment.ALIGN_NORMAL) {
            x = bounds.left;
        } else if (mAlignment == Layout.Alignment.ALIGN_OPPOSITE) {
            x = bounds.right - textWidth;
        } else {
            x = bounds.left + (width - textWidth) / 2;
        }
        canvas.drawText(text, 0, text.length(), x, TextUtil.getTextBaseLine(mWorkingPaint, bounds), mWorkingPaint);
    }
}
