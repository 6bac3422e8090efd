/*
 * Drives a watch face in tests the way the launcher would. It starts the calendar face service
 * under Robolectric, takes its 454-pixel view and hands that view a launcher binder as its tag.
 * The helpers feed lifecycle states, events, broadcasts, a settings change, video readiness and
 * taps into the view. Each helper ends with settle, so the work it caused has run before the test
 * asserts. Every command the face sends to the binder is appended to commands.
 */
package app.watchface.engine.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.VideoView;

import app.watchface.res.CalendarFaceService;
import app.watchface.res.CalendarFaceView;

import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The face as the launcher holds it: the service's view with a launcher binder, driven through
 * the view's messages. Records each command the face sends, as "ACTION_NAME" or "ACTION_NAME ids".
 */
public class FaceHarness {
    public final Application app = RuntimeEnvironment.getApplication();
    public final WatchFaceLayoutView view;
    /**
     * The list is synchronized for adds from the binder callback, but streaming over it still
     * needs the list's own lock, which the test's count takes.
     */
    public final List<String> commands = Collections.synchronizedList(new ArrayList<>());

    public FaceHarness() {
        CalendarFaceService service = Robolectric.setupService(CalendarFaceService.class);
        // The size 454 matches the 454dp mdpi screen the tests configure, so one view pixel equals
        // one screen pixel.
        this.view = service.createWatchFaceView(this.app, 454);
        this.view.setTag(new ILauncherCallback.Stub() {
            @Override
            public void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) {
            }

            @Override
            public void removeWatchFaceCallback(String componentName) {
                commands.add("REMOVED");
            }

            @Override
            public void onReceiveCommandFromWatchFace(String action, Bundle bundle) {
                int[] ids = bundle.getIntArray(Constants.Extra.WATCH_FACE_COMPLICATION_ID);
                // Keeps the text after the last dot: an action ending in ".ACTIVATE_COMPLICATIONS"
                // with ids {1, 2, 3} is recorded as "ACTIVATE_COMPLICATIONS [1, 2, 3]". An action
                // with no dot is kept whole, because lastIndexOf returns -1.
                String name = action.substring(action.lastIndexOf('.') + 1);
                commands.add(ids == null ? name : name + " " + Arrays.toString(ids));
            }
        });
    }

    public CalendarFaceView engine() {
        return (CalendarFaceView) this.view.engine;
    }

    /** Lifecycle states 1 create .. 6 destroy, each through the view's handler. */
    public FaceHarness lifecycle(int... states) {
        for (int state : states) {
            // Settling after each state lets that state's posted work finish before the next state
            // is sent.
            this.view.onLifecycleChanged(state);
            settle();
        }
        return this;
    }

    /** An event of the given type with its key/value pairs. */
    public void event(int type, Object... keyValues) {
        Bundle bundle = new Bundle();
        // The arguments are read two at a time, so keyValues must alternate key and value; any
        // value that is neither a Boolean nor an Integer must be an Intent.
        for (int i = 0; i < keyValues.length; i += 2) {
            String key = (String) keyValues[i];
            Object value = keyValues[i + 1];
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else {
                bundle.putParcelable(key, (Intent) value);
            }
        }
        this.view.onEvent(type, bundle);
        settle();
    }

    public void broadcast(String action) {
        // For example, "SCREEN_OFF" becomes an Intent with action
        // android.intent.action.SCREEN_OFF, sent under the broadcast key as event type 2.
        event(2, "extra_event_broadcast_data", new Intent("android.intent.action." + action));
    }

    /** Created, started, resumed and seen by the user: the face is interactive. */
    public FaceHarness showing() {
        lifecycle(1, 2, 3);
        event(1, "extra_event_user_visibility", true);
        return this;
    }

    public void balanceMode(boolean on) {
        Settings.System.putInt(this.app.getContentResolver(), "balance_mode", on ? 1 : 0);
        // Writing the setting does not by itself call observers; notifyChange is what delivers the
        // change to the registered ContentObservers.
        this.app.getContentResolver().notifyChange(Settings.System.getUriFor("balance_mode"), null);
        settle();
    }

    public ShadowVideoView video() {
        return shadowOf((VideoView) this.view.engine.videoView);
    }

    public void videoPrepared() {
        video().getOnPreparedListener().onPrepared(new MediaPlayer());
        settle();
    }

    /** A tap: down and up at one point; moveBy shifts the up point. */
    public void tap(float x, float y, float moveBy) {
        long down = SystemClock.uptimeMillis();
        this.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        this.view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x + moveBy, y, 0));
        settle();
    }

    /** Runs the view's thread, the video thread and the main looper until all are idle. */
    public void settle() {
        // Several rounds are run because work done in one queue can post more work to another. The
        // 20 ms sleep gives time to threads the harness does not drain.
        for (int round = 0; round < 4; round++) {
            drain(this.view.handler);
            if (this.view.engine != null) {
                drain(engine().threadHandler);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drain(Handler handler) {
        CountDownLatch latch = new CountDownLatch(1);
        try {
            // A handler runs its queue in order, so the latch counts down only after everything
            // posted before it has run; delayed messages due later stay queued. A null handler or
            // a refused post is skipped, and a wait that reaches 5 seconds simply ends.
            if (handler != null && handler.post(latch::countDown)) {
                latch.await(5, TimeUnit.SECONDS);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
