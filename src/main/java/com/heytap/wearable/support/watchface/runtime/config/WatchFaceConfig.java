/*
 * Holds a watch face's list of styles, its widget configs and which style is selected, and carries
 * them between processes as a Parcelable. The no-argument constructor leaves both lists null, and
 * the list getters hand back a fresh empty list in that case. getCurrentStyleConfig resolves the
 * selected index against the style list and falls back to a default style. writeToParcel and the
 * Parcel constructor must keep the same field order: two ints, a flag byte, then the style list
 * and the widget list.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Iterator;

public class WatchFaceConfig implements Parcelable {
    /**
     * Parcel uses this to rebuild instances through the Parcel constructor and to size arrays of
     * them.
     */
    public static final Parcelable.Creator<WatchFaceConfig> CREATOR = new Parcelable.Creator<WatchFaceConfig>() {
        @Override // android.os.Parcelable.Creator
        public WatchFaceConfig createFromParcel(Parcel parcel) {
            return new WatchFaceConfig(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public WatchFaceConfig[] newArray(int size) {
            return new WatchFaceConfig[size];
        }
    };
    public int mCurrentStyleIndex;
    public boolean mHasLoadSdcardStyle;
    public int mLocalCurrentStyleIndex;
    public ArrayList<WatchFaceStyleConfig> mStyles;
    public ArrayList<ComplicationConfig> mWidgets;

    public WatchFaceConfig() {
    }

    /**
     * Builds a config with a single default style so that index 0 resolves to it; the widget list
     * stays null, which getWidgets turns into an empty list.
     */
    public static WatchFaceConfig getDefaultWatchFaceConfig() {
        WatchFaceConfig watchFaceConfig = new WatchFaceConfig();
        ArrayList<WatchFaceStyleConfig> styles = new ArrayList<>();
        watchFaceConfig.mStyles = styles;
        styles.add(WatchFaceStyleConfig.getDefault());
        return watchFaceConfig;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    public WatchFaceStyleConfig getCurrentStyleConfig() {
        ArrayList<WatchFaceStyleConfig> styles = this.mStyles;
        // Falls back to the default style when the list is null or the index is past its end, so
        // index 3 with two styles gives the default style and its error log.
        return (styles == null || this.mCurrentStyleIndex >= styles.size()) ? WatchFaceStyleConfig.getDefault() : this.mStyles.get(this.mCurrentStyleIndex);
    }

    public int getCurrentStyleIndex() {
        return this.mCurrentStyleIndex;
    }

    public int getLocalCurrentStyleIndex() {
        return this.mLocalCurrentStyleIndex;
    }

    public ArrayList<WatchFaceStyleConfig> getStyles() {
        // The empty list made here is not stored, so items added to it are lost; a non-null
        // mStyles is returned as the live list, and changes to it show in this config.
        ArrayList<WatchFaceStyleConfig> styles = this.mStyles;
        if (styles == null) {
            styles = new ArrayList<>();
        }
        return styles;
    }

    /**
     * Scans the widgets in order, skipping null entries, and returns the first whose getId equals
     * id, so a duplicate id resolves to the earlier entry; it returns null when there is no list
     * or no match.
     */
    public ComplicationConfig getWatchFaceWigetConfig(int id) {
        ComplicationConfig complicationConfig;
        ArrayList<ComplicationConfig> widgets = this.mWidgets;
        if (widgets != null) {
            Iterator<ComplicationConfig> it = widgets.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                complicationConfig = it.next();
                if (complicationConfig != null && complicationConfig.getId() == id) {
                    return complicationConfig;
                }
            }
        }
        complicationConfig = null;
        return complicationConfig;
    }

    public ArrayList<ComplicationConfig> getWidgets() {
        ArrayList<ComplicationConfig> widgets = this.mWidgets;
        // Like getStyles, a null list yields an unstored empty list, while a set list is returned
        // live.
        return widgets == null ? new ArrayList<>() : widgets;
    }

    public boolean isHasLoadSdcardStyle() {
        return this.mHasLoadSdcardStyle;
    }

    public void setCurrentStyleIndex(int currentStyleIndex) {
        this.mCurrentStyleIndex = currentStyleIndex;
    }

    public void setHasLoadSdcardStyle(boolean hasLoadSdcardStyle) {
        this.mHasLoadSdcardStyle = hasLoadSdcardStyle;
    }

    public void setLocalCurrentStyleIndex(int localCurrentStyleIndex) {
        this.mLocalCurrentStyleIndex = localCurrentStyleIndex;
    }

    public void setStyles(ArrayList<WatchFaceStyleConfig> styles) {
        this.mStyles = styles;
    }

    public void setWidgets(ArrayList<ComplicationConfig> widgets) {
        this.mWidgets = widgets;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.mCurrentStyleIndex);
        parcel.writeInt(this.mLocalCurrentStyleIndex);
        // The flag is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        parcel.writeByte(this.mHasLoadSdcardStyle ? (byte) 1 : (byte) 0);
        // writeTypedList marks a null list so that createTypedArrayList restores it as null, so a
        // config with no widgets keeps a null list after the round trip.
        parcel.writeTypedList(this.mStyles);
        parcel.writeTypedList(this.mWidgets);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public WatchFaceConfig(Parcel parcel) {
        this.mCurrentStyleIndex = parcel.readInt();
        this.mLocalCurrentStyleIndex = parcel.readInt();
        this.mHasLoadSdcardStyle = parcel.readByte() != 0;
        this.mStyles = parcel.createTypedArrayList(WatchFaceStyleConfig.CREATOR);
        this.mWidgets = parcel.createTypedArrayList(ComplicationConfig.CREATOR);
    }
}
