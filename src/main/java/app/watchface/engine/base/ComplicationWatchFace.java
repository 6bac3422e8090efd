/*
 * Accepts complication data pushed to the watch face, keeps the latest value per complication id,
 * forwards it to that id's drawable and redraws the clock view. It also serves as the drawables'
 * Drawable.Callback, so a drawable asking to be invalidated redraws the whole view. Subclasses
 * fill complicationIds and complicationDrawables, and the two must agree, because every id found
 * in complicationIds is looked up in complicationDrawables.
 */
package app.watchface.engine.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationDrawable;

public abstract class ComplicationWatchFace extends ComplicationWatchFaceBase implements Drawable.Callback {

    public ComplicationWatchFace(Context context) {
        super(context);
    }

    @Override
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] " + "complicationId=" + complicationId + "  complicationData=" + complicationData);
        if (complicationData == null) {
            SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] complicationData is null");
        } else {
            // A linear scan over complicationIds: with {1, 2, 3}, an update for id 5 is only
            // logged and never stored.
            boolean isLegalId = false;
            if (complicationIds != null) {
                for (int i = 0; i < complicationIds.length; ++i) {
                    if (complicationIds[i] == complicationId) {
                        isLegalId = true;
                        break;
                    }
                }
            }
            if (isLegalId) {
                complicationDataMap.put(complicationId, complicationData);
                // get returns null for an id with no drawable, so each listed id needs a drawable
                // before updates arrive.
                complicationDrawables.get(complicationId).setComplicationData(complicationData);
                // postInvalidate can be called off the UI thread, so updates delivered on other
                // threads still redraw.
                clockView.postInvalidate();
            } else {
                SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] complication id is illegal");
            }
        }
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        SdkDebugLog.d("ComplicationWatchFaceEngine", getClass().getSimpleName() + "[invalidateDrawable]");
        clockView.postInvalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {}

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {}

    public int[] complicationIds = new int[0];
    public ProviderInfoRetriever providerInfoRetriever;
    /**
     * Keyed by complication id; holds only the most recent data for each id.
     */
    public SparseArray<ComplicationData> complicationDataMap = new SparseArray<>();
    public SparseArray<ComplicationDrawable> complicationDrawables = new SparseArray<>();
}
