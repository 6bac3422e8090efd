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
 * state2 is set to 2 by setVideoURI, 3 by onPrepared, 4 by playVideo, 5 by pauseVideo, 6 by
 * onCompletion, 0 by stopVideo and -1 by onError. VideoView calls always go to the main thread
 * through mainHandler.
 */
public abstract class VideoPlayerEngine extends ComplicationWatchFace {
    public VideoView videoView2;
    public int state2 = 0;
    public Uri videoUri;
    public boolean isPrepared = false;
    public HandlerThread videoThread = new HandlerThread("VideoControlThread");
    public VideoThreadHandler threadHandler;
    public AnimatorHost helper;
    public final Handler mainHandler;

    /**
     * With no handler, the runnable is dropped and only logged.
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
        boolean stateCorrect = this.state2 == 4 || this.state2 == 5;
        if (stateCorrect) {
            SdkDebugLog.d("VideoViewWatchFaceEngine", "[pauseVideo] isPlaying() = " + this.videoView2.isPlaying());
            if (this.state2 == 4 || this.videoView2.isPlaying()) {
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        VideoPlayerEngine.this.videoView2.pause();
                    }
                });
                // Set before the posted pause() has run on the main thread.
                this.state2 = 5;
                return;
            }
            return;
        }
        SdkDebugLog.w("VideoViewWatchFaceEngine", "[pauseVideo] wrong state, mState = " + this.state2);
    }

    public void playVideo() {
        // Accepted from prepared, playing, paused or completed. After stopVideo (0) or onError
        // (-1), playback needs a fresh setVideoURI and onPrepared.
        boolean stateCorrect = this.state2 == 3 || this.state2 == 4 || this.state2 == 5 || this.state2 == 6;
        if (stateCorrect) {
            if (this.settingsObserver.balanceMode) {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[playVideo] it's in balance mode, so doesn't start video");
            } else {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[playVideo]");
                this.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        VideoPlayerEngine.this.videoView2.start();
                    }
                });
                // Set right away. start() itself runs later on the main thread.
                this.state2 = 4;
            }
        } else {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[playVideo] wrong state, mState = " + this.state2);
        }
    }

    public void stopVideo() {
        boolean stateCorrect = this.state2 == 3 || this.state2 == 4 || this.state2 == 5 || this.state2 == 6 || this.state2 == 7;
        if (stateCorrect) {
            SdkDebugLog.d("VideoViewWatchFaceEngine", "[stopVideo]");
            this.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    VideoPlayerEngine.this.videoView2.stopPlayback();
                }
            });
            // Resets to 0, so later playVideo calls are rejected until a new URI is prepared.
            this.state2 = 0;
        } else {
            SdkDebugLog.w("VideoViewWatchFaceEngine", "[stopVideo] wrong state, mState = " + this.state2);
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not call onCompletion
     * afterwards. The state is set later on the video thread.
     */
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                SdkDebugLog.e("VideoViewWatchFaceEngine", "[onError] what = " + what + ", extra = " + extra);
                state2 = -1;
            }
        });
        return true;
    }

    /**
     * Runs only for FrameVideoEngine subclasses because of the cast. It re-enables tap-to-replay.
     */
    public final void onCompletion(MediaPlayer mp) {
        postRunnable(new Runnable() {
            @Override
            public final void run() {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[onCompletion]");
                state2 = 6;
                FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                SdkDebugLog.d(engine.getClass().getSimpleName(), "[onCompletion] loopingEnabled() = true");
                engine.clickable = true;
            }
        });
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        SdkDebugLog.d("VideoViewWatchFaceEngine", "[onInfo] what = " + what + ", extra = " + extra);
        // 3 is MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START. The still frames stay visible until
        // the first video frame is drawn, so no blank gap shows. Returns true only for this code.
        if (what == 3) {
            postRunnable(new Runnable() {
                @Override
                public final void run() {
                    SdkDebugLog.d("VideoViewWatchFaceEngine", "[onInfo] MEDIA_INFO_VIDEO_RENDERING_START");
                    FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onVideoRenderingStart]");
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[hideAllFrames] mShowFirstFrame = " + engine.showFirstFrame + ", mShowLastFrame = " + engine.showLastFrame);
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

    public final void onPrepared(final MediaPlayer mp) {
        postRunnable(new Runnable() {
            @Override
            public final void run() {
                SdkDebugLog.d("VideoViewWatchFaceEngine", "[onPrepared]");
                state2 = 3;
                // Keeps the video from holding the screen on.
                mp.setScreenOnWhilePlaying(false);
                // Looping is enabled here, after preparation, on every prepare.
                mp.setLooping(true);
                FrameVideoEngine engine = (FrameVideoEngine) VideoPlayerEngine.this;
                engine.videoUriSet = true;
                engine.clickable = true;
                if (engine.settingsObserver.balanceMode) {
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onPrepared] isBalanceMode, return!");
                } else {
                    engine.playVideoWhenCreate2();
                    SdkDebugLog.d(engine.getClass().getSimpleName(), "[onPrepared] playVideoWhenActive() = true, playVideoWhenCreate() = false, mFirstPrepared = " + engine.firstPrepared);
                    engine.playCurrentVideo();
                }
                // Set after the play attempt, so the log above shows whether this was the first
                // preparation.
                engine.firstPrepared = true;
            }
        });
    }

    public boolean isPaused() {
        return this.state2 == 5;
    }

    /**
     * A null URI is ignored and leaves the state unchanged.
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
                videoView2.setVideoURI(videoUri);
            }
        });
        // Set before the posted setVideoURI has reached the view on the main thread.
        this.state2 = 2;
    }

    public VideoPlayerEngine(Context context) {
        super(context);
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not yet running.
        this.videoThread.start();
        this.threadHandler = new VideoThreadHandler(this.videoThread.getLooper());
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    private static class VideoThreadHandler extends Handler {
        public VideoThreadHandler(Looper looper) {
            super(looper);
        }
    }

    public boolean isInteractive2() {
        return true;
    }
}
