/*
 * Drives the clock's redraw tick: each message may redraw and, while the engine is active,
 * schedules message 257 for the next tick boundary.
 */
package app.watchface.engine.base;

import android.os.Handler;
import android.os.Message;

public class FrameHandler extends Handler {

    public FrameHandler(WatchFaceEngine engine) {
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        // A null obj or true redraws; false skips the redraw but keeps ticking.
        if (msg.obj == null || (Boolean)msg.obj) {
            engine.clockView.postInvalidate();
        }
        if (engine.isActiveState()) {
            long currentMillis = System.currentTimeMillis();
            // With interval 1000 at time 12345, the delay is 655, so the next tick fires at 13000.
            long delayMillis = engine.tickIntervalMillis - currentMillis % engine.tickIntervalMillis;
            engine.messageHandler.sendEmptyMessageDelayed(257, delayMillis);
        }
    }

    public final WatchFaceEngine engine;
}
