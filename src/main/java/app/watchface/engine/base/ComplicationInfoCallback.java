/*
 * Turns a complication provider-info callback into a statistics event. The event carries the watch
 * face id given at construction and the provider component, and is handed to the reporting call
 * along with the launcher context. One instance serves a single watch face id.
 */
package app.watchface.engine.base;

import android.annotation.SuppressLint;
import android.content.Context;

import launcher.bridge.LauncherContextHolder;

import c.e.a.b_2;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationProviderInfo;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;

import java.util.HashMap;
import java.util.Map;

public class ComplicationInfoCallback extends ProviderInfoRetriever.OnProviderInfoReceivedCallback {

    public ComplicationInfoCallback(ComplicationWatchFace engine, String watchFaceId) {
        this.engine = engine;
        this.watchFaceId = watchFaceId;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo) {
        SdkDebugLog.d("ComplicationWatchFaceEngine", "onProviderInfoReceived: " + complicationProviderInfo);
        Context context = engine.context;
        Map<String, String> params = new HashMap<>();
        params.put("wf_id", watchFaceId);
        // providerComponent becomes the widget_id value, so complicationProviderInfo is expected
        // to be non-null.
        params.put("widget_id", complicationProviderInfo.providerComponent);
        WfLog.logDebug("StatisticsUtils", "onCommon() logTag =" + "6001004" + ",eventID =" + "wf_widget_click");
        // Uses the launcher context that LauncherContextHolder holds for the engine's context,
        // with the same tag and event id just logged.
        b_2.a(LauncherContextHolder.getInstance(context).launcherContext, "6001004", "wf_widget_click", params, true);
    }

    public final ComplicationWatchFace engine;
    public final String watchFaceId;
}
