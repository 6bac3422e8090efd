/*
 * Carries the date text color of a watch face style between processes as a Parcelable holding one
 * string. writeToParcel writes mColor, and the Parcel constructor reached through CREATOR reads it
 * back, so a null color stays null.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The date text of a style (WatchFaceStyleConfig.mDateTextConfig): its color as "#RRGGBB".
 */
public class WatchFaceDateTextConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceDateTextConfig> CREATOR = new Parcelable.Creator<WatchFaceDateTextConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceDateTextConfig createFromParcel(Parcel parcel) {
            return new WatchFaceDateTextConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceDateTextConfig[] newArray(int size) {
            return new WatchFaceDateTextConfig[size];
        }
    };
    /**
     * The color as "#RRGGBB"; nothing in this class checks the format.
     */
    public String mColor;

    public WatchFaceDateTextConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Only one string is written, so there is no file descriptor to flag.
        return 0;
    }

    @Override
    public String toString() {
        return "WatchFaceDateTextConfig{mColor='" + this.mColor + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mColor);
    }

    public WatchFaceDateTextConfig(Parcel parcel) {
        this.mColor = parcel.readString();
    }
}
