package watchface.video;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import launcher.bridge.WatchFaceCache;

/**
 * The engine's edit handle. performCreate puts it in WatchFaceCache.views under the watch face
 * key, so the layout hands long press, back-from-edit and roll-back-time to it.
 */
public class EditStateListener implements WatchFaceCache.ViewHandle {
    public final FrameVideoEngine engine;

    public EditStateListener(FrameVideoEngine engine) {
        this.engine = engine;
    }

    /**
     * The layout parks its edit callback in WatchFaceCache.callbacks only after this returns, so
     * the edit request is posted to the main thread and finds it there.
     */
    public void onLongPressed() {
        SdkDebugLog.d(this.engine.getClass().getSimpleName(), "[onLongPressed]");
        final String watchFaceKey = this.engine.getWatchFaceKey();
        this.engine.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                WatchFaceCache.EditCallback callback = WatchFaceCache.getInstance().callbacks.get(watchFaceKey);
                if (callback != null) {
                    callback.onEditRequested();
                }
            }
        });
    }

    /**
     * Back on the face, the video plays again where the face is active.
     */
    public void onBackFromEdit() {
        SdkDebugLog.d(this.engine.getClass().getSimpleName(), "[onBackFromEdit]");
        this.engine.playCurrentVideo();
    }

    public void onRollBackTime(boolean isRollTime) {
        SdkDebugLog.d(this.engine.getClass().getSimpleName(), "[onRollBackTime] isRollTime = " + isRollTime);
        this.engine.clockView.postInvalidate();
    }
}
