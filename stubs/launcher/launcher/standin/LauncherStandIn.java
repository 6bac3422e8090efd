/*
 * Plays the launcher's side inside one Robolectric process, where the callbacks are local objects
 * exchanged through the view's tag. The send method round-trips each bundle through a Parcel, so
 * the face reads unparcelled copies as it would after a Binder call. Unlike on a watch, the video
 * player's callbacks, the balance_mode setting and installed activities come only from script
 * lines. The face's threads get only settle's four rounds of draining and 30 ms sleeps, and each
 * frame is drawn into an offscreen bitmap rather than onto a display.
 */
package launcher.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Icon;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.VideoView;

import app.watchface.engine.base.WatchFaceLayoutView;
import app.watchface.res.CalendarFaceService;
import watchface.video.VideoPlayerEngine;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.MixHRData;
import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;
import com.heytap.wearable.support.watchface.runtime.Constants.Album;
import com.heytap.wearable.support.watchface.runtime.Constants.Command;
import com.heytap.wearable.support.watchface.runtime.Constants.Extra;
import com.heytap.wearable.support.watchface.runtime.Constants.WatchFace;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.IWatchFaceCallback;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the launcher app, the host that loads watch faces on the watch, which cannot be
 * had here. It does the launcher's part under Robolectric and no more: it creates the face's
 * service, asks it for the face's view, hands the view its ILauncherCallback binder through
 * setTag, then reads a command script (system property "script") and sends each line to the face
 * through the IWatchFaceCallback the face registered. Every command the face sends back is printed
 * with its bundle. Script lines (# starts a comment, _ in a value stands for a space):
 * <pre>
 * lifecycle create|start|resume|pause|stop|destroy
 * data ID TYPE [Field=value ...]      Field names a ComplicationData.Builder setter (Title, Icon, ...)
 * style INDEX
 * event visibility true|false | event cover TYPE true|false | event scroll STATE | event lock STATE
 * broadcast TIME_TICK|TIMEZONE_CHANGED|TIME_SET|DATE_CHANGED|LOCALE_CHANGED|SCREEN_ON|SCREEN_OFF
 * balance on|off                      the system setting balance_mode
 * video prepared|completed            the media player's callbacks for the cover video
 * tap X Y | longpress X Y
 * backfromedit | rollback true|false | album DIR | location LATITUDE LONGITUDE CITY
 * png FILE                            saves what the screen shows
 * activity PACKAGE/CLASS              installs that activity on the watch, for a tap action to open
 * </pre>
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w454dp-h454dp-round-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherStandIn {
    private static final int SIZE = 454;

    private Application application;
    private WatchFaceLayoutView view;
    private IWatchFaceCallback face;

    @Test
    public void run() throws Exception {
        this.application = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarFaceService service = Robolectric.setupService(CalendarFaceService.class);
        this.view = service.createWatchFaceView(this.application, SIZE);
        activity.setContentView(this.view);
        this.view.setTag(new ILauncherCallback.Stub() {
            @Override
            public void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) {
                print("face registered " + componentName);
                LauncherStandIn.this.face = callback;
            }

            @Override
            public void removeWatchFaceCallback(String componentName) {
                print("face unregistered " + componentName);
            }

            @Override
            public void onReceiveCommandFromWatchFace(String action, Bundle bundle) {
                print("face -> " + action.substring(action.lastIndexOf('.') + 1) + " " + describe(bundle));
            }
        });
        String videoState = null;
        List<String> lines = Files.readAllLines(Paths.get(System.getProperty("script", "stubs/example.script")));
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            print("launcher: " + line);
            perform(line.split("\\s+"));
            settle();
            drawFrame();
            if (this.view.engine != null) {
                ShadowVideoView video = shadowOf((VideoView) this.view.engine.videoView);
                String state = "screen: video " + video.getVideoURIString() + " "
                        + new String[]{"idle", "stopped", "playing", "suspended", "paused", "resumed"}[video.getCurrentVideoState() + 1];
                if (!state.equals(videoState)) {
                    print(state);
                    videoState = state;
                }
            }
        }
    }

    private void perform(String[] words) throws Exception {
        Bundle bundle = new Bundle();
        switch (words[0]) {
            case "lifecycle":
                bundle.putInt(Extra.LIFECYCLE_STATE, Arrays.asList("create", "start", "resume", "pause", "stop",
                        "destroy").indexOf(words[1]) + 1);
                send(Command.ON_LIFECYCLE_CHANGED, bundle);
                break;
            case "data":
                bundle.putInt(Extra.WATCH_FACE_COMPLICATION_ID, Integer.parseInt(words[1]));
                bundle.putParcelable(Extra.COMPLICATION_DATA, complicationData(words));
                send(Command.ON_COMPLICATION_DATA_UPDATE, bundle);
                break;
            case "style":
                bundle.putInt(Extra.WATCH_FACE_STYLE_INDEX, Integer.parseInt(words[1]));
                send(Command.SET_UPDATE_WATCH_FACE, bundle);
                break;
            case "event":
                sendEvent(words, bundle);
                break;
            case "broadcast":
                bundle.putInt(Extra.EVENT_TYPE, WatchFace.EVENT_TYPE_BROADCAST_RECEIVED);
                bundle.putParcelable(Extra.EVENT_BROADCAST_DATA, new Intent("android.intent.action." + words[1]));
                send(Command.ON_EVENT, bundle);
                break;
            case "balance":
                Settings.System.putInt(this.application.getContentResolver(), "balance_mode", words[1].equals("on") ? 1 : 0);
                this.application.getContentResolver().notifyChange(Settings.System.getUriFor("balance_mode"), null);
                break;
            case "video":
                // On a device, VideoView's own MediaPlayer calls these listeners when the clip is
                // ready or ends. Here the script fires them by hand with a new, never-prepared
                // MediaPlayer, so nothing is decoded.
                ShadowVideoView video = shadowOf((VideoView) this.view.engine.videoView);
                if (words[1].equals("prepared")) {
                    video.getOnPreparedListener().onPrepared(new MediaPlayer());
                } else {
                    video.getOnCompletionListener().onCompletion(new MediaPlayer());
                }
                break;
            case "tap":
            case "longpress":
                touch(words[0].equals("longpress"), Float.parseFloat(words[1]), Float.parseFloat(words[2]));
                break;
            case "backfromedit":
                send(Command.ON_BACK_FROM_EDIT, bundle);
                break;
            case "rollback":
                bundle.putBoolean(Extra.IS_VISIBLE, Boolean.parseBoolean(words[1]));
                send(Command.ON_ROLL_BACK_TIME, bundle);
                break;
            case "album":
                bundle.putString(Album.ALBUM_REPLACE_DIR_DATA_TAG, words[1]);
                send(Command.ALBUM_REPLACE_DIR_EVENT_ACTION, bundle);
                break;
            case "location":
                LocationConfig location = new LocationConfig();
                location.mLatitude = Double.parseDouble(words[1]);
                location.mLongitude = Double.parseDouble(words[2]);
                location.mCity = words[3].replace('_', ' ');
                location.mLastUpdateTime = System.currentTimeMillis();
                bundle.putParcelable(Extra.LOCATION_DATA, location);
                send(Command.ON_LOCATION_DATA_UPDATE, bundle);
                break;
            case "activity":
                shadowOf(this.application.getPackageManager())
                        .addActivityIfNotPresent(ComponentName.unflattenFromString(words[1]));
                break;
            case "png":
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    drawFrame().compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                print("screen: saved " + words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown command " + words[0]);
        }
    }

    private void sendEvent(String[] words, Bundle bundle) throws Exception {
        switch (words[1]) {
            case "visibility":
                bundle.putInt(Extra.EVENT_TYPE, WatchFace.EVENT_TYPE_USER_VISIBILITY_CHANGE);
                bundle.putBoolean(Extra.EVENT_USER_VISIBILITY, Boolean.parseBoolean(words[2]));
                break;
            case "scroll":
                bundle.putInt(Extra.EVENT_TYPE, WatchFace.EVENT_TYPE_SCROLL_CHANGE);
                bundle.putInt(Extra.EVENT_SCROLL_STATE, Integer.parseInt(words[2]));
                break;
            case "cover":
                bundle.putInt(Extra.EVENT_TYPE, WatchFace.EVENT_TYPE_ON_COVER);
                bundle.putInt(Extra.EVENT_COVER_TYPE, Integer.parseInt(words[2]));
                bundle.putBoolean(Extra.EVENT_COVER_VISIBILITY, Boolean.parseBoolean(words[3]));
                break;
            case "lock":
                bundle.putInt(Extra.EVENT_TYPE, WatchFace.EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE);
                bundle.putInt(Extra.EVENT_LOCK_SCREEN_STATE, Integer.parseInt(words[2]));
                break;
            default:
                throw new IllegalArgumentException("unknown event " + words[1]);
        }
        send(Command.ON_EVENT, bundle);
    }

    private void send(String action, Bundle bundle) throws Exception {
        // The launcher's bundles reach the face through a Parcel, as over Binder.
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle sent = parcel.readBundle(getClass().getClassLoader());
        parcel.recycle();
        this.face.onReceiveCommandFromLauncher(action, sent);
    }

    /** Builds the data through ComplicationData.Builder's setters, named by the script's fields. */
    private ComplicationData complicationData(String[] words) throws Exception {
        ComplicationData.Builder builder = new ComplicationData.Builder(Integer.parseInt(words[2]));
        for (int i = 3; i < words.length; i++) {
            String[] field = words[i].split("=", 2);
            Method setter = null;
            for (Method method : ComplicationData.Builder.class.getMethods()) {
                if (method.getName().equals("set" + field[0]) && method.getParameterCount() == 1) {
                    setter = method;
                }
            }
            if (setter == null) {
                throw new IllegalArgumentException("no setter for " + field[0]);
            }
            setter.invoke(builder, value(setter.getParameterTypes()[0], field[1]));
        }
        return builder.build();
    }

    private Object value(Class<?> type, String text) {
        if (type == int.class) {
            return text.startsWith("#") ? Color.parseColor(text) : Integer.parseInt(text);
        } else if (type == long.class) {
            return text.startsWith("now") ? System.currentTimeMillis() + (text.length() > 3 ? Long.parseLong(text.substring(3)) : 0)
                    : Long.parseLong(text);
        } else if (type == float.class) {
            return Float.parseFloat(text);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(text);
        } else if (type == String.class) {
            return text.replace('_', ' ');
        } else if (type == int[].class) {
            return Arrays.stream(text.split(",")).mapToInt(Integer::parseInt).toArray();
        } else if (type == Icon.class) {
            return Icon.createWithResource(this.application, this.application.getResources()
                    .getIdentifier(text, "drawable", this.application.getPackageName()));
        }
        String[] parts = text.split(":");
        if (type == ComplicationText.class) {
            return ComplicationText.plainText(text.replace('_', ' '));
        } else if (type == MixHRData.class) {
            // LATEST:HISTORY,HISTORY,...
            return new MixHRData(Integer.parseInt(parts[0]), System.currentTimeMillis() / 1000, (int[]) value(int[].class, parts[1]));
        } else if (type == Parcelable.class) {
            // The heart rate histogram, LATEST:TIME/MIN/MAX,...
            List<HRHistogramData.HRHistogramItem> items = new ArrayList<>();
            for (String item : parts[1].split(",")) {
                String[] values = item.split("/");
                items.add(new HRHistogramData.HRHistogramItem(Integer.parseInt(values[0]), Integer.parseInt(values[1]),
                        Integer.parseInt(values[2])));
            }
            return new HRHistogramData(Integer.parseInt(parts[0]), System.currentTimeMillis() / 1000, items);
        } else if (type == ArrayList.class) {
            // The weather forecast, TEMPERATURE/TIME/ICON,...
            ArrayList<WeatherComplicationData> forecast = new ArrayList<>();
            for (String item : text.split(",")) {
                String[] values = item.split("/");
                forecast.add(new WeatherComplicationData(values[0], values[1], (Icon) value(Icon.class, values[2])));
            }
            return forecast;
        }
        throw new IllegalArgumentException("no value of " + type + " from " + text);
    }

    private void touch(boolean longPress, float x, float y) throws Exception {
        long down = SystemClock.uptimeMillis();
        // Events go straight to dispatchTouchEvent with no window input pipeline, and a tap's up
        // carries an event time 50 ms after the down without the clock moving.
        this.view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        settle();
        long up = longPress ? SystemClock.uptimeMillis() : down + 50;
        this.view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, x, y, 0));
        settle();
        synchronized (c.e.a.b_2.events) {
            for (String event : c.e.a.b_2.events) {
                print("statistics: " + event);
            }
            c.e.a.b_2.events.clear();
        }
        Intent started = shadowOf(this.application).getNextStartedActivity();
        if (started != null) {
            print("launcher: started " + started);
        }
    }

    /** Lets the face's threads and the main looper run until the command has been handled. */
    private void settle() throws Exception {
        for (int round = 0; round < 4; round++) {
            drain(this.view.handler);
            if (this.view.engine != null) {
                drain(((VideoPlayerEngine) this.view.engine).threadHandler);
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void drain(Handler handler) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        if (handler != null && handler.post(latch::countDown)) {
            latch.await(5, TimeUnit.SECONDS);
        }
    }

    /** The screen: what the face's view shows over the launcher's black background. */
    private Bitmap drawFrame() {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // The face fills the round screen.
        int exactly = View.MeasureSpec.makeMeasureSpec(SIZE, View.MeasureSpec.EXACTLY);
        this.view.measure(exactly, exactly);
        this.view.layout(0, 0, SIZE, SIZE);
        this.view.draw(canvas);
        return bitmap;
    }

    private static String describe(Bundle bundle) {
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            text.append(text.length() > 1 ? ", " : "").append(key).append('=')
                    .append(value instanceof int[] ? Arrays.toString((int[]) value) : value);
        }
        return text.append('}').toString();
    }

    private static synchronized void print(String line) {
        System.out.println(line);
    }
}
