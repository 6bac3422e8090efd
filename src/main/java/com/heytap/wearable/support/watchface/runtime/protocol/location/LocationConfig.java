/*
 * Carries a location update between processes as a Parcelable: two doubles for the position, a
 * long timestamp and three place-name strings. writeToParcel writes longitude, latitude, time,
 * city, district and province in that order, and the Parcel constructor reached through CREATOR
 * reads them back in the same order. The two doubles have the same width, so swapping them on only
 * one side would raise no error and would quietly exchange longitude and latitude.
 */
package com.heytap.wearable.support.watchface.runtime.protocol.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The location the launcher sends with ON_LOCATION_DATA_UPDATE: the values that Constants.Location
 * names (longitude, latitude, last update time in milliseconds, city, district, province).
 */
public class LocationConfig implements Parcelable {
    public static final Parcelable.Creator<LocationConfig> CREATOR = new Parcelable.Creator<LocationConfig>() {
        @Override // android.os.Parcelable.Creator
        public LocationConfig createFromParcel(Parcel parcel) {
            return new LocationConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public LocationConfig[] newArray(int size) {
            return new LocationConfig[size];
        }
    };
    /**
     * The default constructor leaves both coordinates at 0.0 until they are set.
     */
    public double mLongitude;
    public double mLatitude;
    /**
     * The time in milliseconds; it stays 0 until set after the default constructor.
     */
    public long mLastUpdateTime;
    /**
     * Any of the three names may be null; each travels as null and is read back as null.
     */
    public String mCity;
    public String mDistrict;
    public String mProvince;

    public LocationConfig() {
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "LocationConfig{mLongitude=" + this.mLongitude + ", mLatitude=" + this.mLatitude
                + ", mLastUpdateTime=" + this.mLastUpdateTime + ", mCity='" + this.mCity + '\''
                + ", mDistrict='" + this.mDistrict + '\'' + ", mProvince='" + this.mProvince + '\'' + '}';
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(this.mLongitude);
        parcel.writeDouble(this.mLatitude);
        parcel.writeLong(this.mLastUpdateTime);
        parcel.writeString(this.mCity);
        parcel.writeString(this.mDistrict);
        parcel.writeString(this.mProvince);
    }

    public LocationConfig(Parcel parcel) {
        this.mLongitude = parcel.readDouble();
        this.mLatitude = parcel.readDouble();
        this.mLastUpdateTime = parcel.readLong();
        this.mCity = parcel.readString();
        this.mDistrict = parcel.readString();
        this.mProvince = parcel.readString();
    }
}
