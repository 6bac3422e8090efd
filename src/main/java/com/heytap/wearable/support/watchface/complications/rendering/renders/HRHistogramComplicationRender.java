package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.components.HRHistogramDrawable;

/**
 * Heart-rate histogram card: the card background with a day of heart-rate ranges drawn by
 * HRHistogramDrawable from the data's HRHistogramData parcel.
 */
public class HRHistogramComplicationRender extends LargeCardRender {
    public static final String TAG = "HRHistogramComplicationRender";

    public HRHistogramDrawable mDrawable;

    public HRHistogramComplicationRender(Context context) {
        super(context);
        mDrawable = new HRHistogramDrawable(context);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        super.onBoundsChanged(bounds);
        // The drawable lays itself out from dimensions and takes only the card's origin.
        mDrawable.setBounds(bounds);
    }

    @Override
    public void onDataChanged() {
        HRHistogramData data = mComplicationData.getParcelData();
        mDrawable.setHRHistogramData(data);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Pushed on every frame so the latest reading and bars follow the privacy mode.
        mDrawable.setUiMode(getUiMode());
        mDrawable.draw(canvas);
    }

    @Override
    public void onLocaleChanged() {
        mDrawable.onLocaleChanged();
    }

    @Override
    public void onStyleChanged() {
        super.onStyleChanged();
        mDrawable.setStyle(mCurStyle.getPrimaryColor());
    }
}
