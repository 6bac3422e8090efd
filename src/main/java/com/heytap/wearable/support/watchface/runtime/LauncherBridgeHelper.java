/*
 * Connects one watch face, identified by its component name, to the launcher over binder in both
 * directions. The constructor registers a WatchFaceCallback stub with the launcher. Each outgoing
 * method packs its arguments, mostly alongside the component name, into a Bundle and sends it with
 * a Command action through onReceiveCommandFromWatchFace, logging and dropping any
 * RemoteException. Incoming launcher commands arrive in the stub, are decoded by action and
 * forwarded to the ILauncherCommand. onDestroy unregisters and sets mDestroyed, after which
 * incoming commands are ignored; the outgoing methods do not consult that flag.
 */
package com.heytap.wearable.support.watchface.runtime;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.runtime.Constants.Album;
import com.heytap.wearable.support.watchface.runtime.Constants.Command;
import com.heytap.wearable.support.watchface.runtime.Constants.Extra;
import com.heytap.wearable.support.watchface.runtime.Constants.LauncherExtra;
import com.heytap.wearable.support.watchface.runtime.Constants.WatchFace;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

public class LauncherBridgeHelper {

    public static final String TAG = "LauncherBridgeHelper";

    /**
     * Each of its methods is called while the helper's monitor is held, so an onDestroy call on
     * another thread waits until the handler returns.
     */
    public ILauncherCommand mLauncherCommand;
    public ILauncherCallback mLauncherCallback;
    public String mComponentName;
    /**
     * Written by onDestroy and read by the callback, both under the helper's monitor. A dispatch
     * already running on another thread finishes before onDestroy returns, and none starts after
     * that.
     */
    public volatile boolean mDestroyed = false;

