/*
 * Wraps a VideoView behind a small integer state machine held in playerState, and splits the work
 * across two threads. The constructor starts a HandlerThread whose handler runs every task given
 * to postRunnable, and the MediaPlayer callback methods hand their work to it. Each VideoView call
 * is posted to the main looper instead. Every control method checks playerState first and logs and
 * ignores a request the state does not allow. Otherwise it posts the view call and updates the
 * state at once, before the main thread has run it. The callbacks cast this to FrameVideoEngine to
 * set clickable, mark the URI set and hide the still frames.
 */
package watchface.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.VideoView;

import app.watchface.engine.base.ComplicationWatchFace;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

/**
 * playerState is set to 2 by setVideoURI, 3 by onPrepared, 4 by playVideo, 5 by pauseVideo, 6 by
 * onCompletion, 0 by stopVideo and -1 by onError. VideoView calls always go to the main thread
 * through mainHandler.
 */
public abstract class VideoPlayerEngine extends ComplicationWatchFace {
    public VideoView playerView;
    public int playerState = 0;
    public Uri videoUri;
    public boolean isPrepared = false;
    /**
     * Runs every task passed to postRunnable. It is created when the field initializes and started
     * by the constructor.
     */
    public HandlerThread videoThread = new HandlerThread("VideoControlThread");
    public VideoThreadHandler threadHandler;
    public AnimatorHost helper;
    /**
     * Bound to the main looper, so every VideoView call posted through it runs on the UI thread.
     */
    public final Handler mainHandler;

    /**
     * threadHandler stays null until the constructor body runs after super(context). A call made
     * during superclass construction is therefore logged and dropped.
     */
    public final void postRunnable(Runnable runnable) {
        if (this.threadHandler == null) {
            SdkDebugLog.e("VideoViewWatchFaceEngine", "[postRunnable] mHandler is null, return!");
        } else {
            this.threadHandler.post(runnable);
        }
    }

