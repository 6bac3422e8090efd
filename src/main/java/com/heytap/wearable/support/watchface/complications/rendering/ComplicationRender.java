package com.heytap.wearable.support.watchface.complications.rendering;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.heytap.wearable.support.watchface.complications.ComplicationData;

/**
 * Base of every complication renderer. ComplicationDrawable hands it bounds, data and style; each
 * setter stores the value and calls the matching on*Changed hook, and draw calls onDraw.
 */
public abstract class ComplicationRender {
    public Context mContext;
    public ComplicationData mComplicationData;
    /**
     * Opaque white until ComplicationDrawable hands over its style. Renderers read it in their
     * constructors, so it is never null.
     */
    public ComplicationStyle mCurStyle = new ComplicationStyle(Color.WHITE);
    public Rect mBounds = new Rect();
    public int mType;
    /**
     * ui mode 1 is the privacy mode (lock screen); 0 is the normal mode.
     */
    public int mUiMode;
    public boolean mBackgroundEnabled;
    public ComplicationDrawable mComplicationDrawable;

    public ComplicationRender(Context context) {
        mContext = context;
    }

    public abstract void onBoundsChanged(Rect bounds);

    public abstract void onDataChanged();

    public abstract void onDraw(Canvas canvas);

    public abstract void onStyleChanged();

    public void onLocaleChanged() {
    }

    public void draw(Canvas canvas) {
        onDraw(canvas);
    }

    /**
     * The renderer gets its own copy: some renderers inset the rect they are given, and the caller
     * passes the drawable's own bounds.
     */
    public void setBounds(Rect bounds) {
        mBounds.set(bounds);
        onBoundsChanged(new Rect(bounds));
    }

    public void setComplicationData(ComplicationData data) {
        mComplicationData = data;
        onDataChanged();
    }

    public ComplicationData getComplicationData() {
        return mComplicationData;
    }

    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
        onStyleChanged();
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }

    public int getUiMode() {
        return mUiMode;
    }

    public void setBackgroundEnabled(boolean enabled) {
        mBackgroundEnabled = enabled;
    }

    public boolean isBackgroundEnabled() {
        return mBackgroundEnabled;
    }

    /**
     * Renderers that hide their values in ui mode 1 override this to return true.
     */
    public boolean isSupportPrivacyMode() {
        return false;
    }

    public void setComplicationDrawable(ComplicationDrawable drawable) {
        mComplicationDrawable = drawable;
    }

    /**
     * Typeface of all complication text; renderers fetch it again on a locale change.
     */
    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    /**
     * Renderers draw with their own paints and colours from the style, so neither alpha nor a
     * colour filter from the drawable is applied.
     */
    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter colorFilter) {
    }
}
