/*
 * Adds still first and last frames, tap handling and a playback gate on top of the video player
 * engine. loadVideo works out the two frame bitmaps, preferring a drawable id found by the
 * subclass's getDrawableId, and then queues setVideoURI for the raw video on the video control
 * thread. Playback starts through playCurrentVideo, which checks balance mode, whether the URI is
 * marked set and whether the face is active before posting playVideo to that same thread. The
 * showFirstFrame and showLastFrame flags are shared with the player callbacks, which clear them
 * and redraw the clock view once video rendering starts. clickable is set again by onPrepared and
 * onCompletion, and onTapAt clears it.
 */
package watchface.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import launcher.bridge.WatchFaceCache;

public abstract class FrameVideoEngine extends VideoPlayerEngine {
    public final WatchFaceCache.ViewHandle editHandle = new EditStateListener(this);
    /**
     * Source rectangle of the first frame bitmap. It is set to the full bitmap size (0, 0, width,
     * height) each time a new bitmap decodes, and keeps its old value when decoding returns null.
     */
    public final Rect firstFrameRect = new Rect();
    public final Rect lastFrameRect = new Rect();
    public final Paint paint = new Paint();
    public String firstFramePath;
    public Bitmap firstFrameBitmap;
    /**
     * Drawable id of the first frame bitmap that was last decoded. loadVideo compares the
     * looked-up id against it so the same resource is not decoded twice. It is 0 until a resource
     * is found.
     */
    public int firstFrameResId;
    public String lastFramePath;
    public Bitmap lastFrameBitmap;
    public int lastFrameResId;
    public boolean firstPrepared;
    /**
     * Set by onPrepared, not by setVideoURI. Once it is true, loadVideo returns at once and
     * playCurrentVideo stops refusing on the URI check.
     */
    public boolean videoUriSet;
    public boolean videoPlaying;
    public boolean showFirstFrame;
    public boolean showLastFrame;
    /**
     * True while a tap may start playback. onPrepared and onCompletion set it, and onTapAt clears
     * it before it starts the video.
     */
    public boolean clickable;
    public boolean screenOff;
    /**
     * Off for this face: performCreate builds the AnimatorHost only when this is set.
     */
    public boolean animationEnabled;

    /**
     * Static form of the balance-mode check that the other methods and the player callbacks read
     * directly from settingsObserver.
     */
    public static boolean isBalanceMode(FrameVideoEngine engine) {
        return engine.settingsObserver.balanceMode;
    }

    public abstract boolean playVideoWhenActive();

    /**
     * Looks a drawable up by name; 0 when there is none.
     */
    public abstract int getDrawableId(Context context, String name);

    public boolean needPauseWhenInActive() {
        return true;
    }

    /**
     * On screen on and off the animation goes back to its first frame before the animator is
     * started or stopped.
     */
    public void updateAnimationState() {
        if (this.helper != null) {
            this.helper.refresh();
        }
    }

    public boolean loopingEnabled() {
        return true;
    }

    public boolean playVideoWhenCreate() {
        return false;
    }

    public boolean canClickWhenPlaying() {
        return false;
    }