    /**
     * Registration happens here. A RemoteException is only logged, and the helper then receives no
     * launcher commands. launcherCallback must not be null, because it is dereferenced
     * unconditionally here and in onDestroy.
     */
    public LauncherBridgeHelper(ILauncherCommand command, ILauncherCallback launcherCallback, String component) {
        mLauncherCommand = command;
        mLauncherCallback = launcherCallback;
        mComponentName = component;
        try {
            mLauncherCallback.addWatchFaceCallback(mComponentName, new WatchFaceCallback());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, new StringBuilder().append("[LauncherBridgeHelper]:RemoteException:").append(e.getMessage()).toString());
        }
    }

    /**
     * 表盘需要显示或更新complication小部件时候调用
     */
    public void activateComplications(int... id) {
        try {
            Bundle bundle = new Bundle();
            // A call with no arguments stores an empty array. Here this key holds an int array,
            // whereas setDefaultComplicationProvider stores a single int under it.
            bundle.putIntArray(Extra.WATCH_FACE_COMPLICATION_ID, id);
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.ACTIVATE_COMPLICATIONS, bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[activateComplications] occurred exception");
        }
    }

    /**
     * 激活地理位置信息并更新信息
     */
    public void activateLocation() {
        SdkDebugLog.d(TAG, "[activateLocation]");
        try {
            Bundle bundle = new Bundle();
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.ACTIVATE_LOCATION, bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[activateLocation] occurred exception");
        }
    }

    /**
     * 表盘不再需要显示或更新complication小部件时候调用
     */
    public void deactivateComplications(int... id) {
        try {
            Bundle bundle = new Bundle();
            bundle.putIntArray(Extra.WATCH_FACE_COMPLICATION_ID, id);
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.DEACTIVATE_COMPLICATIONS, bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[deactivateComplications] occurred exception");
        }
    }

    /**
     * 表盘渲染第一帧结束
     */
    public void notifyFirstFrameFinished() {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.FIRST_FRAME_FINISHED, bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[notifyFirstFrameFinished] occurred exception");
        }
    }

    public void onDestroy() {
        try {
            // Unregistering happens before the flag is set, so commands that arrive in between are
            // still dispatched; the flag then stops any that were already on their way.
            mLauncherCallback.removeWatchFaceCallback(mComponentName);
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, new StringBuilder().append("[onDestroy]:RemoteException:").append(e.getMessage()).toString());
        }
        // Taking the lock makes this wait for any command currently being dispatched on another
        // thread.
        synchronized (this) {
            mDestroyed = true;
        }
    }

    /**
     * 表盘的模式发生改变的时候调用（普通模式切换到交互模式，交互模式切换到普通模式）
     *
     * @param currentMode 表盘模式
     */
    public void onModeChanged(int currentMode) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            // currentMode is passed through without checks; the defined values are
            // WATCH_FACE_MODE_NORMAL (0) and WATCH_FACE_MODE_INTERACT (1).
            bundle.putInt(Extra.WATCH_FACE_MODE, currentMode);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.ON_MODE_CHANGED, bundle);
            }

            // The log line sits outside the null check, so it is written even when no callback is
            // set.
            SdkDebugLog.d(TAG, new StringBuilder()
                    .append("WatchFaceLayout onModeChanged --> bundle=")
                    .append(bundle.toString()).toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, new StringBuilder().append("[onModeChanged]:RemoteException:").append(e.getMessage()).toString());
        }
    }

    public void setDefaultComplicationProvider(int complicationId, int systemProviderId, int complicationMode) {
        try {
            Bundle bundle = new Bundle();
            bundle.putString(Extra.COMPONENT_NAME, mComponentName);
            bundle.putInt(Extra.WATCH_FACE_COMPLICATION_ID, complicationId);
            // All three values go out as plain ints under separate keys, and none of them is
            // validated here.
            bundle.putInt(Extra.COMPLICATION_SYSTEM_PROVIDER_ID, systemProviderId);
            bundle.putInt(Extra.COMPLICATION_MODE, complicationMode);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.SET_DEFAULT_SYSTEM_PROVIDER, bundle);
            }
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, "[setDefaultComplicationProvider] occurred exception");
        }
    }

    /**
     * 启动watchface编辑页
     *
     * @param packageName 需要启动的watchface的 packageName
     */
    public void startEditActivity(String packageName, String className, WatchFaceConfig config) {
        try {
            Bundle bundle = new Bundle();
            // Unlike the other outgoing commands, this bundle carries no component name. The
            // target is named by packageName and className, and a null config is stored as null.
            bundle.putString(LauncherExtra.PACKAGE_NAME, packageName);
            bundle.putString(LauncherExtra.CLASS_NAME, className);
            bundle.putParcelable(LauncherExtra.WATCH_FACE_CONFIG, config);
            if (null != mLauncherCallback) {
                mLauncherCallback.onReceiveCommandFromWatchFace(Command.ON_LONG_CLICK_JUMP_TO_EDIT, bundle);
            }

            SdkDebugLog.d(TAG, new StringBuilder()
                    .append("WatchFaceLayout onLongClick --> bundle=")
                    .append(bundle.toString()).toString());
        } catch (RemoteException e) {
            SdkDebugLog.e(TAG, new StringBuilder().append("[startEditActivity]:RemoteException:").append(e.getMessage()).toString());
        }
    }

    /**
     * Binder stub handed to the launcher in the constructor. Because it is an inner class, it
     * reaches the helper's fields and locks on the helper instance, not on itself.
     */
    class WatchFaceCallback extends IWatchFaceCallback.Stub {


        public WatchFaceCallback() {
        }

        @Override
        public void onReceiveCommandFromLauncher(String action, Bundle bundle) {
            SdkDebugLog.d(TAG, new StringBuilder().append("[onReceiveCommandFromLauncher] action=").append(action).toString());
            // A null bundle is dropped before any action is examined, including ON_BACK_FROM_EDIT,
            // which reads nothing from it.
            if (bundle == null) {
                SdkDebugLog.d(TAG, "[onReceiveCommandFromLauncher] bundle = null");
                return;
            }
            //设置类加载器，以便反序列化bundle中的Parcelable
            bundle.setClassLoader(WatchFaceCallback.class.getClassLoader());
            synchronized (LauncherBridgeHelper.this) {
                if (mDestroyed) {
                    SdkDebugLog.d(TAG, new StringBuilder()
                            .append("[onReceiveCommandFromLauncher] WatchFace has destroyed, does not response Launcher cmd").toString());
                    return;
                }
                // An action with no matching case, including any of the actions the watch face
                // itself sends, leaves the switch with no effect.
                switch (action) {
                    case Command.ON_LIFECYCLE_CHANGED: {
                        // A missing key yields LIFECYCLE_STATE_DEFAULT (0), so receivers see 0
                        // when the launcher omitted the state.
                        int newState = bundle.getInt(Extra.LIFECYCLE_STATE, WatchFace.LIFECYCLE_STATE_DEFAULT);
                        mLauncherCommand.onLifecycleChanged(newState);
                        break;
                    }
                    case Command.ON_COMPLICATION_DATA_UPDATE: {
                        // A missing id reads as 0 and a missing payload as null. Both are
                        // forwarded without checks, so onComplicationDataUpdate must cope with
                        // them.
                        int id = bundle.getInt(Extra.WATCH_FACE_COMPLICATION_ID, 0);
                        Parcelable parcelable = bundle.getParcelable(Extra.COMPLICATION_DATA);
                        mLauncherCommand.onComplicationDataUpdate(id, parcelable);
                        break;
                    }
                    case Command.ON_LOCATION_DATA_UPDATE: {
                        // Null when the key is absent, and that null is passed on to
                        // onLocationDataUpdate.
                        LocationConfig config = bundle.getParcelable(Extra.LOCATION_DATA);
                        mLauncherCommand.onLocationDataUpdate(config);
                        break;
                    }
                    case Command.SET_UPDATE_WATCH_FACE: {
                        // A missing index reads as style 0.
                        int newStyle = bundle.getInt(Extra.WATCH_FACE_STYLE_INDEX, 0);
                        mLauncherCommand.onStyleUpdate(newStyle);
                        break;
                    }
                    case Command.ON_BACK_FROM_EDIT:
                        mLauncherCommand.onNotifyBackFromEdit();
                        break;
                    case Command.ON_ROLL_BACK_TIME: {
                        boolean isRoll = bundle.getBoolean(Extra.IS_VISIBLE);
                        mLauncherCommand.onNotifyRollBackTime(isRoll);
                        break;
                    }
                    case Command.ALBUM_REPLACE_DIR_EVENT_ACTION:
                        // Null when the tag is absent.
                        String data = bundle.getString(Album.ALBUM_REPLACE_DIR_DATA_TAG);
                        mLauncherCommand.onAlbumDirReplaced(data);
                        break;
                    case Command.ON_EVENT:
                        // A missing type reads as -1, which matches no EVENT_TYPE constant. The
                        // whole bundle is forwarded so the receiver can read the EVENT_* detail
                        // key that fits the type.
                        int eventType = bundle.getInt(Extra.EVENT_TYPE, -1);
                        mLauncherCommand.onEvent(eventType, bundle);
                }
            }
        }
    }
}
