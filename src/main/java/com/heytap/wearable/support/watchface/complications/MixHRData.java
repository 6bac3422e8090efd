/*
 * Carries one heart-rate card across a Parcel. writeToParcel writes the latest reading, its
 * timestamp and the history array in that order. The Parcel constructor, which CREATOR calls,
 * reads them back in the same order.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Heart-rate card data for TYPE_HEART_RATE_CARD: the latest reading (timestamp in seconds, as in
 * HRHistogramData) together with the recent readings, oldest first, that the card charts.
 */
public class MixHRData implements Parcelable {
    public static final Creator<MixHRData> CREATOR = new Creator<MixHRData>() {
        @Override
        public MixHRData createFromParcel(Parcel parcel) {
            return new MixHRData(parcel);
        }

        @Override
        public MixHRData[] newArray(int size) {
            return new MixHRData[size];
        }
    };

    public int mLatestHR;
    public long mLatestHRTimestamp;
    /**
     * May be null: writeIntArray writes a length of -1 for null, and createIntArray turns that
     * back into null.
     */
    public int[] mHistoryHRs;

    public MixHRData(int latestHR, long latestHRTimestamp, int[] historyHRs) {
        mLatestHR = latestHR;
        mLatestHRTimestamp = latestHRTimestamp;
        mHistoryHRs = historyHRs;
    }

    public MixHRData(Parcel in) {
        mLatestHR = in.readInt();
        mLatestHRTimestamp = in.readLong();
        mHistoryHRs = in.createIntArray();
    }

    public int getLatestHR() {
        return mLatestHR;
    }

    public long getLatestHRTimestamp() {
        return mLatestHRTimestamp;
    }

    /**
     * Returns the array itself, so changes the caller makes to it show up in this object.
     */
    public int[] getHistoryHRs() {
        return mHistoryHRs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor; swapping two writes would misread
        // every field that follows.
        dest.writeInt(mLatestHR);
        dest.writeLong(mLatestHRTimestamp);
        dest.writeIntArray(mHistoryHRs);
    }
}
