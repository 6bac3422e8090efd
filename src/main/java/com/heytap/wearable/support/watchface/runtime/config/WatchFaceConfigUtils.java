/*
 * Turns style configs into bitmaps for the engine background and the edit screen. Styles flagged
 * as from sdcard are drawn from a vector drawable: its paths named mainColor, secondColor and
 * thirdColor are refilled from the mColors array in the style's extra JSON, and a time preview
 * image can be drawn over the result. Other styles are decoded directly from a drawable resource
 * or a file path. getEngineBackgroundBitmap and getEditBackgroundBitmap catch failures and fall
 * back to the black bitmap from getDefaultBitmap, so they return a bitmap even for bad input.
 * getEditHandDrawable returns null instead.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorSelectHelper;
import com.heytap.wearable.support.watchface.common.vector.VectorDrawableCompatLocal;

import org.json.JSONArray;
import org.json.JSONObject;

public class WatchFaceConfigUtils {
    /**
     * Key of the int color array in a style's extra JSON, read in order as main, second and third
     * fill colors.
     */
    public static final String COLORS = "mColors";
    public static final String COLOR_BLACK = "#000000";
    public static final String DRAWABLE = "drawable";
    /**
     * The black fallback from getDefaultBitmap has this height, with WIDTH as its width.
     */
    public static final int HEIGHT = 476;
    public static final int INDEX_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int INDEX_2 = 2;
    public static final String MAIN_COLOR = "mainColor";
    /**
     * Substrings matched against the background resource name: "pure_" derives the second and
     * third colors from the first, and "pure_b" switches to the B-category conversion.
     */
    public static final String PURE_B = "pure_b";
    /**
     * Engine backgrounds whose name contains this are not rendered; getEngineBackgroundBitmap
     * returns the black default for them.
     */
    public static final String PURE_D_TAG = "pure_d";
    public static final String PURE_TAG = "pure_";
    public static final String SECOND_COLOR = "secondColor";
    public static final String TAG = "WatchFaceConfigUtils";
    public static final String THIRD_COLOR = "thirdColor";
    /**
     * Key in the extra JSON naming a drawable that is drawn over the edit background.
     */
    public static final String TIME_PRE_VIEW = "mTimePreView";
    public static final int WIDTH = 402;

    /**
     * Inflates the vector resId, recolors its named paths, and rasterizes it at its intrinsic
     * size. If anything throws, it returns the black default instead: a missing mColors array
     * leaves colors null, so its length call throws, and a named target that is not a path fails
     * its cast.
     */
    public static Bitmap createBackgroundVectorBitmap(Context context, String backgroundName, int resId, String extraJson) {
        try {
            VectorDrawableCompatLocal drawable = VectorDrawableCompatLocal.create(context.getResources(), resId, null);
            JSONArray colors = new JSONObject(extraJson).optJSONArray(COLORS);
            drawable.setAllowCaching(false);
            VectorDrawableCompatLocal.VFullPath mainColorPath = (VectorDrawableCompatLocal.VFullPath) drawable.getTargetByName(MAIN_COLOR);
            VectorDrawableCompatLocal.VFullPath secondColorPath = (VectorDrawableCompatLocal.VFullPath) drawable.getTargetByName(SECOND_COLOR);
            VectorDrawableCompatLocal.VFullPath thirdColorPath = (VectorDrawableCompatLocal.VFullPath) drawable.getTargetByName(THIRD_COLOR);
            // These blocks are not exclusive, so with three colors all of them run, and the
            // earlier assignments are repeated with the same values. With exactly two colors, the
            // third path keeps the color from the drawable.
            if (colors.length() > 2) {
                if (mainColorPath != null) {
                    mainColorPath.setFillColor(colors.getInt(0));
                }
                if (secondColorPath != null) {
                    secondColorPath.setFillColor(colors.getInt(1));
                }
                if (thirdColorPath != null) {
                    thirdColorPath.setFillColor(colors.getInt(2));
                }
            }
            if (colors.length() > 1) {
                if (mainColorPath != null) {
                    mainColorPath.setFillColor(colors.getInt(0));
                }
                if (secondColorPath != null) {
                    secondColorPath.setFillColor(colors.getInt(1));
                }
            }
            if (colors.length() > 0) {
                if (mainColorPath != null) {
                    mainColorPath.setFillColor(colors.getInt(0));
                }
                // For "pure_" names, the second and third paths are overwritten with a color
                // converted from the first entry, even when more entries were given. For example,
                // [A, B, C] with "bg_pure_a" ends with main A and both other paths set to
                // getConvertColor(A).
                if (backgroundName != null && backgroundName.contains(PURE_TAG)) {
                    int convertColor = ColorSelectHelper.getConvertColor(colors.getInt(0));
                    if (backgroundName.contains(PURE_B)) {
                        SdkDebugLog.d(TAG, "[createBackgroundVectorBitmap] --> category = b or d");
                        convertColor = ColorSelectHelper.getBCategoryConvertColor(colors.getInt(0));
                    }
                    if (secondColorPath != null) {
                        secondColorPath.setFillColor(convertColor);
                    }
                    if (thirdColorPath != null) {
                        thirdColorPath.setFillColor(convertColor);
                    }
                }
            }
            return drawableToBitmap(drawable);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[createBackgroundVectorBitmap] --> return black bitmap ,message=" + e.getMessage());
            return getDefaultBitmap();
        }
    }

    /**
     * The bitmap takes the drawable's intrinsic size, so a drawable without a positive width and
     * height makes createBitmap throw. The drawable is stretched to fill the whole canvas.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Flags 1 and 2 are Paint's anti-alias and bitmap-filter flags, which smooth edges and
        // scaled images during this draw.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Each call allocates a new opaque black ARGB_8888 bitmap, so callers may keep it or recycle
     * it without affecting others.
     */
    public static Bitmap getDefaultBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor(COLOR_BLACK));
        return bitmap;
    }

    /**
     * For sdcard styles, a named edit background that resolves is decoded as is. Otherwise the
     * engine background vector is recolored, and the mTimePreView drawable is drawn over it when
     * the name is present and resolves. Other styles decode the named edit resource, or the file
     * path when no name is set. A null context, an exception, or a null result from decoding or
     * merging ends in the black default.
     */
    public static Bitmap getEditBackgroundBitmap(Context context, WatchFaceStyleConfig watchFaceStyleConfig) {
        Bitmap bitmap = null;
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                Resources resources = context.getResources();
                if (watchFaceStyleConfig.isFromSdcard()) {
                    String extraJson = watchFaceStyleConfig.getExtraJson();
                    if (watchFaceStyleConfig.getEditBackground() != null) {
                        int identifier = resources.getIdentifier(watchFaceStyleConfig.getEditBackground(), DRAWABLE, packageName);
                        // getIdentifier returns 0 for a name that is not found, so only a positive
                        // id is decoded here.
                        if (identifier > 0) {
                            return BitmapFactory.decodeResource(resources, identifier, new BitmapFactory.Options());
                        }
                    }
                    // The engine background is resolved without checking the id, so an unknown
                    // name reaches createBackgroundVectorBitmap as 0, where inflation fails and
                    // the black default comes back.
                    int engineBackgroundId = resources.getIdentifier(watchFaceStyleConfig.getEngineBackground(), DRAWABLE, packageName);
                    Bitmap backgroundBitmap = createBackgroundVectorBitmap(context, watchFaceStyleConfig.getEngineBackground(), engineBackgroundId, extraJson);
                    String timePreview = new JSONObject(extraJson).optString(TIME_PRE_VIEW);
                    if (TextUtils.isEmpty(timePreview)) {
                        return backgroundBitmap;
                    }
                    int timePreviewId = resources.getIdentifier(timePreview, DRAWABLE, packageName);
                    if (timePreviewId <= 0) {
                        return backgroundBitmap;
                    }
                    // mergeBitmap returns null if either bitmap is missing or recycled, and the
                    // last line turns that into the default.
                    bitmap = mergeBitmap(backgroundBitmap, BitmapFactory.decodeResource(resources, timePreviewId, new BitmapFactory.Options()));
                } else {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (watchFaceStyleConfig.getEditBackground() == null) {
                        SdkDebugLog.v(TAG, "load edit background from path");
                        // decodeFile returns null for a missing or undecodable file, which also
                        // ends in the default.
                        bitmap = BitmapFactory.decodeFile(watchFaceStyleConfig.getEditBackgroundPath(), options);
                    } else {
                        bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(watchFaceStyleConfig.getEditBackground(), DRAWABLE, packageName), options);
                    }
                }
            } catch (Exception e) {
                SdkDebugLog.e(TAG, "[getEditBackgroundBitmap] --> " + e.getMessage());
            }
        }
        return bitmap == null ? getDefaultBitmap() : bitmap;
    }

    /**
     * Looks up the hand drawable by resource name. It returns null when the context or the name is
     * null, or when the lookup throws, for example because the name resolves to id 0. Callers must
     * handle a null result.
     */
    public static Drawable getEditHandDrawable(Context context, WatchFaceStyleConfig watchFaceStyleConfig) {
        Drawable drawable = null;
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                Resources resources = context.getResources();
                String editHandDrawable = watchFaceStyleConfig.getEditHandDrawable();
                return editHandDrawable == null ? drawable : resources.getDrawable(resources.getIdentifier(editHandDrawable, DRAWABLE, packageName), null);
            } catch (Exception e) {
                SdkDebugLog.e(TAG, "[getEditHandDrawable] --> " + e.getMessage());
            }
        }
        return drawable;
    }

    /**
     * Renders the selected style of the config. Sdcard styles whose name contains "pure_d" get
     * plain black, and other sdcard styles get the recolored vector. Non-sdcard styles decode the
     * resource directly. A null context or config, a failed lookup or a null decode result all end
     * in the black default.
     */
    public static Bitmap getEngineBackgroundBitmap(Context context, WatchFaceConfig watchFaceConfig) {
        Bitmap bitmap = null;
        try {
            WatchFaceStyleConfig currentStyleConfig = watchFaceConfig.getCurrentStyleConfig();
            String engineBackground = currentStyleConfig.getEngineBackground();
            int identifier = context.getResources().getIdentifier(engineBackground, DRAWABLE, context.getPackageName());
            if (currentStyleConfig.isFromSdcard()) {
                if (engineBackground.contains(PURE_D_TAG)) {
                    bitmap = getDefaultBitmap();
                } else {
                    bitmap = createBackgroundVectorBitmap(context, engineBackground, identifier, currentStyleConfig.getExtraJson());
                }
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), identifier, new BitmapFactory.Options());
            }
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getEngineBackgroundBitmap] --> " + e.getMessage());
        }
        return bitmap == null ? getDefaultBitmap() : bitmap;
    }

    /**
     * Copies the base into a mutable ARGB_8888 bitmap, so neither input is changed, and draws the
     * whole overlay stretched to the base size. For example, a 200x200 overlay on a 402x476 base
     * covers all 402x476 pixels.
     */
    public static Bitmap mergeBitmap(Bitmap bitmap, Bitmap overlay) {
        if (bitmap != null && !bitmap.isRecycled() && overlay != null && !overlay.isRecycled()) {
            Bitmap merged = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(merged);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            canvas.drawBitmap(overlay, new Rect(0, 0, overlay.getWidth(), overlay.getHeight()), rect, null);
            return merged;
        }
        SdkDebugLog.e(TAG, "[mergeBitmap] --> error");
        return null;
    }
}
