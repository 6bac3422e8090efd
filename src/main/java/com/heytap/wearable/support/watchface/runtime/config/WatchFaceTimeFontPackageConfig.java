/*
 * Carries the font-drawn time settings of a style between processes as a Parcelable of two
 * strings: the font asset path and the color. writeToParcel writes the path first and then the
 * color, and the Parcel constructor reached through CREATOR reads them in that same order.
 * Swapping the order on only one side would put the path into mColor.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The time of a style when mTimeStyle is WatchFaceTimeStyleId.TIME_FONT_PACKAGE: the asset path of
 * the font it is drawn with and its color as "#RRGGBB".
 */
public class WatchFaceTimeFontPackageConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceTimeFontPackageConfig> CREATOR = new Parcelable.Creator<WatchFaceTimeFontPackageConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeFontPackageConfig createFromParcel(Parcel parcel) {
            return new WatchFaceTimeFontPackageConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeFontPackageConfig[] newArray(int size) {
            return new WatchFaceTimeFontPackageConfig[size];
        }
    };
    /**
     * An asset path; this class only stores it and does not check that the file exists.
     */
    public String mFontPath;
    public String mColor;

    public WatchFaceTimeFontPackageConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WatchFaceTimeFontPackageConfig{mFontPath='" + this.mFontPath + '\''
                + ", mColor='" + this.mColor + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Either string may be null; Parcel writes a null string and reads it back as null.
        parcel.writeString(this.mFontPath);
        parcel.writeString(this.mColor);
    }

    public WatchFaceTimeFontPackageConfig(Parcel parcel) {
        this.mFontPath = parcel.readString();
        this.mColor = parcel.readString();
    }
}
