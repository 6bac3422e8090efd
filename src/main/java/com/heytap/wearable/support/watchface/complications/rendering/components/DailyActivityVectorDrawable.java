package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

/**
 * Draws the daily activity rings: one ring per item (calories, steps, standby, activity time),
 * outermost first, each a faint full track with the part current/target of it drawn over it. The
 * ring paths are the named paths of a vector, scaled onto the bounds.
 */
public class DailyActivityVectorDrawable extends Drawable {
    public static final String TAG = "DailyActivityVectorDrawable";
    /**
     * Mode 1 is the large card; any other mode is the small complication.
     */
    public static final int MODE_LARGE = 1;
    public static final int ITEMS_SIZE = 4;
    public static final String[] PATH_RINGS = {
            "calories_ring",
            "step_ring",
            "standby_ring",
            "activity_ring",
    };
    /**
     * Ring colours in colourful style, in item order.
     */
    public static final int[] RINGS_COLOR = {
            0xFF01E9A0,
            0xFFFC2DDD,
            0xFFB3FA0D,
            0xFF01C8FF,
    };
    public static final float TRACK_ALPHA = 0.2f;
    public static final float DEFAULT_STROKE_WIDTH_SCALE = 0.3f;

    public Context mContext;
    public VectorDrawableCompatLocal mDrawable;
    public ComplicationStyle mCurStyle = new ComplicationStyle(0);
    public Path[] mRingPaths = new Path[ITEMS_SIZE];
    public PathMeasure[] mRingMeasures = new PathMeasure[ITEMS_SIZE];
    public Path mProgressPath = new Path();
    public Paint mTrackPaint = new Paint();
    public Paint mProgressPaint = new Paint();
    public float[] mProgress = new float[ITEMS_SIZE];
    public float mStrokeWidthScale = DEFAULT_STROKE_WIDTH_SCALE;
    public int mUiMode;
    public boolean mHasInit;

    public DailyActivityVectorDrawable(Context context, int mode) {
        mContext = context;
        int resId = mode == MODE_LARGE ? R.drawable.ic_daily_activity_lager_vector
                : R.drawable.ic_daily_activity_small_vector;
        mDrawable = VectorDrawableCompatLocal.create(context.getResources(), resId, null);
        if (mDrawable != null) {
            mDrawable.setAllowCaching(true);
        }
        initPaint(mTrackPaint);
        initPaint(mProgressPaint);
    }

    private void initPaint(Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void draw(Canvas canvas) {
        // The ring paths exist only once bounds have been set.
        if (!mHasInit) {
            return;
        }
        for (int i = 0; i < ITEMS_SIZE; i++) {
            int color = mCurStyle.isColorfulStyle() ? RINGS_COLOR[i] : mCurStyle.getPrimaryColor();
            mTrackPaint.setColor(ColorUtils.setAlphaComponent(color, TRACK_ALPHA));
            canvas.drawPath(mRingPaths[i], mTrackPaint);
            // ui mode 1 is the privacy mode: only the empty tracks are shown.
            if (mUiMode == 1 || mProgress[i] <= 0) {
                continue;
            }
            mProgressPath.reset();
            mRingMeasures[i].getSegment(0, mRingMeasures[i].getLength() * mProgress[i], mProgressPath, true);
            mProgressPaint.setColor(color);
            canvas.drawPath(mProgressPath, mProgressPaint);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mDrawable == null) {
            SdkDebugLog.e(TAG, "[onBoundsChange] mDrawable is null");
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postScale((float) bounds.width() / mDrawable.getIntrinsicWidth(),
                (float) bounds.height() / mDrawable.getIntrinsicHeight());
        matrix.postTranslate(bounds.left, bounds.top);
        // Each ring is a quarter of the width wide before the scale: at a scale of 0.26, 60 px
        // bounds give 3.9 px rings.
        float strokeWidth = mStrokeWidthScale * bounds.width() / ITEMS_SIZE;
        mTrackPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        Path srcPath = new Path();
        for (int i = 0; i < ITEMS_SIZE; i++) {
            VectorDrawableCompatLocal.VFullPath ring =
                    (VectorDrawableCompatLocal.VFullPath) mDrawable.getTargetByName(PATH_RINGS[i]);
            srcPath.reset();
            ring.toPath(srcPath);
            mRingPaths[i] = new Path();
            mRingPaths[i].addPath(srcPath, matrix);
            // Measured open, so progress runs from the ring's first point, the top.
            mRingMeasures[i] = new PathMeasure(mRingPaths[i], false);
        }
        mHasInit = true;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setStrokeWidthScale(float strokeWidthScale) {
        mStrokeWidthScale = strokeWidthScale;
    }

    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
    }

    public void setUiMode(int uiMode) {
        mUiMode = uiMode;
    }

    /**
     * Each ring shows current/target, capped at a full ring; a target of 0 or less leaves its ring
     * empty. Both arrays hold ITEMS_SIZE values in item order. Example: 250 of 500 kcal fills half
     * the calories ring.
     */
    public void setTargetAndCurrentValues(int[] target, int[] current) {
        for (int i = 0; i < ITEMS_SIZE; i++) {
            if (target[i] <= 0) {
                mProgress[i] = 0;
            } else {
                mProgress[i] = Math.min(1f, (float) current[i] / target[i]);
            }
        }
    }
}