    public void pauseVideo() {
        // Only valid from states 4 or 5. In state 4 a start may still be queued on the main thread,
        // so the pause is posted behind it. In state 5 the view is paused only if it is playing.
        boolean stateCorrect = this.playerState == 4 || this.playerState == 5;
        if (stateCorrect) {
            SdkDebugLog.d("VideoViewWatchFaceEngine", "[pauseVideo] isPlaying() = " + this.playerView.isPlaying());
            if (this.playerState == 4 || this.playerView.isPlaying()) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        VideoPlayerEngine.this.playerView.pause();
                    }
                });
                // The state changes to 5 before the posted pause has run.
                this.playerState = 5;
                return;
            }
            return;
        }
        SdkDebugLog.w("VideoViewWatchFaceEngine", "[pauseVideo] wrong state, mState = " + this.playerState);
    }

    /**
     * Allowed from prepared, playing, paused or completed (3 to 6). In balance mode it only logs
     * and leaves the state unchanged. Calling it while already in state 4 posts another start.
     */
    public void playVideo() {
        boolean stateCorrect = this.playerState == 3 || this.playerState == 4 || this.playerState == 5 || this.playerState == 6;
        if (stateCorrect) {
            if (this.settingsObserver.balanceMode) {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[playVideo] it's in balance mode, so doesn't start video");
            } else {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[playVideo]");
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        VideoPlayerEngine.this.playerView.start();
                    }
                });
                this.playerState = 4;
            }
        } else {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[playVideo] wrong state, mState = " + this.playerState);
        }
    }

    /**
     * Accepted from states 3 upward. After it runs the state is 0, so playVideo refuses until
     * setVideoURI and a new onPrepared bring the state back to 3.
     */
    public void stopVideo() {
        boolean stateCorrect = this.playerState == 3 || this.playerState == 4 || this.playerState == 5 || this.playerState == 6 || this.playerState == 7;
        if (stateCorrect) {
            SdkDebugLog.d("VideoViewWatchFaceEngine", "[stopVideo]");
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    VideoPlayerEngine.this.playerView.stopPlayback();
                }
            });
            this.playerState = 0;
        } else {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[stopVideo] wrong state, mState = " + this.playerState);
        }
    }

    /**
     * Returns true at once so MediaPlayer treats the error as handled. The change to -1 happens
     * later on the video thread. From -1, pauseVideo, playVideo and stopVideo all refuse, and only
     * setVideoURI moves the state on.
     */
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                SdkDebugLog.e("VideoViewWatchFaceEngine", "[onError] what = " + what + ", extra = " + extra);
                playerState = -1;
            }
        });
        return true;
    }

    /**
     * Sets state 6, from which playVideo or stopVideo may run, and sets clickable again so the
     * next tap plays the video.
     */
    public final void onCompletion(MediaPlayer mp) {
        postRunnable(new Runnable() {
            @Override
            public final void run() {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[onCompletion]");
                playerState = 6;
                FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onCompletion] loopingEnabled() = true");
                engine.clickable = true;
            }
        });
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        SdkDebugLog.d("VideoViewWatchFaceEngine", "[onInfo] what = " + what + ", extra = " + extra);
        // The still frames stay visible until the first video frame is drawn, so no blank gap
        // shows. Returns true only for MEDIA_INFO_VIDEO_RENDERING_START.
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            postRunnable(new Runnable() {
                @Override
                public final void run() {
                    SdkDebugLog.d("VideoViewWatchFaceEngine", "[onInfo] MEDIA_INFO_VIDEO_RENDERING_START");
                    FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onVideoRenderingStart]");
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[hideAllFrames] mShowFirstFrame = " + engine.showFirstFrame + ", mShowLastFrame = " + engine.showLastFrame);
                    // Redraws only if a still frame was showing, so repeated rendering-start
                    // events cause no extra invalidation.
                    if (engine.showFirstFrame || engine.showLastFrame) {
                        engine.showFirstFrame = false;
                        engine.showLastFrame = false;
                        engine.clockView.postInvalidate();
                    }
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Runs on the video thread. It moves to state 3, turns looping on and screen-on-while-playing
     * off, marks the URI set and sets clickable. Outside balance mode it then starts playback
     * through playCurrentVideo. firstPrepared becomes true in both branches.
     */
    public final void onPrepared(final MediaPlayer mp) {
        postRunnable(new Runnable() {
            @Override
            public final void run() {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[onPrepared]");
                playerState = 3;
                mp.setScreenOnWhilePlaying(false);
                mp.setLooping(true);
                FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                // Must come before playCurrentVideo below, which returns early while videoUriSet
                // is false.
                engine.videoUriSet = true;
                engine.clickable = true;
                if (engine.settingsObserver.balanceMode) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onPrepared] isBalanceMode, return!");
                } else {
                    engine.playVideoWhenCreate();
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onPrepared] playVideoWhenActive() = true, playVideoWhenCreate() = false, mFirstPrepared = " + engine.firstPrepared);
                    engine.playCurrentVideo();
                }
                engine.firstPrepared = true;
            }
        });
    }

    public boolean isPaused() {
        return this.playerState == 5;
    }

    /**
     * A null uri is ignored with a warning and leaves the state unchanged. Otherwise the uri is
     * stored before the posted view call reads it.
     */
    public void setVideoURI(Uri uri) {
        if (uri == null) {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[setVideoURI] uri is null, return!");
            return;
        }
        SdkDebugLog.d("VideoViewWatchFaceEngine", "[setVideoURI]");
        this.videoUri = uri;
        this.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                playerView.setVideoURI(videoUri);
            }
        });
        this.playerState = 2;
    }

    public VideoPlayerEngine(Context context) {
        super(context);
        // The thread must be started before getLooper is called. getLooper waits for the thread's
        // looper to be ready.
        this.videoThread.start();
        this.threadHandler = new VideoThreadHandler(this.videoThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A plain Handler bound to the video thread's looper. It adds no message handling, so it only
     * runs posted Runnables.
     */
    private static class VideoThreadHandler extends Handler {
        public VideoThreadHandler(Looper looper) {
            super(looper);
        }
    }

    public boolean isInteractive2() {
        return true;
    }
}
