/*
 * Draws the small icon-and-text timeline complication and, before each draw, asks for fresh data
 * once the data's next update time has passed. The request is an explicit broadcast to a fixed
 * receiver component. A next update time of 0 turns it off, and every draw after that time resends
 * it until new data moves the time forward. The class reports privacy mode as supported.
 */
package com.heytap.wearable.support.watchface.complications.rendering.renders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

public class TimeLineSmallComplicationRender extends IconTextComplicationRender {
    public static final String TAG = "TimeLineSmallComplicationRender";


    public TimeLineSmallComplicationRender(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas canvas) {
        checkUpdate();
        super.onDraw(canvas);
    }

    @Override
    public boolean isSupportPrivacyMode() {
        return true;
    }

    private void checkUpdate() {
        if (System.currentTimeMillis() >= mComplicationData.getNextUpdateTime()
                && mComplicationData.getNextUpdateTime() != 0) {
            SdkDebugLog.d(TAG, "request update timeline");
            ComponentName receiver = new ComponentName("com.heytap.wearable.calendar", "com.heytap.wearable.calendar.complication.ScheduleEndReceiver");
            Intent intent = new Intent();
            intent.setComponent(receiver);
            mContext.sendBroadcast(intent);
        }
    }
}
