/*
 * Abstract service base whose subclasses supply the watch face view through createWatchFaceView.
 * It refuses binding, since onBind returns null.
 */
package com.heytap.wearable.support.watchface.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.watchface.engine.base.WatchFaceLayoutView;

@SuppressWarnings("unused")
public abstract class WatchFaceService extends Service {
    /**
     * Evaluated at construction from the runtime class, so it holds the concrete subclass's name
     * rather than this base class's.
     */
    public String className = getClass().getName();

    public abstract WatchFaceLayoutView createWatchFaceView(Context applicationContext, int watchFaceWidth);

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Non-static, so each view belongs to a service instance and reports that service's className.
     */
    public abstract class WatchFaceImpl extends WatchFaceLayoutView {

        public WatchFaceImpl(Context context, int watchFaceWidth) {
            super(context, watchFaceWidth);
        }

        @Override
        public String getWatchFaceServiceClassName() {
            return className;
        }
    }
}
