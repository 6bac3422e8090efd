package app.watchface.res;

import android.content.Context;

import app.watchface.engine.base.ComplicationWatchFaceBase;
import app.watchface.engine.base.WatchFaceLayoutView;

import com.heytap.wearable.support.watchface.base.WatchFaceService;

/**
 * The calendar face's service: the launcher asks it for the face's view, whose engine is a
 * CalendarFaceView.
 */
public class CalendarFaceService extends WatchFaceService {

    @Override
    public WatchFaceLayoutView createWatchFaceView(Context applicationContext, int watchFaceWidth) {
        return new WatchFaceImpl(applicationContext, watchFaceWidth) {
            @Override
            public ComplicationWatchFaceBase createEngine(Context context) {
                return new CalendarFaceView(context);
            }
        };
    }
}
