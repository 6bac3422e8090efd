/*
 * Draws a battery icon from two named paths of a vector resource: a frame and a progress stroke
 * trimmed to the battery percentage. The constructor loads the vector and creates the paints.
 * setBounds then scales both paths into the bounds, sizes the progress stroke and sets mHasInit.
 * Until that has run, draw does nothing. Each draw reads the current percentage and style, set
 * through setBatteryProgress and setStyle.
 */
package com.heytap.wearable.support.watchface.complications.rendering.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.rendering.ComplicationStyle;

public class BatteryVectorDrawable extends Drawable {
    public static final String TAG = "BatteryVectorDrawable";
    public static final String PATH_BATTERY_FRAME = "battery_frame";
    public static final String PATH_BATTERY_PROGRESS = "battery_progress";
    /**
     * Color.TRANSPARENT is 0, so this default style is in colorful mode until setStyle replaces
     * it.
     */
    public ComplicationStyle mCurStyle = new ComplicationStyle(Color.TRANSPARENT);

    public VectorDrawableCompatLocal mDrawable;
    public Context mContext;
    public PathMeasure mBatteryProgressMeasures;
    public Paint mPaint;
    public Paint mPainProgress;
    public Path mBatteryProgressPath;
    public Path mBatteryFramePath;
    /**
     * Stroke thickness in the vector's own units. setBounds multiplies it by the vertical scale so
     * the bar thickens with the drawable.
     */
    public float mBatteryHeight;
    public int mBatteryProgress;
    /**
     * Set only at the end of setBounds, after both paths exist. If the vector failed to load,
     * setBounds returns early and draw keeps skipping.
     */
    public boolean mHasInit;

    public BatteryVectorDrawable(Context context) {
        mContext = context;
        mBatteryHeight = context.getResources().getDimension(R.dimen.x20);
        init();
    }

    private void drawBatteryFrame(Canvas canvas) {
        // In colorful mode, the frame and the progress both use a fixed resource color instead of
        // the style's primary.
        if (mCurStyle.isColorfulStyle()) {
            mPaint.setColor(mContext.getColor(R.color.battery_widget_default_color_def));
        } else {
            mPaint.setColor(mCurStyle.getPrimaryColor());
        }
        canvas.drawPath(mBatteryFramePath, mPaint);
    }

    private void drawBatteryProgress(Canvas canvas) {
        final float length = mBatteryProgressMeasures.getLength();
        mBatteryProgressPath.reset();
        // Trim the progress path to the current battery percentage
        final float stop = length * mBatteryProgress * 0.01f;
        mBatteryProgressMeasures.getSegment(0, stop, mBatteryProgressPath, true);
        if (mCurStyle.isColorfulStyle()) {
            mPainProgress.setColor(mContext.getColor(R.color.battery_widget_default_color_def));
        } else {
            mPainProgress.setColor(mCurStyle.getPrimaryColor());
        }
        canvas.drawPath(mBatteryProgressPath, mPainProgress);
    }

    private void init() {
        mDrawable = VectorDrawableCompatLocal.create(mContext.getResources(),
                R.drawable.ic_battery_widget, null);
        // A failed load leaves mDrawable null, which setBounds checks before touching the vector.
        if (mDrawable != null) {
            mDrawable.setAllowCaching(true);
        }
        mBatteryProgressMeasures = new PathMeasure();
        initPaints();
    }

    private void initPaints() {
        mPaint = new Paint();
        mPainProgress = new Paint();
        mPaint.setAntiAlias(true);
        mPainProgress.setAntiAlias(true);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mHasInit) {
            return;
        }
        drawBatteryFrame(canvas);
        drawBatteryProgress(canvas);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    public void setBatteryProgress(int batteryProgress) {
        mBatteryProgress = batteryProgress;
    }

    public void setStyle(ComplicationStyle style) {
        mCurStyle = style;
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        if (mDrawable == null) {
            SdkDebugLog.e(TAG, "[setBounds] mDrawable is null");
            return;
        }
        // Scale factors map the vector's intrinsic size onto the bounds. For example, bounds 100 ×
        // 50 over a 50 × 25 vector give scales 2 and 2, so the stroke becomes twice
        // mBatteryHeight.
        final float width = bounds.right - bounds.left;
        final float height = bounds.bottom - bounds.top;
        final float widthScale = width / (mDrawable.getIntrinsicWidth());
        final float heightScale = height / (mDrawable.getIntrinsicHeight());
        final Matrix matrix = new Matrix();
        // Scaling is applied before translation, so paths are scaled around the origin and then
        // moved to the bounds' top-left corner.
        matrix.postScale(widthScale, heightScale);
        matrix.postTranslate(bounds.left, bounds.top);
        mPainProgress.setStrokeWidth(mBatteryHeight * heightScale);
        mPainProgress.setStyle(Paint.Style.STROKE);
        // Looks the two paths up by the names in the constants above, so they must match the path
        // names in the vector resource.
        final VectorDrawableCompatLocal.VFullPath batteryFramePath =
                (VectorDrawableCompatLocal.VFullPath) mDrawable.getTargetByName(PATH_BATTERY_FRAME);
        final VectorDrawableCompatLocal.VFullPath batteryProgressPath =
                (VectorDrawableCompatLocal.VFullPath) mDrawable.getTargetByName(PATH_BATTERY_PROGRESS);
        Path srcPath = new Path();
        mBatteryFramePath = new Path();
        mBatteryProgressPath = new Path();
        batteryFramePath.toPath(srcPath);
        mBatteryFramePath.addPath(srcPath, matrix);
        srcPath.reset();
        batteryProgressPath.toPath(srcPath);
        mBatteryProgressPath.addPath(srcPath, matrix);
        // Remeasures after every bounds change, so the length used in drawBatteryProgress matches
        // the scaled path.
        mBatteryProgressMeasures.setPath(mBatteryProgressPath, false);
        mHasInit = true;
    }
}
