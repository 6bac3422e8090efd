/*
 * Carries one complication slot's settings between processes as a Parcelable. writeToParcel writes
 * the public fields to a Parcel, and the Parcel constructor, called through CREATOR, reads them
 * back in the same order. The getters return the fields unchanged, except getBounds, which packs
 * the four edges into a Rect. Each boolean travels as one byte, 1 or 0, and any non-zero byte
 * reads back as true.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable description of one complication slot of a watch face: its id, the default system
 * provider and mode, the fixed color ("#RRGGBB" or "#AARRGGBB"), the edit flags and its bounds in
 * pixels. The public fields are filled from the face's style file.
 */
public class ComplicationConfig implements Parcelable {
    /**
     * Android's Parcel finds this field by name to rebuild instances: createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Parcelable.Creator<ComplicationConfig> CREATOR = new Parcelable.Creator<ComplicationConfig>() {
        @Override // android.os.Parcelable.Creator
        public ComplicationConfig createFromParcel(Parcel parcel) {
            return new ComplicationConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public ComplicationConfig[] newArray(int size) {
            return new ComplicationConfig[size];
        }
    };
    public int mId;
    public int mProviderId;
    public int mProviderMode;
    public String mFixedColor;
    public boolean mChangeStyleEnabled;
    public boolean mChangeProviderEnabled;
    public boolean mBgEnabled;
    public boolean mStub;
    /**
     * Edges in pixels, used as Rect edges, so the width is right minus left; for example left 187
     * and right 267 give a width of 80.
     */
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;

    public ComplicationConfig() {
    }

    /**
     * The bounds are pixels on the watch screen, so the context is not needed to resolve them.
     */
    public Rect getBounds(Context context) {
        // A new Rect is built on each call, so a caller that moves or insets it leaves this
        // config's edges unchanged.
        return new Rect(this.mLeft, this.mTop, this.mRight, this.mBottom);
    }

    public String getFixedColor() {
        return this.mFixedColor;
    }

    public int getId() {
        return this.mId;
    }

    public int getProviderId() {
        return this.mProviderId;
    }

    public int getProviderMode() {
        return this.mProviderMode;
    }

    public boolean isBgEnabled() {
        return this.mBgEnabled;
    }

    public boolean isChangeProviderEnabled() {
        return this.mChangeProviderEnabled;
    }

    public boolean isChangeStyleEnabled() {
        return this.mChangeStyleEnabled;
    }

    public boolean isStub() {
        return this.mStub;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // Only ints, a string and bytes are written, so no file-descriptor flag is reported.
        return 0;
    }

    @Override
    public String toString() {
        // The bounds print as [left,top][right,bottom], for example [187,24][267,104].
        return "ComplicationConfig{mId=" + this.mId + ", mProviderId=" + this.mProviderId
                + ", mProviderMode=" + this.mProviderMode + ", mFixedColor='" + this.mFixedColor + '\''
                + ", mChangeStyleEnabled=" + this.mChangeStyleEnabled
                + ", mChangeProviderEnabled=" + this.mChangeProviderEnabled
                + ", mBgEnabled=" + this.mBgEnabled + ", mStub=" + this.mStub
                + ", bounds=[" + this.mLeft + ',' + this.mTop + "][" + this.mRight + ',' + this.mBottom + "]}";
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mId);
        parcel.writeInt(this.mProviderId);
        parcel.writeInt(this.mProviderMode);
        // writeString accepts null, and the constructor then reads null back into mFixedColor.
        parcel.writeString(this.mFixedColor);
        // The four flags follow as single bytes in field order; moving one write without moving
        // its read shifts every value read after it.
        parcel.writeByte(this.mChangeStyleEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mChangeProviderEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mBgEnabled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.mStub ? (byte) 1 : (byte) 0);
        parcel.writeInt(this.mLeft);
        parcel.writeInt(this.mTop);
        parcel.writeInt(this.mRight);
        parcel.writeInt(this.mBottom);
    }

    public ComplicationConfig(Parcel parcel) {
        this.mId = parcel.readInt();
        this.mProviderId = parcel.readInt();
        this.mProviderMode = parcel.readInt();
        this.mFixedColor = parcel.readString();
        this.mChangeStyleEnabled = parcel.readByte() != 0;
        this.mChangeProviderEnabled = parcel.readByte() != 0;
        this.mBgEnabled = parcel.readByte() != 0;
        this.mStub = parcel.readByte() != 0;
        this.mLeft = parcel.readInt();
        this.mTop = parcel.readInt();
        this.mRight = parcel.readInt();
        this.mBottom = parcel.readInt();
    }
}
