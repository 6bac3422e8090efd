/*
 * Base for complication watch faces. It holds the style config and the complication lists, and
 * turns a style change into a recolor of every complication drawable followed by a redraw. The
 * data and location hooks here only log, and subclasses override them. Style changes arrive
 * through notifyStyleChanged, for example from StyleIndexCallback after the config's current index
 * is set.
 */
package app.watchface.engine.base;

import android.content.Context;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationAP;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import java.util.ArrayList;
import java.util.List;

public abstract class ComplicationWatchFaceBase extends WatchFaceEngine {

    public ComplicationWatchFaceBase(Context context) {
        super(context);
    }

    public final void onStyleChanged(int currentIndex) {
        // The cast requires each concrete subclass to extend ComplicationWatchFace, which holds
        // the ids and drawables.
        ComplicationWatchFace engine = (ComplicationWatchFace) this;
        SdkDebugLog.d("ComplicationWatchFaceEngine", engine.getClass().getSimpleName() + "[onStyleChanged] index=" + currentIndex);
        // Without a config, no colors change, but the view is still redrawn.
        if (engine.watchFaceConfig != null) {
            for (int complicationId : engine.complicationIds) {
                // Every complication gets the same color. currentIndex is only logged; the color
                // comes from whatever style index the config currently holds.
                int color = engine.watchFaceConfig.getCurrentStyleConfig().getColor();
                engine.complicationDrawables.get(complicationId).setStyle(color);
            }
        }
        clockView.postInvalidate();
    }

    /**
     * complication data update
     * @param complicationId the complication id
     * @param complicationData the complication data
     */
    public void onComplicationDataUpdate(int complicationId, ComplicationData complicationData) {
        SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[onComplicationDataUpdate] " + "complicationId=" + complicationId + "  complicationData=" + complicationData);
    }

    public void onTextUpdate(String text) {
    }

    public void onLocationDataUpdate(LocationConfig locationConfig) {
        SdkDebugLog.d("WatchFaceEngine", getClass().getSimpleName() + "[onLocationDataUpdate] complicationData=" + locationConfig);
    }

    public String getWatchFaceKey() {
        // Delegates to watchFaceCallback, which must be set before this is called.
        return watchFaceCallback.getWatchFaceKey();
    }

    /**
     * Static forwarder to onStyleChanged; StyleIndexCallback calls it after a successful index
     * lookup.
     */
    public static void notifyStyleChanged(ComplicationWatchFaceBase engine, int styleIndex) {
        engine.onStyleChanged(styleIndex);
    }

    public int[] complicationSlots = new int[0];
    public List<ComplicationAP> complicationAps = new ArrayList<>();
    public List<ComplicationConfig> complicationConfigs = new ArrayList<>();
    public WatchFaceConfig watchFaceConfig;
}
