/*
 * Holds one weather column's temperature, time and icon, and writes them to a Parcel and reads
 * them back, so a column can travel inside complication data between processes. The Parcel
 * constructor reads the fields in the order writeToParcel writes them: temperature, time, then
 * icon.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.graphics.drawable.Icon;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One weather column of a TYPE_WEATHER complication: the temperature shown above the icon and the
 * time shown below it.
 */
public class WeatherComplicationData implements Parcelable {
    public static final Creator<WeatherComplicationData> CREATOR = new Creator<WeatherComplicationData>() {
        @Override
        public WeatherComplicationData createFromParcel(Parcel parcel) {
            return new WeatherComplicationData(parcel);
        }

        @Override
        public WeatherComplicationData[] newArray(int size) {
            return new WeatherComplicationData[size];
        }
    };

    public String mTemperature;
    public String mTime;
    public Icon mIcon;

    public WeatherComplicationData(String temperature, String time, Icon icon) {
        mTemperature = temperature;
        mTime = time;
        mIcon = icon;
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping the two string reads would
     * silently exchange temperature and time.
     */
    public WeatherComplicationData(Parcel in) {
        mTemperature = in.readString();
        mTime = in.readString();
        // The icon is read with Icon's class loader so it can be rebuilt, and a null icon written
        // by writeParcelable reads back as null.
        mIcon = in.readParcelable(Icon.class.getClassLoader());
    }

    public String getTemperature() {
        return mTemperature;
    }

    public String getTime() {
        return mTime;
    }

    public Icon getIcon() {
        return mIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTemperature);
        dest.writeString(mTime);
        dest.writeParcelable(mIcon, flags);
    }

    @Override
    public String toString() {
        return "WeatherComplicationData{mTemperature='" + mTemperature + "', mTime='" + mTime
                + "', mIcon=" + mIcon + '}';
    }
}
