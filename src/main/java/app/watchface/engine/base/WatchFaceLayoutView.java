/*
 * Hosts a launcher-driven watch face. Launcher commands arrive through the ILauncherCommand
 * callbacks. Lifecycle, event and style commands are posted to a private HandlerThread, whose
 * callback forwards them to the engine the subclass builds in create(). Location, complication,
 * touch and album updates skip that queue and reach the engine on the caller's thread. Calls back
 * to the launcher go through a LauncherBridgeHelper that exists only after setTag receives an
 * IBinder, so setTag must come before any method that uses the bridge.
 */
package app.watchface.engine.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import b.b.a.StyleLoader;

import launcher.bridge.WatchFaceCache;

import watchface.video.EditStateListener;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.common.utils.FrameWorkUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.edit.ConfigManager;
import com.heytap.wearable.support.watchface.runtime.BaseWatchFaceView;
import com.heytap.wearable.support.watchface.runtime.Constants.WatchFace;
import com.heytap.wearable.support.watchface.runtime.ILauncherCallback;
import com.heytap.wearable.support.watchface.runtime.ILauncherCommand;
import com.heytap.wearable.support.watchface.runtime.LauncherBridgeHelper;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.protocol.location.LocationConfig;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.schedulers.Schedulers;

public abstract class WatchFaceLayoutView extends BaseWatchFaceView implements
        View.OnTouchListener, View.OnLongClickListener, ILauncherCommand, WatchFaceCache.EditCallback {

    /**
     * Built by create() through createEngine and null before that, which is why the forwarding
     * methods check it.
     */
    public ComplicationWatchFaceBase engine;
    public Context context;
    /**
     * Lifecycle, event and style messages run one at a time on this thread; the handler is bound
     * to its looper and to messageCallback.
     */
    public HandlerThread thread;
    public Handler handler;
    /**
     * Set only by setTag when it is given an IBinder, so it stays null until then.
     */
    public LauncherBridgeHelper launcherBridge;
    /**
     * Package name and service class name joined by a slash, e.g. "pkg/Svc"; it is the lookup key
     * in WatchFaceCache and is passed to the bridge.
     */
    public String watchFaceKey;
    /**
     * The same object is handed to the engine in create(), so the view and the engine share one
     * config.
     */
    public WatchFaceConfig config;

    public WatchFaceLayoutView(Context context, int defaultStyleIndex) {
        super(context);
        this.context = context;
        this.thread = new HandlerThread("WatchFaceLayout");
        this.thread.start();
        // messageCallback has a field initializer, which Java runs before this constructor body,
        // so it is already set when the handler is built.
        this.handler = new Handler(this.thread.getLooper(), this.messageCallback);
        // This subclass override runs before the subclass's own fields are initialized, so it must
        // not depend on them.
        String watchFaceServiceClassName = getWatchFaceServiceClassName();
        watchFaceKey = context.getPackageName() + "/" + watchFaceServiceClassName;
        String packageName = this.context.getPackageName();
        this.config = ConfigManager.getInstance().getWatchFaceConfig(getContext(), packageName, watchFaceServiceClassName);
        // Replaces whatever style index the stored config held with the default the subclass
        // passes in.
        this.config.setCurrentStyleIndex(defaultStyleIndex);
        setOnLongClickListener(this);
        // Built-in haptics are off because onLongClick vibrates through the linear motor itself.
        this.setHapticFeedbackEnabled(false);
    }

    public abstract ComplicationWatchFaceBase createEngine(Context context);

    public abstract String getWatchFaceServiceClassName();

    @Override
    public boolean onLongClick(View v) {
        // Stops parent views from intercepting the rest of this gesture.
        this.requestDisallowInterceptTouchEvent(true);
        FrameWorkUtils.vibrateByLinearMotor(this.context, 8);
        // A registered handle takes the long press first; editing starts once it calls back
        WatchFaceCache.ViewHandle handle = WatchFaceCache.getInstance().views.get(this.watchFaceKey);
        boolean handedToHandle;
        // The handle is cast to EditStateListener, so any handle registered under this key must
        // implement it or a ClassCastException is thrown.
        if (handle != null) {
            ((EditStateListener) handle).onLongPressed();
            handedToHandle = true;
        } else {
            handedToHandle = false;
        }
        if (handedToHandle) {
            // Parked here so the handle can later call onEditRequested, which opens the editor and
            // removes this entry.
            WatchFaceCache.getInstance().callbacks.put(this.watchFaceKey, this);
        } else {
            // With no handle registered, the editor opens at once through the bridge with the
            // current config.
            this.launcherBridge.startEditActivity(this.context.getPackageName(), this.getWatchFaceServiceClassName(), this.config);
        }
        // Returning true consumes the long click, so it is not also handled as an ordinary click.
        return true;
    }

    @Override
    public void onNotifyBackFromEdit() {
        // Tells the registered handle first and then the engine that editing has ended.
        WatchFaceCache.ViewHandle handle = WatchFaceCache.getInstance().views.get(this.watchFaceKey);
        if (handle != null) {
            ((EditStateListener) handle).onBackFromEdit();
        }
        if (this.engine != null) {
            this.engine.performBackFromEdit();
        }
    }

    @Override
    public void onNotifyRollBackTime(boolean isRollTime) {
        // Only the handle hears about the time rollback; the engine is not told.
        WatchFaceCache.ViewHandle handle = WatchFaceCache.getInstance().views.get(this.watchFaceKey);
        if (handle != null) {
            ((EditStateListener) handle).onRollBackTime(isRollTime);
        }
    }

    @Override
    public void onEditRequested() {
        this.launcherBridge.startEditActivity(this.context.getPackageName(), this.getWatchFaceServiceClassName(), this.config);
        // Clearing the entry means the next long press has to register again.
        WatchFaceCache.getInstance().callbacks.remove(this.watchFaceKey);
    }

    /**
     * These pass-throughs need the bridge that setTag creates.
     */
    public void setDefaultComplicationProvider(int complicationId, int providerId, int providerType) {
        this.launcherBridge.setDefaultComplicationProvider(complicationId, providerId, providerType);
    }

    public void activateComplications(int... complicationId) {
        this.launcherBridge.activateComplications(complicationId);
    }

    public void deactivateComplications(int... complicationId) {
        this.launcherBridge.deactivateComplications(complicationId);
    }

    public void notifyFirstFrame() {
        // Runs on the disk IO executor, so the bridge call does not block the caller's thread.
        AppExecutors.getInstance().diskIO().execute(() -> this.launcherBridge.notifyFirstFrameFinished());
    }

    @Override
    public void setTag(Object tag) {
        super.setTag(tag);
        // Only binder tags build a bridge; any other tag is just stored. Each new binder replaces
        // the previous bridge.
        if (tag instanceof IBinder) {
            IBinder tagBinder = (IBinder) this.getTag();
            if (tagBinder != null) {
                ILauncherCallback callback = ILauncherCallback.Stub.asInterface(tagBinder);
                this.launcherBridge = new LauncherBridgeHelper(this, callback, this.watchFaceKey);
            }
        }
    }

    public void create() {
        // Runs on the handler thread when a CREATE lifecycle message arrives.
        this.engine = this.createEngine(this.context);
        this.engine.watchFaceCallback = this;
        this.engine.watchFaceConfig = this.config;
        WatchFaceConfig engineConfig = this.engine.watchFaceConfig;
        // Widget configs are copied only when present, so a config without widgets leaves the
        // engine's complicationConfigs as they were.
        if (engineConfig != null && engineConfig.getWidgets() != null) {
            this.engine.complicationConfigs = this.engine.watchFaceConfig.getWidgets();
            SdkDebugLog.d("WatchFaceEngine",
                    this.engine.getClass().getSimpleName() + "[setWatchFaceConfig] has a non empty widget configurations");
        }
        this.engine.performCreate();

        // Child views may only be attached on the main thread, so this part is posted there. It
        // reads videoView and clockView after performCreate returns and skips any that are null.
        AppExecutors.getInstance().mainThread().execute(() -> {
            FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Video is added first, so the clock view added after it draws on top; both fill the
            // parent.
            View videoView = this.engine.videoView;
            if (videoView != null) {
                videoView.setLayoutParams(para);
                WatchFaceLayoutView.this.addView(videoView);
            }
            View clockView = this.engine.clockView;
            if (clockView != null) {
                // A transparent background keeps the video behind it visible.
                clockView.setBackgroundColor(Color.TRANSPARENT);
                clockView.setLayoutParams(para);
                WatchFaceLayoutView.this.addView(clockView);
            }
        });

        // Touches reach the engine only after create. onTouch returns false, so normal click and
        // long-click handling still run.
        this.setOnTouchListener(this);
    }

    /**
     * The lifecycle wrappers do nothing until create has built the engine.
     */
    public void start() {
        if (this.engine != null) {
            this.engine.performStart();
        }
    }

    public void pause() {
        if (this.engine != null) {
            this.engine.performPause();
        }
    }

    public void resume() {
        if (this.engine != null) {
            this.engine.performResume();
        }
    }

    public void stop() {
        if (this.engine != null) {
            this.engine.performStop();
        }
    }

    public void destroy() {
        if (this.engine != null) {
            this.engine.performDestroy();
        }
        // Needs the bridge from setTag.
        this.launcherBridge.onDestroy();
        if (this.thread != null) {
            // quit() rather than quitSafely(), so messages still queued are dropped and later
            // posts from onEvent or onStyleUpdate are not delivered.
            this.thread.quit();
            this.thread = null;
        }
    }

    /**
     * Handles three message codes: 1 carries a lifecycle state in arg1, 2 an engine event with a
     * Bundle, and 3 a style index in arg1. Unknown codes and states fall through untouched.
     * Returning false also lets the plain Handler's empty handleMessage run.
     */
    public Handler.Callback messageCallback = msg -> {
        switch (msg.what) {
            case 1: {
                int lifecycle = msg.arg1;
                switch (lifecycle) {
                    case WatchFace.LIFECYCLE_STATE_CREATE:
                        WatchFaceLayoutView.this.create();
                        break;
                    case WatchFace.LIFECYCLE_STATE_START:
                        WatchFaceLayoutView.this.start();
                        break;
                    case WatchFace.LIFECYCLE_STATE_RESUME:
                        WatchFaceLayoutView.this.resume();
                        break;
                    case WatchFace.LIFECYCLE_STATE_PAUSE:
                        WatchFaceLayoutView.this.pause();
                        break;
                    case WatchFace.LIFECYCLE_STATE_STOP:
                        WatchFaceLayoutView.this.stop();
                        break;
                    case WatchFace.LIFECYCLE_STATE_DESTROY:
                        WatchFaceLayoutView.this.destroy();
                        break;
                }
                break;
            }
            case 2: {
                int event = msg.arg1;
                Bundle data = msg.getData();
                // Events that arrive before create are dropped.
                if (WatchFaceLayoutView.this.engine != null) {
                    WatchFaceLayoutView.this.engine.dispatchEvent(event, data);
                }
                break;
            }
            case 3: {
                int styleIndex = msg.arg1;
                if (WatchFaceLayoutView.this.engine == null) {
                    break;
                }
                // The engine's fields are read here on the handler thread, before the load runs on
                // an IO thread; StyleIndexCallback receives the result on the main thread.
                Context context = this.engine.context;
                WatchFaceConfig watchFaceConfig = this.engine.watchFaceConfig;
                String watchFaceKey = this.engine.getWatchFaceKey();
                StyleIndexCallback callback = new StyleIndexCallback(this.engine);
                WfLog.logDebug("StyleManager", "[onStyleUpdate] --> watchFaceKey=" + watchFaceKey + " , index=" + styleIndex);
                // Load the style asynchronously and hand the result to the callback
                Single.create((SingleOnSubscribe<Integer>) emitter -> StyleLoader.loadStyle(watchFaceConfig, styleIndex, context, watchFaceKey, emitter))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.from(AppExecutors.getInstance().mainThread()))
                        .subscribe(callback);
                break;
            }
        }
        return false;
    };

    @Override
    public void onEvent(int event, Bundle data) {
        // The Bundle travels with the message, so the engine sees it later on the handler thread,
        // not during this call.
        Message message = Message.obtain(handler, 2, event, 0);
        message.setData(data);
        message.sendToTarget();
    }

    @Override
    public void onLifecycleChanged(int state) {
        Message.obtain(this.handler, 1, state, 0).sendToTarget();
    }

    @Override
    public void onLocationDataUpdate(LocationConfig status) {
        // Unlike lifecycle and event messages, this is delivered directly on the calling thread.
        if (this.engine != null) {
            this.engine.onLocationDataUpdate(status);
        }
    }

    @Override
    public void onComplicationDataUpdate(int complicationId, Parcelable data) {
        if (this.engine != null) {
            // The Parcelable must be a ComplicationData, or the cast throws ClassCastException.
            this.engine.onComplicationDataUpdate(complicationId, (ComplicationData) data);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (this.engine != null) {
            this.engine.handleTouchEvent(v, event);
        }
        return false;
    }

    @Override
    public void onStyleUpdate(int styleIndex) {
        // The index travels in arg1 and is read back by case 3 of messageCallback.
        Message.obtain(handler, 3, styleIndex, 0).sendToTarget();
    }

    @Override
    public void onAlbumDirReplaced(String valueDir) {
        if (this.engine != null) {
            // The new directory reaches the engine as text through onTextUpdate.
            this.engine.onTextUpdate(valueDir);
        }
    }

    public String getWatchFaceKey() {
        return this.watchFaceKey;
    }
}
