/*
 * Reads a watch face's style file out of the face's own package and turns it into a
 * WatchFaceConfig of style entries and widget entries. getWatchFaceConfig resolves the face's
 * package context and service meta-data, opens the named asset and hands its JSON to parse; any
 * exception on that path yields the default config instead. The single instance is created lazily
 * and holds no state of its own.
 */
package com.heytap.wearable.support.watchface.edit;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.runtime.Constants;
import com.heytap.wearable.support.watchface.runtime.config.ComplicationConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;
import com.heytap.wearable.support.watchface.runtime.config.WatchFaceStyleConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Loads a watch face's styles and widgets from its style file: a JSON asset of the face's package,
 * named by the meta-data Constants.WatchFace.WATCH_FACE_STYLE_FILE of its service.
 */
public class ConfigManager {
    private static final String TAG = "ConfigManager";

    /**
     * volatile lets the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    public volatile static ConfigManager instance;

    public static ConfigManager getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A face with no style file, or one that cannot be read, gets the default config.
     */
    public WatchFaceConfig getWatchFaceConfig(Context context, String packageName, String serviceClassName) {
        try {
            // The package context's assets are those of the face's package, so the style file is
            // looked up there.
            Context faceContext = context.createPackageContext(packageName, 0);
            Bundle metaData = faceContext.getPackageManager().getServiceInfo(
                    new ComponentName(packageName, serviceClassName), PackageManager.GET_META_DATA).metaData;
            // A service with no meta-data at all is treated like one without the style key.
            String styleFile = metaData == null ? null : metaData.getString(Constants.WatchFace.WATCH_FACE_STYLE_FILE);
            if (styleFile == null) {
                SdkDebugLog.w(TAG, "[getWatchFaceConfig] no style file for " + serviceClassName);
                return WatchFaceConfig.getDefaultWatchFaceConfig();
            }
            try (InputStream in = faceContext.getAssets().open(styleFile)) {
                // The whole file is decoded as UTF-8 before parsing; malformed JSON throws and
                // falls through to the default config.
                return parse(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getWatchFaceConfig] " + e);
            return WatchFaceConfig.getDefaultWatchFaceConfig();
        }
    }

    private static WatchFaceConfig parse(JSONObject json) throws Exception {
        ArrayList<WatchFaceStyleConfig> styles = new ArrayList<>();
        JSONArray styleArray = json.getJSONArray("styles");
        for (int i = 0; i < styleArray.length(); i++) {
            JSONObject item = styleArray.getJSONObject(i);
            WatchFaceStyleConfig style = new WatchFaceStyleConfig();
            // A missing index falls back to the entry's position: the third style gets 2.
            style.setIndex(item.optInt("index", i));
            // color is required: a style without it throws, which discards the whole file for the
            // default config.
            style.setColor(item.getString("color"));
            style.setPreviewResName(item.optString("previewResName", ""));
            style.setEditBackground(item.optString("editBackground", null));
            style.setEngineBackground(item.optString("engineBackground", null));
            // extraJson is kept as its JSON text and is null when absent; a value that is not an
            // object throws.
            style.setExtraJson(item.has("extraJson") ? item.getJSONObject("extraJson").toString() : null);
            styles.add(style);
        }
        ArrayList<ComplicationConfig> widgets = new ArrayList<>();
        // widgets is optional: when absent, the loop guard stops at once and the config gets an
        // empty widget list.
        JSONArray widgetArray = json.optJSONArray("widgets");
        for (int i = 0; widgetArray != null && i < widgetArray.length(); i++) {
            JSONObject item = widgetArray.getJSONObject(i);
            ComplicationConfig widget = new ComplicationConfig();
            widget.mId = item.getInt("id");
            widget.mProviderId = item.getInt("providerId");
            // Optional ints default to 0 and optional booleans to false, while id, providerId,
            // fixedColor and bounds are required.
            widget.mProviderMode = item.optInt("providerMode");
            widget.mFixedColor = item.getString("fixedColor");
            widget.mChangeStyleEnabled = item.optBoolean("changeStyleEnabled");
            widget.mChangeProviderEnabled = item.optBoolean("changeProviderEnabled");
            widget.mBgEnabled = item.optBoolean("bgEnabled");
            widget.mStub = item.optBoolean("stub");
            // bounds must be an array of at least four integers in left, top, right, bottom order;
            // extra entries are ignored.
            JSONArray bounds = item.getJSONArray("bounds");
            widget.mLeft = bounds.getInt(0);
            widget.mTop = bounds.getInt(1);
            widget.mRight = bounds.getInt(2);
            widget.mBottom = bounds.getInt(3);
            widgets.add(widget);
        }
        WatchFaceConfig config = new WatchFaceConfig();
        config.setStyles(styles);
        config.setWidgets(widgets);
        return config;
    }
}
