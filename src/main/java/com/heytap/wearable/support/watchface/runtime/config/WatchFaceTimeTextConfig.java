/*
 * Carries the digital time color of a style between processes as a Parcelable holding one string.
 * writeToParcel writes mColor, and the Parcel constructor that CREATOR calls reads it back, so a
 * null color stays null.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The digital time of a style when mTimeStyle is WatchFaceTimeStyleId.TIME_TEXT: its color as
 * "#RRGGBB".
 */
public class WatchFaceTimeTextConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceTimeTextConfig> CREATOR = new Parcelable.Creator<WatchFaceTimeTextConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeTextConfig createFromParcel(Parcel parcel) {
            return new WatchFaceTimeTextConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeTextConfig[] newArray(int size) {
            return new WatchFaceTimeTextConfig[size];
        }
    };
    /**
     * The color as "#RRGGBB"; this class keeps the string as given and parses nothing.
     */
    public String mColor;

    public WatchFaceTimeTextConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Only one string is written, so no file-descriptor flag is reported.
        return 0;
    }

    @Override
    public String toString() {
        return "WatchFaceTimeTextConfig{mColor='" + this.mColor + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mColor);
    }

    public WatchFaceTimeTextConfig(Parcel parcel) {
        this.mColor = parcel.readString();
    }
}
