/*
 * Runs a watch face's lifecycle, events, touch input and clock drawing, treating itself as a
 * video, frame-animation and complication face through casts to its subtypes. Lifecycle calls
 * (performCreate, performStart, performResume, performPause, performStop, performDestroy) set the
 * shared state field, and dispatchEvent updates visibility, cover, scroll and lock screen fields.
 * updateActiveStatus combines state, visibility and cover into the active flag and plays or pauses
 * video only when that flag changes. ClockView draws the frame bitmap, complications, hour and
 * minute digit bitmaps and the week and date text. performCreate must run first, because it
 * creates the settings observer and the complication arrays that the other paths read.
 */
package app.watchface.engine.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.VideoView;

import app.watchface.res.CalendarFaceView;
import app.watchface.res.CalendarIconIds;
import app.watchface.res.ColorRes;
import app.watchface.res.DimenRes;
import app.watchface.res.FaceDrawableIds;
import launcher.bridge.WatchFaceCache;
import watchface.video.AnimatorHost;
import watchface.video.FrameVideoEngine;
import watchface.video.VideoPlayerEngine;
import watchface.video.animation.AnimatorRegistry;
import watchface.video.animation.FrameAnimator;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.AppExecutors;
import com.heytap.wearable.support.watchface.common.utils.DensityUtil;
import com.heytap.wearable.support.watchface.common.utils.FontUtils;
import com.heytap.wearable.support.watchface.common.utils.ResourcesUtil;
import com.heytap.wearable.support.watchface.complications.ComplicationAP;
import com.heytap.wearable.support.watchface.complications.ProviderInfoRetriever;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationDrawable;
import com.heytap.wearable.support.watchface.engine.video.VideoWatchFaceView;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Base engine that drives a watch face through lifecycle states, visibility, broadcasts and touch.
 * It casts itself to VideoPlayerEngine, FrameVideoEngine, CalendarFaceView, ComplicationWatchFace
 * and ComplicationWatchFaceBase, so the concrete instance must be all of these or a ClassCastException
 * follows.
 */
