package com.heytap.wearable.support.watchface.complications;

import android.content.Context;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.edit.ConfigManager;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import java.util.concurrent.Executor;

/**
 * Looks up the provider of a face's complications on its executor: the face's style file names
 * each complication's provider id, and SystemProvider turns the id into a component.
 */
public class ProviderInfoRetriever {
    private static final String TAG = "ProviderInfoRetriever";

    public final Context context;
    public final Executor executor;
    public volatile boolean ready;

    public ProviderInfoRetriever(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    public void init() {
        this.ready = true;
    }

    /**
     * The watch face key is "package/service class". Each id the face's config holds is answered
     * through the callback; an unknown id is only logged.
     */
    public void retrieveProviderInfo(OnProviderInfoReceivedCallback callback, String watchFaceKey, int... ids) {
        if (!this.ready) {
            SdkDebugLog.w(TAG, "[retrieveProviderInfo] not initialized or released, return!");
            return;
        }
        this.executor.execute(() -> {
            String[] component = watchFaceKey.split("/", 2);
            WatchFaceConfig config = ConfigManager.getInstance().getWatchFaceConfig(this.context, component[0], component[1]);
            for (int id : ids) {
                ComplicationConfig complicationConfig = config.getWatchFaceWigetConfig(id);
                if (complicationConfig == null) {
                    SdkDebugLog.w(TAG, "[retrieveProviderInfo] no complication " + id + " in " + watchFaceKey);
                    continue;
                }
                String provider = SystemProvider.getProviderComponent(complicationConfig.getProviderId());
                callback.onProviderInfoReceived(id, new ComplicationProviderInfo(provider));
            }
        });
    }

    public void release() {
        this.ready = false;
    }

    public abstract static class OnProviderInfoReceivedCallback {
        public abstract void onProviderInfoReceived(int watchFaceComplicationId, ComplicationProviderInfo complicationProviderInfo);
    }
}
