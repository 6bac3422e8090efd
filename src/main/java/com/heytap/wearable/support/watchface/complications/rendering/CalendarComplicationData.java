/*
 * Moves one calendar event through a Parcel. writeToParcel writes the title, start, end and
 * all-day int in that order, and the Parcel constructor that CREATOR calls reads them back in the
 * same order. toString prints all four fields for logs.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One calendar event of a TYPE_SCHEDULE_WATCHFACE complication's list. Times are in milliseconds;
 * allDay follows ComplicationData's FIELD_ALL_DAY int.
 */
public class CalendarComplicationData implements Parcelable {
    public static final Creator<CalendarComplicationData> CREATOR = new Creator<CalendarComplicationData>() {
        @Override
        public CalendarComplicationData createFromParcel(Parcel parcel) {
            return new CalendarComplicationData(parcel);
        }

        @Override
        public CalendarComplicationData[] newArray(int size) {
            return new CalendarComplicationData[size];
        }
    };

    /**
     * May be null; writeString and readString carry null through unchanged.
     */
    public String mTitle;
    /**
     * In milliseconds, so for a one-hour event mEndTime - mStartTime is 3600000.
     */
    public long mStartTime;
    public long mEndTime;
    public int mAllDay;

    public CalendarComplicationData(String title, long startTime, long endTime, int allDay) {
        mTitle = title;
        mStartTime = startTime;
        mEndTime = endTime;
        mAllDay = allDay;
    }

    public CalendarComplicationData(Parcel in) {
        mTitle = in.readString();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mAllDay = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor; reading a long where an int was written
        // would shift every later field.
        dest.writeString(mTitle);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mAllDay);
    }

    @Override
    public String toString() {
        return "CalendarComplicationData{mTitle='" + mTitle + "', mStartTime=" + mStartTime
                + ", mEndTime=" + mEndTime + ", mAllDay=" + mAllDay + '}';
    }
}