@SuppressLint("HandlerLeak")
public abstract class WatchFaceEngine implements BalanceModeObserver
    .BalanceModeListener {
    private static final String TAG = "WatchFaceEngine";
    public Context context;
    public Calendar calendar;
    public View clockView;
    public View videoView;
    /**
     * Read from the system "lockscreen" setting in performCreate and then updated by lock screen
     * events; only the value 1 counts as lock screen on, which maps to uiMode 1.
     */
    public int lockScreenState;
    /**
     * Set by user visibility events; it is one of the three conditions isInteractive requires.
     */
    public boolean userVisible;
    /**
     * Set by cover events and cleared when the face becomes invisible, so a hidden face always
     * comes back uncovered until the next cover event.
     */
    public boolean coveredByView;
    public BalanceModeObserver settingsObserver;
    /**
     * Last result of isInteractive stored by updateActiveStatus; play or pause happens only when
     * the new result differs from this one.
     */
    public boolean active;
    /**
     * Set to 60000 ms (one minute) in the constructor.
     */
    public long tickIntervalMillis;
    public boolean scrolling;
    /**
     * 1 while the lock screen is on, otherwise 0; each complication drawable receives it through
     * setUiMode.
     */
    public int uiMode;
    /**
     * Guards notifyFirstFrame so the layout callback hears about the first frame once; it is set
     * only when a callback exists, so a draw before the callback is attached does not use it up.
     */
    public boolean drawNotified;

    /**
     * Receives default providers and complication activation in performCreate and deactivation in
     * performDestroy; cleared at the end of performDestroy.
     */
    public WatchFaceLayoutView watchFaceCallback;
    /**
     * State starts at 0, which matches none of the named states, so isActiveState is false and the
     * first call of each perform method passes its guard.
     */
    public WatchFaceEngine(Context context) {
        this.calendar = Calendar.getInstance(TimeZone.getDefault());
        this.tickIntervalMillis = TimeUnit.MINUTES.toMillis(1);
        this.state = 0;
        this.context = context;
        this.clockView = new ClockView(context);
        // The cast succeeds only when the concrete engine is a VideoPlayerEngine; the player view
        // is created here, before performCreate configures audio focus and loads video.
        VideoPlayerEngine player = (VideoPlayerEngine) this;
        player.playerView = new VideoView(context);
        if (player.playerView == null) {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[initVideoView] mVideoView is null!");
            player.playerView = new VideoWatchFaceView(player.context);
        }
        // Each listener forwards to the engine method of the same name, so prepare, completion,
        // error and info events from the video view reach the engine's player code.
        player.playerView.setOnPreparedListener(mediaPlayer -> player.onPrepared(mediaPlayer));
        player.playerView.setOnCompletionListener(mediaPlayer -> player.onCompletion(mediaPlayer));
        player.playerView.setOnErrorListener((mediaPlayer, what, extra) -> player.onError(mediaPlayer, what, extra));
        player.playerView.setOnInfoListener((mediaPlayer, what, extra) -> player.onInfo(mediaPlayer, what, extra));
        // The same player instance is exposed as a plain View for layout.
        this.videoView = player.playerView;
    }

    /**
     * Visibility and cover events break out of the switch and reach updateActiveStatus at the end;
     * broadcast, scroll, lock screen and unknown events return without changing the active flag.
     */
    public void dispatchEvent(int eventType, Bundle eventArgs) {
        switch (eventType) {
            case Constants.WatchFace.EVENT_TYPE_USER_VISIBILITY_CHANGE: {
                this.userVisible = eventArgs.getBoolean("extra_event_user_visibility");
                if (this.coveredByView && !this.userVisible) {
                    this.coveredByView = false;
                }
                SdkDebugLog.d(TAG, this.getClass().getSimpleName() + " user visible " + this.userVisible);
                break;
            }
            case Constants.WatchFace.EVENT_TYPE_BROADCAST_RECEIVED: {
                Intent intent = eventArgs.getParcelable("extra_event_broadcast_data");
                if (intent == null) {
                    return;
                }
                SdkDebugLog.d(TAG, this.getClass().getSimpleName() + " handle broadcast " + intent.getAction());
                // Broadcast handling is posted to the main thread, so dispatchEvent returns before
                // the calendar or views change and all view work happens on the main thread.
                AppExecutors.getInstance().mainThread().execute(() -> {
                    switch (intent.getAction()) {
                        case "android.intent.action.TIME_TICK": {
                            // A tick only resyncs the calendar's time zone; this branch posts no
                            // redraw.
                            this.isActiveState();
                            this.calendar.setTimeZone(TimeZone.getDefault());
                            break;
                        }
                        // The calendar takes the new default zone and the face is redrawn only in
                        // the Started, Resumed or Paused state.
                        case "android.intent.action.TIMEZONE_CHANGED": {
                            this.calendar.setTimeZone(TimeZone.getDefault());
                            this.refreshIfRunning();
                            break;
                        }
                        case "android.intent.action.TIME_SET": {
                            // Time set and date change both move the calendar to the current
                            // clock; onDraw sets the time again, so the redraw shows the new time.
                            this.calendar.setTimeInMillis(System.currentTimeMillis());
                            this.refreshIfRunning();
                            break;
                        }
                        case "android.intent.action.DATE_CHANGED": {
                            this.calendar.setTimeInMillis(System.currentTimeMillis());
                            this.refreshIfRunning();
                            break;
                        }
                        case "android.intent.action.LOCALE_CHANGED": {
                            // Every complication drawable is told about the new locale before the
                            // animator host refreshes.
                            VideoPlayerEngine player = (VideoPlayerEngine) this;
                            for (int complicationId : player.complicationIds) {
                                player.complicationDrawables.get(complicationId).onLocaleChanged();
                            }
                            if (player.helper != null) {
                                player.helper.refresh();
                            }
                            break;
                        }
                        case "android.intent.action.SCREEN_ON": {
                            // With animations on and balance mode off, the animator's thread and
                            // handler are rebuilt if performDestroy released them, then the
                            // animator starts; screenOff is cleared in every case.
                            FrameVideoEngine engine = (FrameVideoEngine) this;
                            if (engine.animationEnabled) {
                                engine.updateAnimationState();
                                if (!engine.settingsObserver.balanceMode) {
                                    AnimatorHost host = engine.helper;
                                    if (host != null) {
                                        FrameAnimator animator = host.animator;
                                        if (animator != null) {
                                            // Recreate the animator thread if it was released
                                            if (animator.handler == null || animator.thread == null) {
                                                animator.thread = new HandlerThread("WFAnimatorThread");
                                                animator.thread.start();
                                                animator.handler = new Handler(animator.thread.getLooper(),
                                                        new FrameAnimator.AnimatorCallback(animator));
                                            }
                                            // A positive delay sends message 1 to the animator's
                                            // callback later, for example 300 gives a start after
                                            // 300 ms; zero or a negative delay starts at once.
                                            int startDelay = animator.startDelay;
                                            if (startDelay > 0) {
                                                Handler handler = animator.handler;
                                                if (handler != null) {
                                                    handler.sendEmptyMessageDelayed(1, startDelay);
                                                } else {
                                                    animator.start();
                                                }
                                            } else {
                                                animator.start();
                                            }
                                        }
                                    }
                                }
                            }
                            SdkDebugLog.d(engine.getClass().getSimpleName(), "[onScreenOn]");
                            engine.screenOff = false;
                            break;
                        }
                        case "android.intent.action.SCREEN_OFF": {
                            // With animations on and balance mode off, a running animator is
                            // stopped and each layer is cancelled and reset, so the next screen on
                            // starts layers from their initial state.
                            FrameVideoEngine engine = (FrameVideoEngine) this;
                            if (engine.animationEnabled) {
                                engine.updateAnimationState();
                                if (!engine.settingsObserver.balanceMode) {
                                    AnimatorHost host = engine.helper;
                                    if (host != null) {
                                        FrameAnimator animator = host.animator;
                                        if (animator != null && animator.running) {
                                            animator.stop();
                                            animator.running = false;
                                            ArrayList<FrameAnimator.Layer> layers = animator.layers;
                                            if (layers != null) {
                                                for (FrameAnimator.Layer layer : layers) {
                                                    layer.cancel();
                                                    layer.reset();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // screenOff is set before the balance mode check, so the flag stays
                            // correct even when balance mode skips the frame change.
                            engine.screenOff = true;
                            if (engine.settingsObserver.balanceMode) {
                                SdkDebugLog.d(engine.getClass().getSimpleName(),
                                        "[onScreenOff] isBalanceMode, return!");
                                break;
                            }
                            SdkDebugLog.d(engine.getClass().getSimpleName(), "[onScreenOff] playVideoWhenActive() = + " + true
                                    + ", playVideoWhenScreenOn() = " + true);
                            // performStop makes the same call with the arguments swapped.
                            engine.showFrame(true, false);
                            break;
                        }
                        default:
                            break;
                    }
                });
                return;
            }
            case Constants.WatchFace.EVENT_TYPE_SCROLL_CHANGE: {
                // Any nonzero scroll state counts as scrolling; this case returns, so scrolling
                // never changes the active flag.
                boolean isScrolling = eventArgs.getInt("extra_event_scroll_state") != 0;
                if (this.scrolling != isScrolling) {
                    this.scrolling = isScrolling;
                }
                return;
            }
            case Constants.WatchFace.EVENT_TYPE_ON_COVER: {
                // The cover type is only logged; the visibility alone drives coveredByView and
                // then updateActiveStatus.
                int newType = eventArgs.getInt("extra_event_cover_type");
                boolean newVisibility = eventArgs.getBoolean("extra_event_cover_visibility");
                SdkDebugLog.d(TAG, this.getClass().getSimpleName() + " is covered by view " + newType + " " + newVisibility);
                this.coveredByView = newVisibility;
                break;
            }
            case Constants.WatchFace.EVENT_TYPE_LOCK_SCREEN_STATE_CHANGE: {
                // A missing key reads as 0. If the state is unchanged nothing happens; uiMode
                // changes only when the on or off result flips, for example 0 to 1 gives uiMode 1,
                // each drawable updated and a redraw, while 2 to 0 leaves uiMode 0 and touches
                // nothing.
                int stateFromEvent = eventArgs.getInt("extra_event_lock_screen_state", 0);
                SdkDebugLog.d(TAG, this.getClass().getSimpleName() + " lock screen state " + stateFromEvent);
                if (this.lockScreenState == stateFromEvent) {
                    return;
                }
                this.lockScreenState = stateFromEvent;
                int tmpUiMode = this.isLockScreenOn() ? 1 : 0;
                if (this.uiMode != tmpUiMode) {
                    this.uiMode = tmpUiMode;
                    ComplicationWatchFace face = (ComplicationWatchFace) this;
                    for (int complicationId : face.complicationIds) {
                        face.complicationDrawables.get(complicationId).setUiMode(this.uiMode);
                    }
                    this.clockView.postInvalidate();
                }
                return;
            }
            default:
                return;
        }
        // Reached only from the user visibility and cover cases.
        this.updateActiveStatus();
    }

    /**
     * Idempotent: a second call while already Created returns at once. The state is set first,
     * then the observer, complications, providers, animator, video, cache entry, paints, layout
     * values and bitmaps, and finally provider defaults and activation through the callback.
     */
    public final void performCreate() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performCreate] old state=" + this.state);
        if (this.state == CreatedState) {
            return;
        }
        this.state = CreatedState;
        this.lockScreenState = android.provider.Settings.System.getInt(this.context.getContentResolver(), "lockscreen", 0);
        // Same rule as isLockScreenOn: only 1 gives uiMode 1.
        this.uiMode = this.lockScreenState == 1 ? 1 : 0;
        this.settingsObserver = new BalanceModeObserver(this.context);
        // The engine is added as a balance mode listener and the observer is registered for the
        // balance mode URI without descendants; performDestroy undoes both.
        BalanceModeObserver observer = this.settingsObserver;
        if (observer.listeners == null) {
            observer.listeners = new ArrayList<>();
        }
        observer.listeners.add(this);
        observer.context.getContentResolver().registerContentObserver(BalanceModeObserver.balanceModeUri, false, observer);

        CalendarFaceView face = (CalendarFaceView) this;
        // Ids, data map and drawables are sized to the config count; ids keep config order and
        // drawables are keyed by id.
        face.complicationIds = new int[face.complicationConfigs.size()];
        face.complicationDataMap = new SparseArray<>(face.complicationConfigs.size());
        face.complicationDrawables = new SparseArray<>(face.complicationConfigs.size());
        for (int index = 0; index < face.complicationConfigs.size(); index++) {
            ComplicationConfig config = face.complicationConfigs.get(index);
            face.complicationIds[index] = config.getId();
            // Color.parseColor throws IllegalArgumentException for a color string it cannot parse;
            // state is already CreatedState at that point, so a repeat call returns at the guard.
            ComplicationDrawable drawable = new ComplicationDrawable.Builder(face.context)
                    .setFixedColor(Color.parseColor(config.getFixedColor()))
                    .setChangeStyleEnabled(config.isChangeStyleEnabled())
                    .setChangeProviderEnabled(config.isChangeProviderEnabled())
                    .setBackgroundEnabled(config.isBgEnabled()).setIsStub(config.isStub())
                    .setMode(config.getProviderMode()).build();
            drawable.setBounds(config.getBounds(face.context));
            drawable.setStyle(face.watchFaceConfig.getCurrentStyleConfig().getColor());
            drawable.setUiMode(face.uiMode);
            // The face is the drawable callback, so drawables report back to this engine.
            drawable.setCallback(face);
            // With duplicate config ids the later drawable replaces the earlier one in the map
            // while complicationIds keeps both entries, so loops over the ids visit that drawable
            // twice.
            face.complicationDrawables.put(face.complicationIds[index], drawable);
        }
        List<ComplicationAP> providers = new ArrayList<>();
        List<ComplicationConfig> configs = face.complicationConfigs;
        if (configs != null) {
            for (ComplicationConfig config : configs) {
                providers.add(new ComplicationAP(config.getId(), config.getProviderId(), config.getProviderMode()));
            }
        }
        // With no configs, complicationSlots keeps whatever value it already had.
        if (providers.size() != 0) {
            // New providers are appended to any existing list and complicationSlots is rebuilt
            // from the whole list, for example one existing entry plus two configs gives three
            // slot ids.
            face.complicationAps.addAll(providers);
            List<ComplicationAP> registered = face.complicationAps;
            int[] ids;
            if (registered == null) {
                ids = new int[0];
            } else {
                ids = new int[registered.size()];
                for (int index = 0; index < registered.size(); index++) {
                    ids[index] = registered.get(index).getComplicationId();
                }
            }
            face.complicationSlots = ids;
        }
        if (face.animationEnabled) {
            // The host exists only when animations are enabled; screen events and performDestroy
            // check it for null.
            face.helper = new AnimatorHost(face.context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // VideoView.setAudioFocusRequest exists from API 26; AUDIOFOCUS_NONE keeps playback
            // from requesting audio focus.
            face.playerView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        // With these flags onDraw draws the last frame bitmap when it is present.
        face.showFirstFrame = false;
        face.showLastFrame = true;
        face.loadVideo();
        WatchFaceCache cache = WatchFaceCache.getInstance();
        String faceId = face.getWatchFaceKey();
        // The edit handle is keyed by watch face key and is removed under the same key in
        // performDestroy.
        cache.views.put(faceId, face.editHandle);
        // Used for the digit and colon bitmaps; bitmap filtering smooths their scaling into the
        // target rects.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setFilterBitmap(true);
        face.timePaint = paint;
        face.textPaint = new TextPaint();
        face.textPaint.setAntiAlias(true);
        face.textPaint.setColor(face.context.getColor(ColorRes.colorText));
        face.textPaint.setTextSize(ResourcesUtil.getDimension(face.context, DimenRes.textsize));
        // Centre alignment makes weekX and monthX the horizontal centres of the week and date
        // text.
        face.textPaint.setTextAlign(Paint.Align.CENTER);
        face.textPaint.setTypeface(FontUtils.getFont(face.context, "fonts/Nunito-ExtraBold.ttf"));
        // Dimension values are truncated to whole pixels.
        face.weekX = (int) ResourcesUtil.getDimension(face.context, DimenRes.newyeartiger_week_left);
        face.weekY = (int) ResourcesUtil.getDimension(face.context, DimenRes.newyeartiger_week_top);
        face.monthX = (int) ResourcesUtil.getDimension(face.context, DimenRes.newyeartiger_month_left);
        face.monthY = (int) ResourcesUtil.getDimension(face.context, DimenRes.newyeartiger_month_top);
        // These rects are the destinations in onDraw, so each digit and colon bitmap is scaled to
        // fit its rect.
        face.hourRect1 = face.getDimenRect(DimenRes.newyeartiger_hour_left1, DimenRes.newyeartiger_hour_top1,
                DimenRes.newyeartiger_hour_width1, DimenRes.newyeartiger_hour_height1);
        face.hourRect2 = face.getDimenRect(DimenRes.newyeartiger_hour_left2, DimenRes.newyeartiger_hour_top2,
                DimenRes.newyeartiger_hour_width2, DimenRes.newyeartiger_hour_height2);
        face.minuteRect1 = face.getDimenRect(DimenRes.newyeartiger_minute_left1, DimenRes.newyeartiger_minute_top1,
                DimenRes.newyeartiger_minute_width1, DimenRes.newyeartiger_minute_height1);
        face.minuteRect2 = face.getDimenRect(DimenRes.newyeartiger_minute_left2, DimenRes.newyeartiger_minute_top2,
                DimenRes.newyeartiger_minute_width2, DimenRes.newyeartiger_minute_height2);
        face.colonRect = face.getDimenRect(DimenRes.newyeartiger_colon_left2, DimenRes.newyeartiger_colon_top2,
                DimenRes.newyeartiger_colon_width2, DimenRes.newyeartiger_colon_height2);
        Resources resources = face.context.getResources();
        // One slot per digit 0 to 9, filled lazily in onDraw; the colon bitmap is decoded now.
        face.digitBitmaps = new Bitmap[10];
        face.colonBitmap = BitmapFactory.decodeResource(face.context.getResources(), FaceDrawableIds.ic_number_colon);
        // monthNames is indexed by the zero-based Calendar.MONTH and weekNames by DAY_OF_WEEK
        // minus 1, so the arrays need at least 12 and 7 entries.
        face.monthNames = resources.getStringArray(CalendarIconIds.month_number_small);
        face.weekNames = resources.getStringArray(CalendarIconIds.week_str_small);

        // Every provider entry is sent to the callback as a default, then all slots are activated;
        // with no callback set at this point neither happens and nothing here retries.
        ComplicationWatchFaceBase providerFace = (ComplicationWatchFaceBase) this;
        List<ComplicationAP> providerList = providerFace.complicationAps;
        if (providerList != null) {
            for (ComplicationAP ap : providerList) {
                int complicationId = ap.getComplicationId();
                int providerId = ap.getProviderId();
                int mode = ap.getMode();
                WatchFaceLayoutView callback = providerFace.watchFaceCallback;
                if (callback != null) {
                    callback.setDefaultComplicationProvider(complicationId, providerId, mode);
                }
            }
        }
        int[] activeIds = providerFace.complicationSlots;
        WatchFaceLayoutView callback = providerFace.watchFaceCallback;
        if (callback != null) {
            callback.activateComplications(activeIds);
        }
        DensityUtil.getScreenWidth(this.context);
        DensityUtil.getScreenHeight(this.context);
    }

    /**
     * Idempotent like performCreate; it detaches from balance mode, deactivates the slots
     * activated in performCreate, removes the cache entry, then releases the retriever, animator
     * threads and the video thread.
     */
    public final void performDestroy() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performDestroy] old state=" + this.state);
        if (this.state == DestroyedState) {
            return;
        }
        this.state = DestroyedState;
        List<BalanceModeObserver.BalanceModeListener> listeners = this.settingsObserver.listeners;
        if (listeners != null) {
            listeners.remove(this);
        }
        BalanceModeObserver observer = this.settingsObserver;
        observer.context.getContentResolver().unregisterContentObserver(observer);

        ComplicationWatchFaceBase providerFace = (ComplicationWatchFaceBase) this;
        int[] activeIds = providerFace.complicationSlots;
        WatchFaceLayoutView callback = providerFace.watchFaceCallback;
        if (callback != null) {
            // Deactivation has to happen before watchFaceCallback is cleared below, because it
            // goes through that callback.
            callback.deactivateComplications(activeIds);
        }

        FrameVideoEngine engine = (FrameVideoEngine) this;
        SdkDebugLog.d(engine.getClass().getSimpleName(), "[onDestroy]");
        WatchFaceCache cache = WatchFaceCache.getInstance();
        String faceId = engine.getWatchFaceKey();
        cache.views.remove(faceId);
        engine.watchFaceCallback = null;
        ProviderInfoRetriever retriever = engine.providerInfoRetriever;
        if (retriever != null) {
            retriever.release();
        }
        AnimatorHost host = engine.helper;
        if (host != null) {
            AnimatorRegistry registry = host.registry;
            if (registry != null) {
                // Each animator is stopped, loses its handler and has its looper quit; a later
                // screen on event rebuilds the thread because handler or thread is null.
                for (FrameAnimator animator : registry.animators) {
                    animator.stop();
                    animator.handler = null;
                    HandlerThread animatorThread = animator.thread;
                    if (animatorThread != null && animatorThread.getLooper() != null) {
                        animator.thread.getLooper().quit();
                        animator.thread = null;
                    }
                }
            }
        }
        Handler handler = engine.threadHandler;
        if (handler != null) {
            // A null token removes every pending callback and message, so queued video work does
            // not run after destroy.
            handler.removeCallbacksAndMessages(null);
        }
        engine.threadHandler = null;
        HandlerThread playerThread = engine.videoThread;
        // The looper is quit and the thread dropped only when it exists and has a looper.
        if (playerThread != null && playerThread.getLooper() != null) {
            engine.videoThread.getLooper().quit();
            engine.videoThread = null;
        }
    }

    /**
     * Idempotent. State is set to StartedState just before the check, so isActiveState is true
     * here and a fresh 257 message with false as its object is always posted after any pending one
     * is removed.
     */
    public final void performStart() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performStart] old state=" + this.state);
        if (this.state == StartedState) {
            return;
        }
        this.state = StartedState;
        this.clockView.postInvalidate();
        this.messageHandler.removeMessages(257);
        if (this.isActiveState()) {
            Message.obtain(this.messageHandler, 257, false).sendToTarget();
        }
        // Started is not Resumed, so isInteractive is false and a previously active face becomes
        // inactive.
        this.updateActiveStatus();
    }

    /**
     * Removes pending 257 messages. Outside balance mode and with the screen on, the current video
     * is stopped if a URI was set, the frame is switched and the video is loaded again; with the
     * screen off the video is left as is.
     */
    public final void performStop() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performStop] old state=" + this.state);
        if (this.state == StoppedState) {
            return;
        }
        this.state = StoppedState;
        this.messageHandler.removeMessages(257);
        FrameVideoEngine engine = (FrameVideoEngine) this;
        if (engine.settingsObserver.balanceMode) {
            SdkDebugLog.d(engine.getClass().getSimpleName(), "[onStop] isBalanceMode, return!");
        } else {
            SdkDebugLog.d(engine.getClass().getSimpleName(), "[onStop] mScreenOff = " + engine.screenOff);
            if (!engine.screenOff) {
                if (engine.settingsObserver.balanceMode) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[stopCurrentVideo] isBalanceMode, return!");
                } else if (engine.videoUriSet) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[stopCurrentVideo]");
                    // The stop runs later through postRunnable, while both flags are cleared now
                    // on the calling thread.
                    engine.postRunnable(() -> engine.stopVideo());
                    engine.videoUriSet = false;
                    engine.videoPlaying = false;
                } else {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[stopCurrentVideo] mSetVideoURI is false, return!");
                }
                engine.showFrame(false, true);
                engine.loadVideo();
            }
        }
        // Stopped is not Resumed, so the face turns inactive if it was active.
        this.updateActiveStatus();
    }

    /**
     * Resumed is the only state in which isInteractive can return true.
     */
    public final void performResume() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performResume] old state=" + this.state);
        if (this.state == ResumedState) {
            return;
        }
        this.state = ResumedState;
        this.updateActiveStatus();
    }

    public final void performPause() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performPause] old state=" + this.state);
        if (this.state == PausedState) {
            return;
        }
        this.state = PausedState;
        this.updateActiveStatus();
    }

    /**
     * Back from the editor, where the style may have changed: the face is redrawn.
     */
    public void performBackFromEdit() {
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[performBackFromEdit] state=" + this.state);
        this.clockView.postInvalidate();
    }

    /**
     * Acts only on a change of the active flag. For example Resumed, visible and not covered gives
     * true, and playCurrentVideo runs unless balance mode is on; becoming inactive posts
     * pauseVideo only when a video URI was set.
     */
    public void updateActiveStatus() {
        boolean newActive = this.isInteractive();
        if (this.active == newActive) {
            return;
        }
        // The flag is recorded even in balance mode, and onBalanceModeChanged in this class is
        // empty, so leaving balance mode does not by itself start playback.
        this.active = newActive;
        SdkDebugLog.d(TAG, this.getClass().getSimpleName() + "[updateActiveStatus] active status changed " + this.active);
        if (this.active) {
            FrameVideoEngine engine = (FrameVideoEngine) this;
            if (engine.settingsObserver.balanceMode) {
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onActive] isBalanceMode, return!");
            } else {
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onActive] playVideoWhenActive() = " + true
                        + ", playVideoWhenScreenOn() = " + true
                        + ", mScreenOff = " + engine.screenOff
                        + ", isInPausedState() = " + engine.isPaused());
                engine.playCurrentVideo();
            }
        } else {
            FrameVideoEngine engine = (FrameVideoEngine) this;
            if (engine.settingsObserver.balanceMode) {
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onInActive] isBalanceMode, return!");
            } else {
                engine.needPauseWhenInActive();
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onInActive] needPauseWhenInActive() = " + true);
                engine.needPauseWhenInActive();
                if (engine.settingsObserver.balanceMode) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[pauseCurrentVideo] isBalanceMode, return!");
                } else if (engine.videoUriSet) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[pauseCurrentVideo]");
                    // Pausing keeps videoUriSet, unlike the stop path in performStop, so a later
                    // activation can resume the same video.
                    engine.postRunnable(() -> engine.pauseVideo());
                } else {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[pauseCurrentVideo] mSetVideoURI is false, return!");
                }
            }
        }
    }

    /**
     * Redraws only in the Started, Resumed or Paused state; Created, Stopped, Destroyed and the
     * initial 0 skip it.
     */
    public final void refreshIfRunning() {
        if (this.isActiveState()) {
            this.clockView.postInvalidate();
        }
    }

    /**
     * Started, Resumed and Paused count as running; a face can be running without being
     * interactive.
     */
    public boolean isActiveState() {
        return this.state == StartedState || this.state == ResumedState || this.state == PausedState;
    }

    /**
     * All three must hold: Resumed, not covered by another view, and visible to the user.
     */
    public boolean isInteractive() {
        return this.state == ResumedState && !this.coveredByView && this.userVisible;
    }

    /**
     * Each perform method only compares with its own target state, so no order is enforced, for
     * example performResume can follow performCreate directly.
     */
    private static final int CreatedState = 1;
    private static final int StartedState = 2;
    private static final int ResumedState = 3;
    private static final int PausedState = 4;
    private static final int StoppedState = 5;
    private static final int DestroyedState = 6;
    public int state;

    /**
     * Created during field initialization, before the constructor body, and used for message 257
     * in performStart and performStop.
     */
    public final Handler messageHandler = new FrameHandler(this);

    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared on up and move.
     */
    public float downRawX;
    public float downRawY;
    /**
     * A tap is an up at exactly the raw down point within 400 ms of the down time, for example
     * down at (120.0, 80.0) and up there 350 ms later is a tap, while 400 ms later or at (120.5,
     * 80.0) it is not.
     */
    public final void handleTouchEvent(View view, MotionEvent event) {
        boolean click = false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                this.downRawX = event.getRawX();
                this.downRawY = event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                long downTime = event.getDownTime();
                long upTime = event.getEventTime();
                // Exact float equality, so any movement at all rules out a tap.
                if (rawX == this.downRawX && rawY == this.downRawY && upTime - downTime < 400L) {
                    click = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float rawX = event.getRawX();
                float rawY = event.getRawY();
                // A long press is cancelled as soon as raw x or raw y differs from the down point.
                if (rawX == this.downRawX && rawY == this.downRawY) break;
                view.cancelLongPress();
                break;
            }
        }
        if (click) {
            // Hit testing uses view-relative coordinates, while tap detection above used raw
            // screen coordinates.
            int x = (int) event.getX();
            int y = (int) event.getY();
            event.getEventTime();
            ComplicationWatchFace face = (ComplicationWatchFace) this;
            String faceId = face.getWatchFaceKey();
            boolean intercept = false;
            // A tap on a complication opens its provider instead of reaching the face
            for (int complicationId : face.complicationIds) {
                // The first drawable whose onTap returns true takes the tap; later complications
                // are not tested.
                if (!face.complicationDrawables.get(complicationId).onTap(x, y)) {
                    continue;
                }
                int[] ids = {complicationId};
                // The retriever is created and initialised on the first complication tap and
                // reused afterwards; performDestroy releases it.
                if (face.providerInfoRetriever == null) {
                    face.providerInfoRetriever = new ProviderInfoRetriever(face.context, Executors.newCachedThreadPool());
                    face.providerInfoRetriever.init();
                }
                // The watch face key is passed both to the callback and as the key of the lookup.
                face.providerInfoRetriever.retrieveProviderInfo(new ComplicationInfoCallback(face, faceId), faceId, ids);
                intercept = true;
                break;
            }
            if (intercept) {
                SdkDebugLog.d(TAG, "[dispatchClickEvent] intercept click event");
            } else {
                // Reached only when no complication took the tap; the return value is ignored.
                this.onTapAt(x, y);
            }
        }
    }

    /**
     * Hook for taps outside complications; the default handles nothing.
     */
    public boolean onTapAt(int x, int y) {
        return false;
    }

    public boolean isLockScreenOn() {
        return this.lockScreenState == 1;
    }

    /**
     * Empty in this class; balance mode is instead read directly from the observer on each path.
     */
    public void onBalanceModeChanged() {
    }

    /**
     * Inner view that reads the engine's fields; every postInvalidate in the engine ends in this
     * onDraw.
     */
    class ClockView extends View {
        public ClockView(Context context) {
            super(context);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The calendar is set to the current time on every draw, so the shown time is fresh
            // even without a tick; the zone comes from the last setTimeZone call.
            calendar.setTimeInMillis(System.currentTimeMillis());
            CalendarFaceView face = (CalendarFaceView) WatchFaceEngine.this;
            // The first frame wins when its flag is set and its bitmap exists; otherwise the last
            // frame is drawn if flagged and loaded.
            if (face.showFirstFrame && face.firstFrameBitmap != null) {
                canvas.drawBitmap(face.firstFrameBitmap, null, face.firstFrameRect, face.paint);
            } else if (face.showLastFrame) {
                if (face.lastFrameBitmap != null) {
                    canvas.drawBitmap(face.lastFrameBitmap, null, face.lastFrameRect, face.paint);
                }
            }
            // Complications are drawn over the frame bitmap and under the time digits and text.
            for (int complicationId : face.complicationIds) {
                face.complicationDrawables.get(complicationId).draw(canvas);
            }
            Calendar time = face.calendar;
            // Hour and minute digits: [hour tens, hour units, minute tens, minute units]
            int[] digits = new int[4];
            int minute = time.get(Calendar.MINUTE);
            // In 24-hour mode 7 gives [0, 7] and 19 gives [1, 9].
            if (DateFormat.is24HourFormat(face.context)) {
                int hour = time.get(Calendar.HOUR_OF_DAY);
                if (hour < 10) {
                    digits[0] = 0;
                } else {
                    digits[0] = hour / 10;
                }
                digits[1] = hour % 10;
            } else {
                // Calendar.HOUR is 0 to 11, so 0 shows as 12, 7 as [0, 7], and 10 or 11 take tens
                // digit 1.
                int hour = time.get(Calendar.HOUR);
                if (hour == 0) {
                    digits[0] = 1;
                    digits[1] = 2;
                } else if (hour < 10) {
                    digits[0] = 0;
                    digits[1] = hour % 10;
                } else {
                    digits[0] = 1;
                    digits[1] = hour % 10;
                }
            }
            // For example minute 5 gives [0, 5] and 42 gives [4, 2].
            if (minute < 10) {
                digits[2] = 0;
            } else {
                digits[2] = minute / 10;
            }
            digits[3] = minute % 10;
            // Digit bitmaps are decoded on first use
            for (int digit : digits) {
                // Each digit bitmap is looked up by the name "ic_number_" plus the digit, decoded
                // on its first use and kept for later draws.
                if (face.digitBitmaps[digit] == null) {
                    face.digitBitmaps[digit] = BitmapFactory.decodeResource(face.context.getResources(),
                            face.getDrawableId(face.context, "ic_number_" + digit));
                }
            }
            // Bitmaps are scaled into the rects from performCreate, hour digits then minute
            // digits, then the colon.
            canvas.drawBitmap(face.digitBitmaps[digits[0]], null, face.hourRect1, face.timePaint);
            canvas.drawBitmap(face.digitBitmaps[digits[1]], null, face.hourRect2, face.timePaint);
            canvas.drawBitmap(face.digitBitmaps[digits[2]], null, face.minuteRect1, face.timePaint);
            canvas.drawBitmap(face.digitBitmaps[digits[3]], null, face.minuteRect2, face.timePaint);
            canvas.drawBitmap(face.colonBitmap, null, face.colonRect, face.timePaint);
            int dayOfWeek = face.calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 for Sunday to 7, so index 0 is Sunday.
            canvas.drawText(face.weekNames[dayOfWeek - 1], face.weekX, face.weekY, face.textPaint);
            int dayOfMonth = face.calendar.get(Calendar.DAY_OF_MONTH);
            // Single-digit days get a leading zero, for example March 3 draws monthNames[2] +
            // "/03".
            String dayText = (dayOfMonth <= 9 ? "0" : "") + dayOfMonth;
            int month = face.calendar.get(Calendar.MONTH);
            canvas.drawText(face.monthNames[month] + "/" + dayText, face.monthX, face.monthY, face.textPaint);
            // Nothing here resets the flag, so the first frame is reported once per engine, on the
            // first draw after a callback exists.
            if (!WatchFaceEngine.this.drawNotified) {
                WatchFaceLayoutView callback = WatchFaceEngine.this.watchFaceCallback;
                if (callback != null) {
                    WatchFaceEngine.this.drawNotified = true;
                    callback.notifyFirstFrame();
                }
            }
        }
    }
}
