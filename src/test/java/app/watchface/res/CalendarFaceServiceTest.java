/*
 * Runs the calendar face service end to end under Robolectric. The service builds its layout view,
 * and a launcher callback set as the view's tag captures the face's callback and records every
 * command the face sends back. The test then pushes lifecycle, style and complication-data
 * commands through that captured callback, calling settle() after each one so the view's handler
 * and the main looper have drained before anything is asserted. Results are read from three
 * places: the recorded commands, the style index in the engine's config, and the first event
 * recorded after a tap.
 */
package app.watchface.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import app.watchface.engine.base.WatchFaceLayoutView;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.runtime.Constants.Command;
import com.heytap.wearable.support.watchface.runtime.Constants.Extra;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CalendarFaceServiceTest {
    /**
     * Each outgoing command, reduced to the action's last dotted segment plus a count of
     * complication ids or, when no id array is present, the system provider id.
     */
    private final List<String> sent = new ArrayList<>();
    /**
     * Set by the launcher callback's addWatchFaceCallback and used right after setTag, so
     * registration has to have happened by the time the first command is sent, or the call throws
     * NullPointerException.
     */
    private IWatchFaceCallback face;
    private WatchFaceLayoutView view;

    @Test
    public void theLauncherStartsTheFaceStylesItAndItsTapsAreCounted() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // setupService runs the service's creation before createWatchFaceView builds the view the
        // face draws into.
        view = Robolectric.setupService(CalendarFaceService.class).createWatchFaceView(application, 454);
        // The launcher callback on the tag records what the face sends instead of acting on it, so
        // the assertions can compare the exact sequence.
        view.setTag(new ILauncherCallback.Stub() {
            @Override
            public void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) {
                face = callback;
            }

            @Override
            public void removeWatchFaceCallback(String componentName) {
            }

            @Override
            public void onReceiveCommandFromWatchFace(String action, Bundle bundle) {
                // An action ending ".SET_DEFAULT_SYSTEM_PROVIDER" with provider id 7 records
                // "SET_DEFAULT_SYSTEM_PROVIDER 7"; an activation carrying three ids records
                // "ACTIVATE_COMPLICATIONS 3". A bundle with neither key records 0, since getInt
                // defaults to 0.
                int[] ids = bundle.getIntArray(Extra.WATCH_FACE_COMPLICATION_ID);
                sent.add(action.substring(action.lastIndexOf('.') + 1) + " "
                        + (ids != null ? ids.length : bundle.getInt(Extra.COMPLICATION_SYSTEM_PROVIDER_ID)));
            }
        });
        Bundle lifecycle = new Bundle();
        lifecycle.putInt(Extra.LIFECYCLE_STATE, 1);
        // This lifecycle change is what leads the face to choose its engine and send its default
        // providers, as the assertions after settle show.
        face.onReceiveCommandFromLauncher(Command.ON_LIFECYCLE_CHANGED, lifecycle);
        settle();
        assertTrue(view.engine instanceof CalendarFaceView);
        // Order matters: three default providers with ids 7, 6 and 3, then one activation covering
        // three complication ids.
        assertEquals(List.of("SET_DEFAULT_SYSTEM_PROVIDER 7", "SET_DEFAULT_SYSTEM_PROVIDER 6",
                "SET_DEFAULT_SYSTEM_PROVIDER 3", "ACTIVATE_COMPLICATIONS 3"), sent);

        Bundle style = new Bundle();
        style.putInt(Extra.WATCH_FACE_STYLE_INDEX, 1);
        face.onReceiveCommandFromLauncher(Command.SET_UPDATE_WATCH_FACE, style);
        settle();
        assertEquals(1, view.engine.watchFaceConfig.getCurrentStyleIndex());
        // An index past the styles the config holds does not keep the previous 1; the face ends on
        // style 0.
        style.putInt(Extra.WATCH_FACE_STYLE_INDEX, 9);
        face.onReceiveCommandFromLauncher(Command.SET_UPDATE_WATCH_FACE, style);
        settle();
        assertEquals(0, view.engine.watchFaceConfig.getCurrentStyleIndex());

        Bundle data = new Bundle();
        // Complication 1 gets battery data carrying a tap action, so a tap on its slot has
        // something to act on.
        data.putInt(Extra.WATCH_FACE_COMPLICATION_ID, 1);
        data.putParcelable(Extra.COMPLICATION_DATA, new ComplicationData.Builder(ComplicationData.TYPE_BATTERY_SMALL)
                .setColorfulModeColor(0xFFFFFFFF).setBatteryLevel(50).setTapAction("com.example.battery/com.example.battery.Main").build());
        face.onReceiveCommandFromLauncher(Command.ON_COMPLICATION_DATA_UPDATE, data);
        settle();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms later at the same point make one tap on the view.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 227, 64, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 227, 64, 0));
        // The wait gives tap handling time to record its event before the check reads it.
        Thread.sleep(300);
        // The recorded event names the battery system provider component as the widget, not the
        // tap action string set in the data.
        assertTrue(c.e.a.b_2.events.get(0).contains("widget_id=com.heytap.wearable.launcher/com.heytap.wearable"
                + ".launcher.watchface.complications.providers.BatteryProviderService"));
    }

    /**
     * Each round posts a latch onto the view's handler and waits, so everything posted there
     * earlier has run, then idles the main looper for work that step posted back. Three rounds
     * cover work that hops between the two several times. A latch that times out after 5 seconds
     * is not treated as a failure.
     */
    private void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch latch = new CountDownLatch(1);
            view.handler.post(latch::countDown);
            latch.await(5, TimeUnit.SECONDS);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
