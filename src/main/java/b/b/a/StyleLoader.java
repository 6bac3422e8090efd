package b.b.a;

import android.content.Context;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import io.reactivex.SingleEmitter;

/**
 * The style loader: runs on an RxJava io thread for WatchFaceLayoutView's style message.
 */
public class StyleLoader {

    /**
     * Emits the index when the config holds a style with it, and keeps it as the face's local
     * style; any other index ends in an error, on which the face falls back to style 0.
     */
    public static void loadStyle(WatchFaceConfig config, int index, Context context, String watchFaceKey, SingleEmitter<Integer> emitter) {
        if (index < 0 || index >= config.getStyles().size()) {
            SdkDebugLog.w("StyleManager", "[loadStyle] " + watchFaceKey + " has no style " + index);
            emitter.onError(new IndexOutOfBoundsException("style index " + index));
            return;
        }
        config.setLocalCurrentStyleIndex(index);
        emitter.onSuccess(index);
    }
}
