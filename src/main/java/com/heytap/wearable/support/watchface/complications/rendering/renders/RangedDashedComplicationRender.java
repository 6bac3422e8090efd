/*
 * Dashed-ring variant of the ranged renderer. On each data change it swaps the border's background
 * and progress images to one of three resource pairs, chosen by an integer in the data's extras,
 * before the base reads the texts. The border is created once from the base constructor and cached
 * in this class's own field, so the base and this class refer to the same drawable object.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.Context;
import android.os.Bundle;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.components.RangedBorderDrawable;

/**
 * 虚线的ranged样式.
 */
public class RangedDashedComplicationRender extends RangedComplicationRender {
    public static final float START_ANGLE = -90f;
    public static final String TAG = "RangedDashedComplicationRender";
    /**
     * Hides the base field and stays null while the base constructor runs; createRangedBorder
     * therefore uses its parameter.
     */
    public Context mContext;
    /**
     * Hides the base field; createRangedBorder fills it during the base constructor, so both
     * fields point to one drawable.
     */
    public RangedBorderDrawable mRangedBorderDrawable;

    public RangedDashedComplicationRender(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RangedBorderDrawable createRangedBorder(Context context) {
        if (mRangedBorderDrawable == null) {
            mRangedBorderDrawable = new RangedBorderDrawable(
                    context, R.drawable.ic_complication_ranged_dashed_border_background6,
                    R.drawable.ic_complication_ranged_dashed_border6, START_ANGLE);
        }
        return mRangedBorderDrawable;
    }

    /**
     * 动态更新drawable.
     */
    private void updateDrawable() {
        ComplicationData complicationData = mComplicationData;
        if (complicationData == null) {
            return;
        }
        Bundle dashedExtras = complicationData.getExtra();
        if (dashedExtras == null) {
            return;
        }
        // Bundle.getInt returns 0 for a missing key, which selects the last branch.
        int dashedTargetValue = dashedExtras.getInt("extra_dashed_target_value");
        SdkDebugLog.d(TAG, "[updateDrawable] dashedTargetValue:" + dashedTargetValue);
        // 5 and 4 select their matching resource pairs; any other value selects the pair ending in
        // 6, the one used at creation.
        if (dashedTargetValue == 5) {
            mRangedBorderDrawable.setBackgroundDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background5));
            mRangedBorderDrawable.setProgressDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border5));
        } else if (dashedTargetValue == 4) {
            mRangedBorderDrawable.setBackgroundDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background4));
            mRangedBorderDrawable.setProgressDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border4));
        } else {
            mRangedBorderDrawable.setBackgroundDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border_background6));
            mRangedBorderDrawable.setProgressDrawable(mContext.getDrawable(R.drawable.ic_complication_ranged_dashed_border6));
        }
    }

    @Override
    public void onDataChanged() {
        //每次获取到新数据后更新虚线背景
        updateDrawable();
        // Swapping first means the base's setStyle call reaches the border after its images have
        // been replaced.
        super.onDataChanged();
    }
}