    /**
     * An id of 0 logs a warning and returns null without touching resources. inScaled is off, so
     * the bitmap keeps its stored pixel size instead of being scaled for screen density.
     */
    public final Bitmap getBitmapFromResources(int resId) {
        if (resId == 0) {
            SdkDebugLog.w(getClass().getSimpleName(), "[getBitmapFromResources] resourceId is 0");
            return null;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inScaled = false;
        return BitmapFactory.decodeResource(this.context.getResources(), resId, opts);
    }

    /**
     * Returns null for a null path or for a file that cannot be opened. A failure to close the
     * stream is only logged, and the decoded bitmap is still returned; that bitmap is null when
     * the data is not an image.
     */
    public final Bitmap getBitmapFromFile(String path) {
        if (path == null) {
            SdkDebugLog.e("VideoViewWatchFaceEngine", "[getBitmapFromFile] filePath is null");
            return null;
        }
        File file = new File(path);
        try {
            FileInputStream inputStream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
            try {
                inputStream.close();
            } catch (IOException e) {
                SdkDebugLog.e("VideoViewWatchFaceEngine", "[getBitmapFromFile] " + e);
            }
            return bitmap;
        } catch (FileNotFoundException e) {
            SdkDebugLog.e("VideoViewWatchFaceEngine", "[getBitmapFromFile] " + e);
            return null;
        }
    }

    /**
     * The checks run in order: balance mode, URI set, then active. The first check that fails logs
     * and returns. On success, playVideo runs on the video control thread, where it checks
     * playerState again.
     */
    public final void playCurrentVideo() {
        if (this.settingsObserver.balanceMode) {
            SdkDebugLog.d(getClass().getSimpleName(), "[playCurrentVideo] isBalanceMode, return!");
        } else if (!this.videoUriSet) {
            SdkDebugLog.d(getClass().getSimpleName(), "[playCurrentVideo] mSetVideoURI is false, return!");
        } else if (!this.active) {
            SdkDebugLog.d(getClass().getSimpleName(), "[playCurrentVideo] isActive() is false, return!");
        } else {
            SdkDebugLog.d(getClass().getSimpleName(), "[playCurrentVideo]");
            postRunnable(new Runnable() {
                @Override
                public final void run() {
                    FrameVideoEngine.this.playVideo();
                }
            });
        }
    }

    /**
     * Can be called from any thread, but it hands setVideoURI to the video control thread.
     */
    public final void loadVideo() {
        if (this.videoUriSet) {
            SdkDebugLog.d(getClass().getSimpleName(), "[loadVideo] mSetVideoURI is true, return!");
            return;
        }
        SdkDebugLog.d(getClass().getSimpleName(), "[loadVideo]");
        int firstResId = getDrawableId(this.context, "fun_first_frame_newyeartiger");
        // With no drawable, the file-path branch is taken only for a non-empty firstFramePath.
        // Otherwise the previous bitmap and rect stay as they were.
        if (firstResId == 0) {
            if (!this.firstFramePath.equals("")) {
                this.firstFramePath = "";
                this.firstFrameBitmap = getBitmapFromFile(this.firstFramePath);
                if (this.firstFrameBitmap != null) {
                    this.firstFrameRect.set(0, 0, this.firstFrameBitmap.getWidth(), this.firstFrameBitmap.getHeight());
                }
            }
        } else if (this.firstFrameResId != firstResId) {
            this.firstFrameResId = firstResId;
            this.firstFrameBitmap = getBitmapFromResources(this.firstFrameResId);
            if (this.firstFrameBitmap != null) {
                this.firstFrameRect.set(0, 0, this.firstFrameBitmap.getWidth(), this.firstFrameBitmap.getHeight());
            }
        }

        // Same resolution as for the first frame, applied to the last frame fields.
        int lastResId = getDrawableId(this.context, "fun_last_frame_newyeartiger");
        if (lastResId == 0) {
            if (!this.lastFramePath.equals("")) {
                this.lastFramePath = "";
                this.lastFrameBitmap = getBitmapFromFile(this.lastFramePath);
                if (this.lastFrameBitmap != null) {
                    this.lastFrameRect.set(0, 0, this.lastFrameBitmap.getWidth(), this.lastFrameBitmap.getHeight());
                }
            }
        } else if (this.lastFrameResId != lastResId) {
            this.lastFrameResId = lastResId;
            this.lastFrameBitmap = getBitmapFromResources(this.lastFrameResId);
            if (this.lastFrameBitmap != null) {
                this.lastFrameRect.set(0, 0, this.lastFrameBitmap.getWidth(), this.lastFrameBitmap.getHeight());
            }
        }

        String videoPath = "";
        if (this.context.getResources().getIdentifier("newyeartiger", "raw", this.context.getPackageName()) != 0) {
            videoPath = "android.resource://" + this.context.getPackageName() + File.separator + this.context.getResources().getIdentifier("newyeartiger", "raw", this.context.getPackageName());
        }
        final Uri newVideoUri = Uri.parse(videoPath);
        // setVideoURI runs on the video control thread, so its playerState write is ordered with
        // the player callbacks that are posted there.
        postRunnable(new Runnable() {
            @Override
            public final void run() {
                FrameVideoEngine.this.setVideoURI(newVideoUri);
            }
        });
    }

    /**
     * Stores the requested visibility of each still frame and redraws only if at least one flag
     * changed. For example, calling showFrame(true, false) twice in a row invalidates once.
     */
    public final void showFrame(boolean showFirstFrame, boolean showLastFrame) {
        SdkDebugLog.d(getClass().getSimpleName(), "[showFrame] mShowFirstFrame = " + this.showFirstFrame + ", showFirstFrame = " + showFirstFrame + ", mShowLastFrame = " + this.showLastFrame + ", showLastFrame = " + showLastFrame);
        boolean update = false;
        if (this.showFirstFrame != showFirstFrame) {
            this.showFirstFrame = showFirstFrame;
            update = true;
        }

        if (this.showLastFrame != showLastFrame) {
            this.showLastFrame = showLastFrame;
            update = true;
        }

        if (update) {
            this.clockView.postInvalidate();
        }
    }

    /**
     * Returns false in every branch. A tap starts playback only outside balance mode and while
     * clickable is true. clickable is cleared first, so further taps are ignored until onPrepared
     * or onCompletion sets it again.
     */
    @Override
    public boolean onTapAt(int x, int y) {
        if (this.settingsObserver.balanceMode) {
            SdkDebugLog.d(getClass().getSimpleName(), "[onClick] isBalanceMode, return!");
            return false;
        }
        SdkDebugLog.d(getClass().getSimpleName(), "[onClick] playVideoWhenClick() = true, canClickWhenPlaying() = false, mClickable = " + this.clickable);
        if (this.clickable) {
            this.clickable = false;
            playCurrentVideo();
            return false;
        }
        return false;
    }

    /**
     * Anti-aliasing and bitmap filtering smooth the frame bitmaps when they are drawn scaled. Both
     * paths start empty, so loadVideo can call equals on them without a null check.
     */
    public FrameVideoEngine(Context context) {
        super(context);
        this.paint.setAntiAlias(true);
        this.paint.setFilterBitmap(true);
        this.firstFramePath = "";
        this.lastFramePath = "";
    }
}
