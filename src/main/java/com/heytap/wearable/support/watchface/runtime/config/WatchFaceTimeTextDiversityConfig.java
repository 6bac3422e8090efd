/*
 * Carries a style's chosen time text variant, an index and a color, between processes as a
 * Parcelable. writeToParcel writes the int before the string, and the Parcel constructor reached
 * through CREATOR reads them in that order. Reading the string first would misread the bytes of
 * the index.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The time of a style when mTimeStyle is WatchFaceTimeStyleId.TIME_TEXT_DIVERSITY: the index of
 * the chosen time text variant and its color as "#RRGGBB".
 */
public class WatchFaceTimeTextDiversityConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceTimeTextDiversityConfig> CREATOR = new Parcelable.Creator<WatchFaceTimeTextDiversityConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeTextDiversityConfig createFromParcel(Parcel parcel) {
            return new WatchFaceTimeTextDiversityConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeTextDiversityConfig[] newArray(int size) {
            return new WatchFaceTimeTextDiversityConfig[size];
        }
    };
    /**
     * The variant index; no range is checked here, so a value beyond the available variants
     * reaches the reader unchanged.
     */
    public int mIndex;
    /**
     * The color as "#RRGGBB"; it may be null and then travels as null.
     */
    public String mColor;

    public WatchFaceTimeTextDiversityConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "WatchFaceTimeTextDiversityConfig{mIndex=" + this.mIndex
                + ", mColor='" + this.mColor + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mIndex);
        parcel.writeString(this.mColor);
    }

    public WatchFaceTimeTextDiversityConfig(Parcel parcel) {
        this.mIndex = parcel.readInt();
        this.mColor = parcel.readString();
    }
}
