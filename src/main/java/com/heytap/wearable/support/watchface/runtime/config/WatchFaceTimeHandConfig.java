/*
 * Carries the three hand drawable names of an analog style between processes as a Parcelable.
 * writeToParcel writes the hour, minute and second hands in that order, and the Parcel constructor
 * reached through CREATOR reads them in the same order. The two must change together, or the hands
 * come back swapped.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The hands of a style when mTimeStyle is WatchFaceTimeStyleId.TIME_HAND: the drawable resource
 * names of the hour, minute and second hands.
 */
public class WatchFaceTimeHandConfig implements Parcelable {
    public static final Parcelable.Creator<WatchFaceTimeHandConfig> CREATOR = new Parcelable.Creator<WatchFaceTimeHandConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeHandConfig createFromParcel(Parcel parcel) {
            return new WatchFaceTimeHandConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceTimeHandConfig[] newArray(int size) {
            return new WatchFaceTimeHandConfig[size];
        }
    };
    /**
     * These are resource names, not ids; this class stores them and resolves nothing.
     */
    public String mHourHand;
    public String mMinuteHand;
    public String mSecondHand;

    public WatchFaceTimeHandConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Each name prints between single quotes, and a null name prints as 'null'.
        return "WatchFaceTimeHandConfig{mHourHand='" + this.mHourHand + '\''
                + ", mMinuteHand='" + this.mMinuteHand + '\''
                + ", mSecondHand='" + this.mSecondHand + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Any name left null is written and read back as null.
        parcel.writeString(this.mHourHand);
        parcel.writeString(this.mMinuteHand);
        parcel.writeString(this.mSecondHand);
    }

    public WatchFaceTimeHandConfig(Parcel parcel) {
        this.mHourHand = parcel.readString();
        this.mMinuteHand = parcel.readString();
        this.mSecondHand = parcel.readString();
    }
}
