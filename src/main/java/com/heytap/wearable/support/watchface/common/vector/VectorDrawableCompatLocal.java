package com.heytap.wearable.support.watchface.common.vector;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.PathParser;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

/**
 * A vector drawable read from a compiled &lt;vector&gt; resource whose &lt;path&gt; elements can be
 * looked up by name and recoloured. It reads the vector's size and viewport and each path's name,
 * pathData and fillColor; &lt;group&gt; transforms are not applied, so paths are drawn as written.
 */
public class VectorDrawableCompatLocal extends Drawable {
    public static final String TAG = "VectorDrawableCompatLocal";
    /**
     * Attribute ids in ascending order, as obtainAttributes requires.
     */
    private static final int[] VECTOR_ATTRS = {android.R.attr.height, android.R.attr.width,
            android.R.attr.viewportWidth, android.R.attr.viewportHeight};
    private static final int[] PATH_ATTRS = {android.R.attr.name, android.R.attr.fillColor, android.R.attr.pathData};

    private final List<VFullPath> mPaths = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mWidth;
    private float mHeight;
    private float mViewportWidth;
    private float mViewportHeight;
    private int mAlpha = 255;
    /**
     * Only records the request: this drawable always draws its paths directly.
     */
    private boolean mAllowCaching = true;

    /**
     * Returns null when the resource cannot be read as a vector.
     */
    public static VectorDrawableCompatLocal create(Resources resources, int id, Resources.Theme theme) {
        try (XmlResourceParser parser = resources.getXml(id)) {
            VectorDrawableCompatLocal drawable = new VectorDrawableCompatLocal();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("vector".equals(parser.getName())) {
                    TypedArray a = obtainAttributes(resources, theme, parser, VECTOR_ATTRS);
                    drawable.mHeight = a.getDimension(0, 0);
                    drawable.mWidth = a.getDimension(1, 0);
                    drawable.mViewportWidth = a.getFloat(2, drawable.mWidth);
                    drawable.mViewportHeight = a.getFloat(3, drawable.mHeight);
                    a.recycle();
                } else if ("path".equals(parser.getName())) {
                    TypedArray a = obtainAttributes(resources, theme, parser, PATH_ATTRS);
                    String pathData = a.getString(2);
                    Path path = pathData == null ? new Path() : PathParser.createPathFromPathData(pathData);
                    drawable.mPaths.add(new VFullPath(a.getString(0), path, a.getColor(1, Color.TRANSPARENT)));
                    a.recycle();
                }
            }
            return drawable;
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[create] --> " + e.getMessage());
            return null;
        }
    }

    private static TypedArray obtainAttributes(Resources resources, Resources.Theme theme, XmlResourceParser parser, int[] attrs) {
        return theme == null ? resources.obtainAttributes(parser, attrs) : theme.obtainStyledAttributes(parser, attrs, 0, 0);
    }

    public void setAllowCaching(boolean allowCaching) {
        mAllowCaching = allowCaching;
    }

    /**
     * The first path with this android:name, or null.
     */
    public Object getTargetByName(String name) {
        for (VFullPath path : mPaths) {
            if (name.equals(path.mPathName)) {
                return path;
            }
        }
        return null;
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) mWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) mHeight;
    }

    /**
     * Draws every path in document order, scaled from the viewport onto the bounds.
     */
    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty() || mViewportWidth <= 0 || mViewportHeight <= 0) {
            return;
        }
        int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        canvas.scale(bounds.width() / mViewportWidth, bounds.height() / mViewportHeight);
        for (VFullPath path : mPaths) {
            mPaint.setColor(path.mFillColor);
            mPaint.setAlpha(Color.alpha(path.mFillColor) * mAlpha / 255);
            canvas.drawPath(path.mPath, mPaint);
        }
        canvas.restoreToCount(save);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * One filled &lt;path&gt;, in viewport coordinates.
     */
    public static class VFullPath {
        final String mPathName;
        final Path mPath;
        int mFillColor;

        VFullPath(String pathName, Path path, int fillColor) {
            mPathName = pathName;
            mPath = path;
            mFillColor = fillColor;
        }

        public void setFillColor(int fillColor) {
            mFillColor = fillColor;
        }

        /**
         * Replaces the contents of path with this path's outline.
         */
        public void toPath(Path path) {
            path.set(mPath);
        }
    }
}
