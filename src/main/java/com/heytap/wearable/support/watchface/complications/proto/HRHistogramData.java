/*
 * Moves a heart-rate histogram through a Parcel. The outer object writes the latest reading and
 * its timestamp, then the item list through writeTypedList; each HRHistogramItem writes its time
 * index, minimum and maximum. Reading follows the same order, and createTypedArrayList calls the
 * item CREATOR once for each element. Both Parcel constructors must read their fields in exactly
 * the order their writeToParcel writes them.
 */
package com.heytap.wearable.support.watchface.complications.proto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A day of heart-rate ranges plus the latest reading, carried as the parcel data of a
 * TYPE_HR_HISTOGRAM complication. The latest timestamp is in seconds; each item's time index is
 * the minute of the day it covers.
 */
public class HRHistogramData implements Parcelable {
    public static final Creator<HRHistogramData> CREATOR = new Creator<HRHistogramData>() {
        @Override
        public HRHistogramData createFromParcel(Parcel parcel) {
            return new HRHistogramData(parcel);
        }

        @Override
        public HRHistogramData[] newArray(int size) {
            return new HRHistogramData[size];
        }
    };

    public int mLatestHR;
    public long mLatestHRTimestamp;
    /**
     * May be null: writeTypedList writes -1 for a null list and createTypedArrayList returns null
     * for it; otherwise the items come back in a new ArrayList.
     */
    public List<HRHistogramItem> mHistoryHRs;

    public HRHistogramData(int latestHR, long latestHRTimestamp, List<HRHistogramItem> historyHRs) {
        mLatestHR = latestHR;
        mLatestHRTimestamp = latestHRTimestamp;
        mHistoryHRs = historyHRs;
    }

    public HRHistogramData(Parcel in) {
        mLatestHR = in.readInt();
        mLatestHRTimestamp = in.readLong();
        // The item CREATOR must be passed in, because a typed list carries only each item's fields
        // and no class names.
        mHistoryHRs = in.createTypedArrayList(HRHistogramItem.CREATOR);
    }

    public int getLatestHR() {
        return mLatestHR;
    }

    public long getLatestHRTimestamp() {
        return mLatestHRTimestamp;
    }

    public List<HRHistogramItem> getHistoryHRs() {
        return mHistoryHRs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mLatestHR);
        dest.writeLong(mLatestHRTimestamp);
        // Each element is written with a presence flag before its fields, so a null element comes
        // back as null.
        dest.writeTypedList(mHistoryHRs);
    }

    /** The lowest and highest heart rate measured in one minute of the day. */
    public static class HRHistogramItem implements Parcelable {
        public static final Creator<HRHistogramItem> CREATOR = new Creator<HRHistogramItem>() {
            @Override
            public HRHistogramItem createFromParcel(Parcel parcel) {
                return new HRHistogramItem(parcel);
            }

            @Override
            public HRHistogramItem[] newArray(int size) {
                return new HRHistogramItem[size];
            }
        };

        /**
         * For 13:05 the index is 13 * 60 + 5 = 785.
         */
        public int mTimeIndex;
        public int mMin;
        public int mMax;

        public HRHistogramItem(int timeIndex, int min, int max) {
            mTimeIndex = timeIndex;
            mMin = min;
            mMax = max;
        }

        public HRHistogramItem(Parcel in) {
            mTimeIndex = in.readInt();
            mMin = in.readInt();
            mMax = in.readInt();
        }

        public int getTimeIndex() {
            return mTimeIndex;
        }

        public int getMin() {
            return mMin;
        }

        public int getMax() {
            return mMax;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three ints, which the Parcel constructor reads back in this same order.
            dest.writeInt(mTimeIndex);
            dest.writeInt(mMin);
            dest.writeInt(mMax);
        }
    }
}
