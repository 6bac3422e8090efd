/*
 * Describes one watch face style: the background, edit and hand images to load by resource name or
 * file path, whether it comes from sdcard, its video name and keyframes, its time-display
 * sub-configs and a free-form extra JSON. WatchFaceConfigUtils reads the sdcard flag, the names
 * and the extra JSON to build bitmaps, and WatchFaceConfig falls back to getDefault when its
 * selected index is out of range. The color is stored as a string and parsed on each getColor
 * call. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.common.utils.ColorUtils;

import java.util.Arrays;

public class WatchFaceStyleConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceStyleConfig> CREATOR = new Parcelable.Creator<WatchFaceStyleConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceStyleConfig createFromParcel(Parcel parcel) {
            return new WatchFaceStyleConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceStyleConfig[] newArray(int size) {
            return new WatchFaceStyleConfig[size];
        }
    };
    public static final String TAG = "WatchFaceStyleConfig";
    /**
     * Kept as text and interpreted by getColor, either as a color string such as "#RRGGBB" or as a
     * decimal int.
     */
    public String mColor;
    public WatchFaceDateTextConfig mDateTextConfig;
    public String mEditBackground;
    public String mEditBackgroundPath;
    public String mEditHandDrawable;
    public String mEngineBackground;
    /**
     * JSON text that WatchFaceConfigUtils parses for the mColors array and the mTimePreView
     * drawable name when the style is from sdcard.
     */
    public String mExtraJson;
    /**
     * Chooses, in WatchFaceConfigUtils, between rendering a recolored vector and decoding a plain
     * image.
     */
    public boolean mFromSdcard;
    public int mIndex;
    public String mPreviewResName;
    public WatchFaceTimeFontPackageConfig mTimeFontPackageConfig;
    public WatchFaceTimeHandConfig mTimeHandConfig;
    public int mTimeStyle;
    public WatchFaceTimeTextConfig mTimeTextConfig;
    public WatchFaceTimeTextDiversityConfig mTimeTextDiversityConfig;
    /**
     * Stored and returned as the same array object, with no copy in either direction.
     */
    public int[] mVideoKeyframes;
    public String mVideoName;

    public WatchFaceStyleConfig() {
    }

    /**
     * Returns a new style with the color from ColorUtils.int2RgbString(0), index 0 and an empty
     * preview name; every other field stays null, false or 0. Each call logs an error, so the log
     * shows every time a caller had to fall back.
     */
    public static WatchFaceStyleConfig getDefault() {
        WatchFaceStyleConfig watchFaceStyleConfig = new WatchFaceStyleConfig();
        watchFaceStyleConfig.setColor(ColorUtils.int2RgbString(0));
        watchFaceStyleConfig.setIndex(0);
        watchFaceStyleConfig.setPreviewResName("");
        SdkDebugLog.e(TAG, "[getDefault] --> something wrong, get default style config");
        return watchFaceStyleConfig;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * Tries Color.parseColor first, then a decimal parse. For example, "#FF0000" gives red
     * directly, while "-16777216" fails the first parse and yields 0xFF000000, opaque black. Null,
     * empty or unparsable text gives 0, which cannot be told apart from a stored transparent 0.
     */
    public int getColor() {
        if (TextUtils.isEmpty(this.mColor)) {
            return 0;
        }
        try {
            return Color.parseColor(this.mColor);
        } catch (Exception e) {
            SdkDebugLog.e(TAG, "[getColor] --> parseColor error , mColor=" + this.mColor);
            try {
                return Integer.parseInt(this.mColor);
            } catch (Exception e1) {
                SdkDebugLog.e(TAG, "[getColor] --> parseInt error , mColor=" + this.mColor);
                return 0;
            }
        }
    }

    public WatchFaceDateTextConfig getDateTextConfig() {
        return this.mDateTextConfig;
    }

    public String getEditBackground() {
        return this.mEditBackground;
    }

    public String getEditBackgroundPath() {
        return this.mEditBackgroundPath;
    }

    public String getEditHandDrawable() {
        return this.mEditHandDrawable;
    }

    public String getEngineBackground() {
        return this.mEngineBackground;
    }

    public String getExtraJson() {
        return this.mExtraJson;
    }

    public int getIndex() {
        return this.mIndex;
    }

    public String getPreviewResName() {
        return this.mPreviewResName;
    }

    public WatchFaceTimeFontPackageConfig getTimeFontPackageConfig() {
        return this.mTimeFontPackageConfig;
    }

    public WatchFaceTimeHandConfig getTimeHandConfig() {
        return this.mTimeHandConfig;
    }

    public int getTimeStyle() {
        return this.mTimeStyle;
    }

    public WatchFaceTimeTextConfig getTimeTextConfig() {
        return this.mTimeTextConfig;
    }

    public WatchFaceTimeTextDiversityConfig getTimeTextDiversityConfig() {
        return this.mTimeTextDiversityConfig;
    }

    public int[] getVideoKeyframes() {
        return this.mVideoKeyframes;
    }

    public String getVideoName() {
        return this.mVideoName;
    }

    public boolean isFromSdcard() {
        return this.mFromSdcard;
    }

    public void setColor(String color) {
        this.mColor = color;
    }

    public void setDateTextConfig(WatchFaceDateTextConfig watchFaceDateTextConfig) {
        this.mDateTextConfig = watchFaceDateTextConfig;
    }

    public void setEditBackground(String editBackground) {
        this.mEditBackground = editBackground;
    }

    public void setEditBackgroundPath(String editBackgroundPath) {
        this.mEditBackgroundPath = editBackgroundPath;
    }

    public void setEditHandDrawable(String editHandDrawable) {
        this.mEditHandDrawable = editHandDrawable;
    }

    public void setEngineBackground(String engineBackground) {
        this.mEngineBackground = engineBackground;
    }

    public void setExtraJson(String extraJson) {
        this.mExtraJson = extraJson;
    }

    public void setFromSdcard(boolean fromSdcard) {
        this.mFromSdcard = fromSdcard;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public void setPreviewResName(String previewResName) {
        this.mPreviewResName = previewResName;
    }

    public void setTimeFontPackageConfig(WatchFaceTimeFontPackageConfig watchFaceTimeFontPackageConfig) {
        this.mTimeFontPackageConfig = watchFaceTimeFontPackageConfig;
    }

    public void setTimeHandConfig(WatchFaceTimeHandConfig watchFaceTimeHandConfig) {
        this.mTimeHandConfig = watchFaceTimeHandConfig;
    }

    public void setTimeStyle(int timeStyle) {
        this.mTimeStyle = timeStyle;
    }

    public void setTimeTextConfig(WatchFaceTimeTextConfig watchFaceTimeTextConfig) {
        this.mTimeTextConfig = watchFaceTimeTextConfig;
    }

    public void setTimeTextDiversityConfig(WatchFaceTimeTextDiversityConfig watchFaceTimeTextDiversityConfig) {
        this.mTimeTextDiversityConfig = watchFaceTimeTextDiversityConfig;
    }

    public void setVideoKeyframes(int[] videoKeyframes) {
        this.mVideoKeyframes = videoKeyframes;
    }

    public void setVideoName(String videoName) {
        this.mVideoName = videoName;
    }

    /**
     * Prints every instance field for logging; nested configs print through their own toString,
     * and null values print as "null".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("WatchFaceStyleConfig{mIndex=");
        builder.append(this.mIndex);
        builder.append(", mColor='");
        builder.append(this.mColor).append('\'').append(", mFromSdcard=");
        builder.append(this.mFromSdcard);
        builder.append(", mPreviewResName='");
        builder.append(this.mPreviewResName).append('\'').append(", mEditBackground='");
        builder.append(this.mEditBackground).append('\'').append(", mEditBackgroundPath='");
        builder.append(this.mEditBackgroundPath).append('\'').append(", mEditHandDrawable='");
        builder.append(this.mEditHandDrawable).append('\'').append(", mEngineBackground='");
        builder.append(this.mEngineBackground).append('\'').append(", mVideoName='");
        builder.append(this.mVideoName).append('\'').append(", mVideoKeyframes=");
        builder.append(Arrays.toString(this.mVideoKeyframes));
        builder.append(", mDateTextConfig=");
        builder.append(this.mDateTextConfig);
        builder.append(", mTimeStyle=");
        builder.append(this.mTimeStyle);
        builder.append(", mTimeTextConfig=");
        builder.append(this.mTimeTextConfig);
        builder.append(", mTimeHandConfig=");
        builder.append(this.mTimeHandConfig);
        builder.append(", mTimeTextDiversityConfig=");
        builder.append(this.mTimeTextDiversityConfig);
        builder.append(", mTimeFontPackageConfig=");
        builder.append(this.mTimeFontPackageConfig);
        builder.append(", mExtraJson='");
        builder.append(this.mExtraJson);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mIndex);
        parcel.writeString(this.mColor);
        parcel.writeByte(this.mFromSdcard ? (byte) 1 : (byte) 0);
        parcel.writeString(this.mPreviewResName);
        parcel.writeString(this.mEditBackground);
        parcel.writeString(this.mEditBackgroundPath);
        parcel.writeString(this.mEditHandDrawable);
        parcel.writeString(this.mEngineBackground);
        parcel.writeString(this.mVideoName);
        parcel.writeIntArray(this.mVideoKeyframes);
        parcel.writeParcelable(this.mDateTextConfig, flags);
        parcel.writeInt(this.mTimeStyle);
        parcel.writeParcelable(this.mTimeTextConfig, flags);
        parcel.writeParcelable(this.mTimeHandConfig, flags);
        parcel.writeParcelable(this.mTimeTextDiversityConfig, flags);
        parcel.writeParcelable(this.mTimeFontPackageConfig, flags);
        parcel.writeString(this.mExtraJson);
    }

    /**
     * Reads fields in the order writeToParcel writes them. Each nested config is rebuilt with its
     * own class's loader so that Parcel can find its CREATOR.
     */
    public WatchFaceStyleConfig(Parcel parcel) {
        this.mIndex = parcel.readInt();
        this.mColor = parcel.readString();
        this.mFromSdcard = parcel.readByte() != 0;
        this.mPreviewResName = parcel.readString();
        this.mEditBackground = parcel.readString();
        this.mEditBackgroundPath = parcel.readString();
        this.mEditHandDrawable = parcel.readString();
        this.mEngineBackground = parcel.readString();
        this.mVideoName = parcel.readString();
        this.mVideoKeyframes = parcel.createIntArray();
        this.mDateTextConfig = parcel.readParcelable(WatchFaceDateTextConfig.class.getClassLoader());
        this.mTimeStyle = parcel.readInt();
        this.mTimeTextConfig = parcel.readParcelable(WatchFaceTimeTextConfig.class.getClassLoader());
        this.mTimeHandConfig = parcel.readParcelable(WatchFaceTimeHandConfig.class.getClassLoader());
        this.mTimeTextDiversityConfig = parcel.readParcelable(WatchFaceTimeTextDiversityConfig.class.getClassLoader());
        this.mTimeFontPackageConfig = parcel.readParcelable(WatchFaceTimeFontPackageConfig.class.getClassLoader());
        this.mExtraJson = parcel.readString();
    }
}
