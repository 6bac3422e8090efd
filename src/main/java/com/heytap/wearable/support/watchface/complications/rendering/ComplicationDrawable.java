/*
 * Wraps a ComplicationRender as an Android Drawable. Draw, alpha, color filter and bounds changes
 * are passed on to the render, and each does nothing while no render exists. setComplicationData
 * keeps or replaces the render according to the data type, then pushes the stored ui mode,
 * background flag, bounds and shared style into it, so settings made earlier also reach renders
 * created later. onTap turns the render's tap action into an Intent and starts it with a scale-up
 * animation from the center of the bounds.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;
import com.heytap.wearable.support.watchface.complications.ComplicationData;

public class ComplicationDrawable extends Drawable {
    public static final String TAG = "ComplicationDrawable";
    public Context mContext;
    /**
     * When true, setComplicationData drops the render, so draw and onTap do nothing.
     */
    public boolean mIsStub;
    public ComplicationRender mRender;
    /**
     * One style object shared with whichever render is current. It is changed in place and then
     * handed to the render again.
     */
    public ComplicationStyle mStyle;
    public int mUiMode;
    public static final String EXTRA_CITY_ID = "extra_city_id";
    public static final String EXTRA_COMPLICATION_ID = "EXTRA_COMPLICATION_ID";
    public static final float ZOOM_IN_FACTOR = 0.25f;
    /**
     * Mode 0 enlarges the tap area beyond the bounds (see zoomInBounds); any other value uses the
     * bounds unchanged.
     */
    public int mMode;
    public boolean mBackgroundEnabled;
    public boolean mChangeProviderEnabled;
    public boolean mChangeStyleEnabled;

    private ComplicationDrawable(Builder builder) {
        this.mUiMode = 0;
        this.mContext = builder.mContext;
        this.mRender = builder.mRender;
        this.mChangeStyleEnabled = builder.mChangeStyleEnabled;
        this.mStyle = new ComplicationStyle(-1);
        // The fixed color is applied only when style changes are off. Turning them on later
        // through setChangeStyleEnabled does not undo it.
        if (!this.mChangeStyleEnabled) {
            this.mStyle.updateStyle(builder.mFixedColor);
        }
        this.mChangeProviderEnabled = builder.mChangeProviderEnabled;
        this.mBackgroundEnabled = builder.mBackgroundEnabled;
        this.mIsStub = builder.mIsStub;
        this.mMode = builder.mMode;
    }

    /**
     * Each field keeps its Java default until it is set. An unconfigured build therefore has a
     * zoomed tap area, style changes off and no render until data arrives.
     */
    public static final class Builder {
        public int mFixedColor;
        public boolean mChangeProviderEnabled;
        public boolean mChangeStyleEnabled;
        public boolean mBackgroundEnabled;
        public ComplicationRender mRender;
        public Context mContext;
        public boolean mIsStub;
        public int mMode;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setChangeStyleEnabled(boolean enabled) {
            this.mChangeStyleEnabled = enabled;
            return this;
        }

        public Builder setFixedColor(int color) {
            this.mFixedColor = color;
            return this;
        }

        public Builder setChangeProviderEnabled(boolean enabled) {
            this.mChangeProviderEnabled = enabled;
            return this;
        }

        public Builder setBackgroundEnabled(boolean enabled) {
            this.mBackgroundEnabled = enabled;
            return this;
        }

        public Builder setRender(ComplicationRender render) {
            this.mRender = render;
            return this;
        }

        public Builder setIsStub(boolean isStub) {
            this.mIsStub = isStub;
            return this;
        }

        public Builder setMode(int mode) {
            this.mMode = mode;
            return this;
        }

        public ComplicationDrawable build() {
            return new ComplicationDrawable(this);
        }
    }

    public void setComplicationData(ComplicationData data) {
        if (this.mIsStub) {
            SdkDebugLog.e(TAG, "[setComplicationData] the ComplicationDrawable not need show ui");
            this.mRender = null;
            return;
        }
        // data must be non-null unless this is a stub, because its type is read here. A new render
        // receives the type, the stored ui mode and a back-reference, since it missed every
        // earlier setUiMode call.
        if (this.mRender == null || this.mRender.getType() != data.getType()) {
            SdkDebugLog.e(TAG, "[setComplicationData] create render");
            this.mRender = ComplicationRenderFactory.createRenderer(this.mContext, data.getType());
            // mRender has already been overwritten, so the old render is lost. The drawable stays
            // blank until a later call succeeds.
            if (this.mRender == null) {
                SdkDebugLog.e(TAG, "[setComplicationData] create render occurred exception");
                return;
            }
            this.mRender.setType(data.getType());
            this.mRender.setUiMode(this.mUiMode);
            this.mRender.setComplicationDrawable(this);
        }
        // Runs for reused and new renders alike. Bounds are pushed here because a new render has
        // seen no onBoundsChange.
        this.mRender.setBackgroundEnabled(this.mBackgroundEnabled);
        this.mRender.setBounds(getBounds());
        this.mRender.setComplicationData(data);
        this.mStyle.updateColorfulStyle(data);
        this.mRender.setStyle(this.mStyle);
    }

    /**
     * Stored so that a render created later gets the same mode.
     */
    public void setUiMode(int uiMode) {
        this.mUiMode = uiMode;
        if (this.mRender != null) {
            this.mRender.setUiMode(uiMode);
        }
    }

    public void onLocaleChanged() {
        if (this.mRender != null) {
            this.mRender.onLocaleChanged();
        }
    }

    public void setStyle(int style) {
        SdkDebugLog.d(TAG, new StringBuilder().append("[setStyle] ").append(ColorUtils.int2ArgbString(style)).toString());
        if (!this.mChangeStyleEnabled) {
            SdkDebugLog.d(TAG, "[setStyle] style is disabled");
            return;
        }
        // Without a render, the new colors are only stored and reach the next render through
        // setComplicationData.
        this.mStyle.updateStyle(style);
        if (this.mRender != null) {
            SdkDebugLog.d(TAG, new StringBuilder().append("[setStyle] mCurStyle:").append(String.format("#%08x", this.mStyle.getPrimaryColor())).toString());
            this.mRender.setStyle(this.mStyle);
        }
    }

    /**
     * Returns true once a non-empty action exists and the point lies in the tap area, even if no
     * activity is found. It returns false when a pkg: target has no launch intent.
     */
    public boolean onTap(int x, int y) {
        if (this.mRender == null) {
            return false;
        }
        String tapAction = getTapAction();
        if (!TextUtils.isEmpty(tapAction) && getClickAreaBounds().contains(x, y)) {
            Intent intent = buildTapIntent(tapAction);
            if (intent == null) {
                SdkDebugLog.e(TAG, new StringBuilder().append("[onTap] not found pkg, action=").append(tapAction).toString());
                return false;
            }
            Bundle bundle = this.mRender.getComplicationData().getExtraBundle();
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // Needed when starting from a context that is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions activityOptions = getActivityOptions(this.mRender.getComplicationData());
            // Resolving first avoids ActivityNotFoundException when nothing handles the intent.
            if (this.mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                this.mContext.startActivity(intent, activityOptions.toBundle());
            } else {
                SdkDebugLog.e(TAG, new StringBuilder().append("[onTap] not found activity, action=").append(tapAction).toString());
            }
            return true;
        }
        return false;
    }

    /**
     * Builds an ImageView that is never attached to a window, sized to the bounds and showing the
     * data's icon. It serves only as the source view for the animation. The icon is decoded by
     * resource id from this context's resources.
     */
    private ActivityOptions getActivityOptions(ComplicationData complicationData) {
        ImageView view = new ImageView(this.mContext);
        Icon icon = complicationData.getIcon();
        if (icon != null) {
            view.setImageBitmap(BitmapFactory.decodeResource(this.mContext.getResources(), icon.getResId()));
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(getBounds().width(), getBounds().height());
        lp.leftMargin = (getBounds().right + getBounds().left) / 2;
        lp.topMargin = (getBounds().bottom + getBounds().top) / 2;
        view.setLayoutParams(lp);
        return getActivityOptions(view);
    }

    /**
     * The start point is relative to the source view, and the starting size is zero. For bounds
     * (100,100,200,180), the point is (150,140).
     */
    public ActivityOptions getActivityOptions(ImageView view) {
        int centerX = (getBounds().right + getBounds().left) / 2;
        return ActivityOptions.makeScaleUpAnimation(view, centerX, (getBounds().bottom + getBounds().top) / 2, 0, 0);
    }

    // The action is a flattened component name, a "pkg:" launch target, or a plain intent action.
    private Intent buildTapIntent(String action) {
        Intent intent = new Intent();
        // The slash test comes first, so "pkg:a/b" is treated as a component name. For a pkg:
        // target, the result is null when the package has no launch intent.
        if (action.contains("/")) {
            intent.setComponent(ComponentName.unflattenFromString(action));
        } else if (action.contains("pkg:")) {
            intent = this.mContext.getPackageManager().getLaunchIntentForPackage(action.replace("pkg:", ""));
        } else {
            intent.setAction(action);
        }
        return intent;
    }

    private Rect getClickAreaBounds() {
        return this.mMode == 0 ? zoomInBounds(getBounds()) : getBounds();
    }

    /**
     * Adds a quarter of the width to the left and right and a quarter of the height to the top and
     * bottom, so each dimension becomes 1.5 times as large. For (100,100,200,180), the offsets are
     * 25 and 20, giving (75,80,225,200). The int casts truncate fractions toward zero.
     */
    private Rect zoomInBounds(Rect bounds) {
        int right = bounds.right;
        int left = bounds.left;
        int bottom = bounds.bottom;
        int top = bounds.top;
        float width = (right - left) * ZOOM_IN_FACTOR;
        float height = (bottom - top) * ZOOM_IN_FACTOR;
        Rect clickArea = new Rect();
        clickArea.set((int) (left - width),
                (int) (top - height),
                (int) (right + width),
                (int) (bottom + height));
        return clickArea;
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.mRender != null) {
            this.mRender.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (this.mRender != null) {
            this.mRender.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (this.mRender != null) {
            this.mRender.setColorFilter(cf);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        if (this.mRender != null) {
            this.mRender.setBounds(bounds);
        }
    }

    /**
     * Affects only later setStyle calls; the current style stays as it is.
     */
    public void setChangeStyleEnabled(boolean enabled) {
        this.mChangeStyleEnabled = enabled;
    }

    /**
     * Needs a non-null render. A non-empty jump action text, evaluated at the current time, takes
     * precedence. Otherwise the plain tap action is returned, and a null or empty value makes
     * onTap ignore the tap.
     */
    private String getTapAction() {
        ComplicationData complicationData = this.mRender.getComplicationData();
        if (complicationData == null) {
            return null;
        }
        if (complicationData.getJumpAction() != null) {
            String jumpText = complicationData.getJumpAction().getText(this.mContext, System.currentTimeMillis()).toString();
            if (!TextUtils.isEmpty(jumpText)) {
                return jumpText;
            }
        }
        return complicationData.getTapAction();
    }

    /**
     * Stored as well as passed on, because setComplicationData reapplies it to every render,
     * including ones created later.
     */
    public void setBackgroundEnabled(boolean enabled) {
        this.mBackgroundEnabled = enabled;
        if (this.mRender != null) {
            this.mRender.setBackgroundEnabled(enabled);
        }
    }
}
