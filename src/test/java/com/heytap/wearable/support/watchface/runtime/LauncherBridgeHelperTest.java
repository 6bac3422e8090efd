/*
 * Places a LauncherBridgeHelper between a fake launcher binder and an ILauncherCommand that
 * records each call as text, then plays both sides. Commands sent into the face callback that the
 * bridge registered must reach the matching command method, with values taken from the bundle.
 * Calls made on the bridge must reach the launcher tagged with the face's component name.
 * onDestroy must remove the callback and stop forwarding.
 */
package com.heytap.wearable.support.watchface.runtime;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.runtime.Constants.Command;
import com.heytap.wearable.support.watchface.runtime.Constants.Extra;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherBridgeHelperTest {
    private final List<String> calls = new ArrayList<>();
    private final List<String> sent = new ArrayList<>();
    /**
     * Set by the bridge's constructor through addWatchFaceCallback; the test uses it to play the
     * launcher sending commands.
     */
    private IWatchFaceCallback face;

    private final ILauncherCallback launcher = new ILauncherCallback.Stub() {
        @Override
        public void addWatchFaceCallback(String componentName, IWatchFaceCallback callback) {
            face = callback;
        }

        @Override
        public void removeWatchFaceCallback(String componentName) {
            sent.add("removed " + componentName);
        }

        @Override
        public void onReceiveCommandFromWatchFace(String action, Bundle bundle) {
            // Records the action with the bundle's component name, so the test can check that each
            // outgoing call names the face.
            sent.add(action + " " + bundle.getString(Extra.COMPONENT_NAME));
        }
    };

    private final ILauncherCommand command = new ILauncherCommand() {
        public void onStyleUpdate(int newStyle) { calls.add("style " + newStyle); }
        public void onLifecycleChanged(int newState) { calls.add("lifecycle " + newState); }
        public void onComplicationDataUpdate(int id, Parcelable parcelable) { calls.add("data " + id + " " + parcelable); }
        public void onLocationDataUpdate(LocationConfig config) { calls.add("location " + config.mCity); }
        public void onNotifyBackFromEdit() { calls.add("back"); }
        public void onNotifyRollBackTime(boolean isRollTime) { calls.add("roll " + isRollTime); }
        public void onAlbumDirReplaced(String dirTag) { calls.add("album " + dirTag); }
        public void onEvent(int eventType, Bundle data) { calls.add("event " + eventType); }
    };

    @Test
    public void launcherCommandsReachTheFaceUntilDestroy() throws Exception {
        LauncherBridgeHelper bridge = new LauncherBridgeHelper(command, launcher, "pkg/Face");
        Bundle bundle = new Bundle();
        bundle.putInt(Extra.LIFECYCLE_STATE, 3);
        bundle.putInt(Extra.WATCH_FACE_COMPLICATION_ID, 2);
        bundle.putInt(Extra.WATCH_FACE_STYLE_INDEX, 1);
        bundle.putBoolean(Extra.IS_VISIBLE, true);
        bundle.putString(Constants.Album.ALBUM_REPLACE_DIR_DATA_TAG, "dir");
        bundle.putInt(Extra.EVENT_TYPE, 4);
        LocationConfig location = new LocationConfig();
        location.mCity = "Oslo";
        bundle.putParcelable(Extra.LOCATION_DATA, location);
        // One bundle holds the extras for all nine actions; each handler reads only its own keys.
        for (String action : new String[]{Command.ON_LIFECYCLE_CHANGED, Command.ON_COMPLICATION_DATA_UPDATE,
                Command.ON_LOCATION_DATA_UPDATE, Command.SET_UPDATE_WATCH_FACE, Command.ON_BACK_FROM_EDIT,
                Command.ON_ROLL_BACK_TIME, Command.ALBUM_REPLACE_DIR_EVENT_ACTION, Command.ON_EVENT,
                Command.ACTIVATE_LOCATION}) {
            face.onReceiveCommandFromLauncher(action, bundle);
        }
        // A null bundle must be ignored, since the expected list holds a single event entry.
        face.onReceiveCommandFromLauncher(Command.ON_EVENT, null);
        // Nine actions give eight entries because ACTIVATE_LOCATION records nothing here. The
        // bundle has no complication data, so the parcelable arrives as null.
        assertEquals(List.of("lifecycle 3", "data 2 null", "location Oslo", "style 1", "back", "roll true",
                "album dir", "event 4"), calls);

        bridge.activateComplications(1, 2);
        bridge.setDefaultComplicationProvider(1, 7, 0);
        bridge.onDestroy();
        face.onReceiveCommandFromLauncher(Command.ON_LIFECYCLE_CHANGED, bundle);
        // After onDestroy the lifecycle command no longer reaches the command object, so the count
        // stays at eight.
        assertEquals(8, calls.size());
        assertEquals(List.of(Command.ACTIVATE_COMPLICATIONS + " pkg/Face",
                Command.SET_DEFAULT_SYSTEM_PROVIDER + " pkg/Face", "removed pkg/Face"), sent);
    }
}
