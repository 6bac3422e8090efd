package com.heytap.wearable.support.watchface.complications;

import android.annotation.TargetApi;
import android.graphics.drawable.Icon;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.rendering.CalendarComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Structure of data for a complication.
 */
@TargetApi(Build.VERSION_CODES.N)
public class ComplicationData implements Parcelable {

    public static final String TAP_ACTION_PKG_PREFIX = "pkg:";

    public static final String TAG = "ComplicationData";
    /**
     * Parcelable requires this static CREATOR; it delegates to the Parcel constructor.
     */
    public static final Creator<ComplicationData> CREATOR = new Creator<ComplicationData>() {
        public ComplicationData createFromParcel(Parcel parcel) {
            return new ComplicationData(parcel);
        }

        public ComplicationData[] newArray(int size) {
            return new ComplicationData[size];
        }
    };

    /**
     * These strings are the bundle keys written into the parcel. The writing and reading sides
     * must use identical values, because a renamed key no longer finds data stored under the old
     * one.
     */
    public static final String FIELD_PARCEL = "PARCEL_DATA";
    public static final String FIELD_ICON = "ICON";
    public static final String FIELD_COLORFUL_ICON = "COLORFUL_ICON";
    public static final String FIELD_IMAGE = "IMAGE";
    public static final String FIELD_COLORFUL_IMAGE = "COLORFUL_IMAGE";
    public static final String FIELD_DASH_BOARD_SCALE = "DASH_BOARD_SCALE";
    public static final String FIELD_TITLE = "TITLE";
    public static final String FIELD_TEXT = "TEXT";
    public static final String FIELD_PERCENTAGE = "PERCENTAGE";
    public static final String FIELD_TAP_ACTION = "TAP_ACTION";
    public static final String FIELD_PROGRESS = "PROGRESS";
    public static final String FIELD_VALUE = "VALUE";
    public static final String FIELD_MIN_VALUE = "MIN_VALUE";
    public static final String FIELD_MAX_VALUE = "MAX_VALUE";
    public static final String FIELD_CALENDAR_LIST = "CALENDAR_LIST";
    public static final String FIELD_WEATHER = "WEATHER";
    public static final String FIELD_HEART_RATE = "HEART_RATE";
    public static final String FIELD_DAILY_ACTIVITY_TARGET_VALUES = "TARGET_VALUES";
    public static final String FIELD_DAILY_ACTIVITY_CURRENT_VALUES = "CURRENT_VALUES";
    public static final String FIELD_COLORFUL_COLOR = "COLORFUL_COLOR";
    public static final String FIELD_EXTRA = "EXTRA";
    public static final String FIELD_EXTRA_BUNDLE = "EXTRA_BUNDLE";
    public static final String FIELD_TIME_DURATION = "TIME_DURATION";
    public static final String FIELD_START_TIME = "START_TIME";
    public static final String FIELD_END_TIME = "END_TIME";
    public static final String FIELD_ALL_DAY = "ALL_DAY";
    public static final String FIELD_NEXT_UPDATE_TIME = "TIMELINE_NEXT_UPDATE_TIME";
    public static final String FIELD_WORLD_CLOCK_TYPE = "WORLD_CLOCK_TYPE";
    public static final String FIELD_CITY = "CITY";
    public static final String FIELD_TIME_ZONE = "TIME_ZONE";
    public static final String FIELD_BATTERY_LEVEL = "BATTERY_LEVEL";
    public static final String FIELD_JUMP_ACTION = "JUMP_ACTION";
    public static final String FIELD_ANIMATION_STATE = "ANIMATION_STATE";

    /**
     * The row for TYPE_EMPTY in both tables. An empty row means build() demands nothing and every
     * field check fails for that type.
     */
    public static final String[] EMPTY_FIELDS = {};

    public final int mType;
    /**
     * Only the reference is final. The bundle's contents stay mutable for anyone holding this
     * object, including the Builder that produced it.
     */
    public final Bundle mFields;

    /** Indicates there is no data. */
    public static final int TYPE_EMPTY = 0;
    /** An icon with a colorful mode color. */
    public static final int TYPE_ICON = 1;
    /** An image together with its colorful mode image. */
    public static final int TYPE_IMAGE = 2;
    /** A single piece of text given as the title. */
    public static final int TYPE_SINGLE_TEXT = 3;
    /** A title and a text. */
    public static final int TYPE_DOUBLE_TEXT = 4;
    /** An icon and a text. */
    public static final int TYPE_ICON_TEXT = 5;
    /** Weather complication type. */
    public static final int TYPE_WEATHER = 6;
    /** Text card complication type, including title bar, long text and date. */
    public static final int TYPE_TEXT_CARD = 7;
    /** Dash board complication type, including DashBoard, icon, and single text. */
    public static final int TYPE_DASH_BOARD = 8;
    /** Animation complication type */
    public static final int TYPE_ANIMATION = 9;
    /** DailyActivity complication type including target and current values */
    public static final int TYPE_DAILY_ACTIVITY = 10;
    /** DailyActivity card complication type including target and current values */
    public static final int TYPE_DAILY_ACTIVITY_CARD = 11;
    /** Heart rate card complication type */
    public static final int TYPE_HEART_RATE_CARD = 12;
    /** StopWatch complication type includes icon, color, and time duration */
    public static final int TYPE_STOP_WATCH = 13;
    /** Count down complication type includes color and time duration */
    public static final int TYPE_COUNT_DOWN = 14;
    /** World clock medium complication type includes color, type, city, and current time */
    public static final int TYPE_WORLD_CLOCK_MEDIUM = 15;
    /** Battery level small complication type includes color and battery level */
    public static final int TYPE_BATTERY_SMALL = 16;
    /** Battery level medium complication type includes color and battery level */
    public static final int TYPE_BATTERY_MEDIUM = 17;

    /** Timeline small complication type includes icon, text, color and next update time*/
    public static final int TYPE_TIMELINE_SMALL = 19;
    /** Schedule watchface complication type includes a calendar list*/
    public static final int TYPE_SCHEDULE_WATCHFACE = 20;
    /** Custom parcelable data complication type*/
    public static final int TYPE_DATA = 21;
    /** HR histogram data complication type*/
    public static final int TYPE_HR_HISTOGRAM = 22;

    /** Air pressure data complication type */
    public static final int TYPE_AIR_PRESSURE = 23;

    /** World clock small complication type includes color, type, city, and current time */
    public static final int TYPE_WORLD_CLOCK_SMALL = 18;

    /** The value of {@link #getPercentage}
     * will be set as percentage to the view. */
    public static final int TYPE_RANGED_DASHED_BORDER = 24;

    /** The value of {@link #getPercentage}
     * will be set as percentage to the view. */
    public static final int TYPE_RANGED_DOT_BORDER = 25;

    // Should be kept in order with TYPE_*
    public static final String[][] REQUIRED_FIELDS = {
            EMPTY_FIELDS,
            // TYPE_ICON
            new String[]{FIELD_ICON, FIELD_COLORFUL_COLOR},
            // TYPE_IMAGE
            new String[]{FIELD_IMAGE, FIELD_COLORFUL_IMAGE},
            // TYPE_SINGLE_TEXT
            new String[]{FIELD_TITLE, FIELD_COLORFUL_COLOR},

            // TYPE_DOUBLE_TEXT
            new String[]{FIELD_TITLE, FIELD_TEXT, FIELD_COLORFUL_COLOR},
            // TYPE_ICON_TEXT
            new String[]{FIELD_ICON, FIELD_TEXT, FIELD_COLORFUL_COLOR},
            // TYPE_WEATHER
            new String[]{FIELD_WEATHER},
            // TYPE_TEXT_CARD
            new String[]{FIELD_TITLE, FIELD_TEXT, FIELD_START_TIME, FIELD_END_TIME,
                    FIELD_COLORFUL_COLOR, FIELD_ALL_DAY, FIELD_NEXT_UPDATE_TIME},
            // TYPE_DASH_BOARD
            new String[]{FIELD_VALUE, FIELD_DASH_BOARD_SCALE, FIELD_ICON, FIELD_COLORFUL_COLOR},
            // TYPE_ANIMATION
            new String[]{FIELD_ICON, FIELD_ANIMATION_STATE},
            // TYPE_DAILY_ACTIVITY
            new String[]{FIELD_DAILY_ACTIVITY_TARGET_VALUES, FIELD_DAILY_ACTIVITY_CURRENT_VALUES},
            // TYPE_DAILY_ACTIVITY_CARD
            new String[]{FIELD_DAILY_ACTIVITY_TARGET_VALUES, FIELD_DAILY_ACTIVITY_CURRENT_VALUES},
            // TYPE_HEART_RATE_CARD
            new String[]{FIELD_HEART_RATE},
            // TYPE_STOP_WATCH
            new String[]{FIELD_ICON, FIELD_COLORFUL_COLOR, FIELD_TIME_DURATION},
            // TYPE_COUNT_DOWN
            new String[]{FIELD_COLORFUL_COLOR, FIELD_TIME_DURATION},
            // TYPE_WORLD_CLOCK_MEDIUM
            new String[]{FIELD_COLORFUL_COLOR, FIELD_WORLD_CLOCK_TYPE, FIELD_CITY,FIELD_TIME_ZONE},
            // TYPE_BATTERY_SMALL
            new String[]{FIELD_COLORFUL_COLOR, FIELD_BATTERY_LEVEL},
            // TYPE_BATTERY_MEDIUM
            new String[]{FIELD_COLORFUL_COLOR, FIELD_BATTERY_LEVEL},
            // TYPE_WORLD_CLOCK_SMALL
            new String[]{FIELD_COLORFUL_COLOR, FIELD_WORLD_CLOCK_TYPE, FIELD_CITY,FIELD_TIME_ZONE},
            // TYPE_TIMELINE_SMALL
            new String[]{FIELD_ICON, FIELD_TEXT, FIELD_COLORFUL_COLOR, FIELD_NEXT_UPDATE_TIME},
            // TYPE_SCHEDULE_WATCHFACE
            new String[]{FIELD_CALENDAR_LIST},
            // TYPE_DATA
            new String[]{FIELD_PARCEL},
            // TYPE_HR_HISTOGRAM
            new String[]{FIELD_PARCEL, FIELD_COLORFUL_COLOR},
            // TYPE_AIR_PRESSURE
            new String[]{FIELD_COLORFUL_COLOR, FIELD_VALUE},
            // TYPE_RANGED_DASHED_BORDER
            new String[]{FIELD_COLORFUL_COLOR, FIELD_PERCENTAGE, FIELD_TEXT, FIELD_TITLE},
            // TYPE_RANGED_DOT_BORDER
            new String[]{FIELD_COLORFUL_COLOR, FIELD_PERCENTAGE, FIELD_TEXT, FIELD_TITLE},
    };
    /**
     * Indexed by type value exactly like REQUIRED_FIELDS, with one row per type from 0 to 25 in
     * numeric order. TYPE_WORLD_CLOCK_SMALL (18) therefore sits between the battery and timeline
     * rows, even though its constant is declared later. Both tables must keep the same length.
     * isTypeSupported checks only REQUIRED_FIELDS.length, so a shorter table here would make
     * isFieldValidForType throw ArrayIndexOutOfBoundsException. A new type needs a constant equal
     * to the next index and a row in each table.
     */
    public static final String[][] OPTIONAL_FIELDS = {
            EMPTY_FIELDS,
            // TYPE_ICON
            new String[]{FIELD_PROGRESS, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE,
                    FIELD_TAP_ACTION, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_IMAGE
            new String[]{FIELD_PROGRESS, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE,
                    FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_SINGLE_TEXT
            new String[]{FIELD_PROGRESS, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE,
                    FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_DOUBLE_TEXT
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_ICON_TEXT
            new String[]{FIELD_TAP_ACTION, FIELD_PROGRESS, FIELD_VALUE, FIELD_MIN_VALUE,
                    FIELD_MAX_VALUE, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_WEATHER
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_TEXT_CARD
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_DASH_BOARD
            new String[]{FIELD_TAP_ACTION, FIELD_TEXT, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_ANIMATION
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_DAILY_ACTIVITY
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_DAILY_ACTIVITY_CARD
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_HEART_RATE_CARD
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_STOP_WATCH
            new String[]{FIELD_TAP_ACTION, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_COUNT_DOWN
            new String[]{FIELD_PROGRESS, FIELD_VALUE, FIELD_MIN_VALUE, FIELD_MAX_VALUE,
                    FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_WORLD_CLOCK_MEDIUM
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_BATTERY_SMALL
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_BATTERY_MEDIUM
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_WORLD_CLOCK_SMALL
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_TIMELINE_SMALL
            new String[]{FIELD_TAP_ACTION, FIELD_COLORFUL_ICON, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_SCHEDULE_WATCHFACE
            new String[]{FIELD_EXTRA},
            // TYPE_DATA
            new String[]{FIELD_EXTRA},
            // TYPE_HR_HISTOGRAM
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA},
            // TYPE_AIR_PRESSURE
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE},
            // TYPE_RANGED_DASHED_BORDER
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_START_TIME,
                    FIELD_END_TIME},
            // TYPE_RANGED_DOT_BORDER
            new String[]{FIELD_TAP_ACTION, FIELD_EXTRA, FIELD_EXTRA_BUNDLE, FIELD_START_TIME,
                    FIELD_END_TIME},
    };
    /**
     * Must stay below both field tables. Static initializers run in textual order, so if this
     * moved above REQUIRED_FIELDS, build() would read a null table during class initialization.
     * Every emptyData() caller gets this one instance, and its bundle is mutable.
     */
    public static final ComplicationData EMPTY_DATA =
            new ComplicationData.Builder(TYPE_EMPTY).build();

    public ComplicationData(Builder builder) {
        mType = builder.mType;
        // The builder's bundle is shared, not copied. Setter calls made on the same Builder after
        // build() also change this object and any earlier object built from that Builder.
        mFields = builder.mFields;
    }

    public ComplicationData(Parcel in) {
        mType = in.readInt();
        // Reads in the same order writeToParcel writes: the type int first, then the bundle. The
        // class loader lets the bundle resolve this library's Parcelable classes, such as
        // ComplicationText, when its entries are read.
        mFields = in.readBundle(ComplicationData.class.getClassLoader());
    }

    /**
     * Checks whether a field is valid for a given type, and throws an exception otherwise.
     */
    public static void checkFieldValidForTypeThrowingException(String field, int type) {
        // The type is validated before the field lookup because isFieldValidForType indexes the
        // tables without a bounds check.
        if (!isTypeSupported(type)) {
            throw new IllegalStateException("Type " + type + " can not be recognized");
        }
        if (!isFieldValidForType(field, type)) {
            throw new IllegalStateException("Field " + field
                    + " is not supported for type " + type);
        }
    }

    /**
     * Checks whether a field is valid for a given type, and shows debug log otherwise.
     */
    public static void checkFieldValidForTypeWithoutThrowingException(String field, int type) {
        // Unlike the throwing variant, both failures only log (unknown type at warn, unsupported
        // field at debug) and then return. The getter still reads the bundle and gets the Bundle
        // default of 0, false or null. The type is tested first so isFieldValidForType never
        // indexes out of range.
        if (!isTypeSupported(type)) {
            SdkDebugLog.w(TAG, "Type " + type + " can not be recognized");
        } else if (!isFieldValidForType(field, type)) {
            SdkDebugLog.d(TAG, "Field " + field + " is not supported for type " + type);
        }
    }

    /**
     * Shorthand that can be used instead of using {@link Builder}
     * for the {@link #TYPE_EMPTY}  type.
     */
    public static ComplicationData emptyData() {
        return EMPTY_DATA;
    }

    @SuppressWarnings("unchecked")
    private <T extends Parcelable> T getParcelableField(String field) {
        try {
            // A BadParcelableException, raised when a stored class cannot be resolved, becomes a
            // warning and a null return, so callers see the same result as for a missing field.
            // The class behind T is not checked here; a stored object of another class fails with
            // ClassCastException where the caller assigns it.
            return mFields.getParcelable(field);
        } catch (BadParcelableException e) {
            SdkDebugLog.w(TAG, "Could not unparcel ComplicationData. Provider apps"
                    + " must exclude wearable support complication classes from proguard.");
            return null;
        }
    }

    /**
     * Returns {@code true} if {@code field} is valid for the given {@code type}.
     */
    public static boolean isFieldValidForType(String field, int type) {
        // There is no bounds check on type here, and an out-of-range type throws
        // ArrayIndexOutOfBoundsException, so callers test isTypeSupported first. A null field
        // returns false because equals(null) never matches.
        for (String requiredField : REQUIRED_FIELDS[type]) {
            if (requiredField.equals(field)) {
                return true;
            }
        }
        for (String optionalField : OPTIONAL_FIELDS[type]) {
            if (optionalField.equals(field)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {@code true} if {@code type} is supported.
     */
    public static boolean isTypeSupported(int type) {
        return type >= 0 && type < REQUIRED_FIELDS.length;
    }

    /**
     * Describe parcelable
     *
     * @return ignore
     */
    @Override
    public int describeContents() {
        // 0 declares no special contents, such as file descriptors, for this parcel.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        // Compares exact classes, so a subclass instance never equals a base instance.
        if (o == null || ComplicationData.class != o.getClass()) return false;
        ComplicationData that = (ComplicationData) o;
        return mType == that.mType && Objects.equals(mFields, that.mFields);
    }

    public int getAllDay() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_ALL_DAY, mType);
        // Reads 0 when never set, which is Bundle's default for a missing int.
        return mFields.getInt(FIELD_ALL_DAY);
    }

    public boolean getAnimationState() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_ANIMATION_STATE, mType);
        return mFields.getBoolean(FIELD_ANIMATION_STATE);
    }

    public int getBatteryLevel() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_BATTERY_LEVEL, mType);
        return mFields.getInt(FIELD_BATTERY_LEVEL);
    }

    public ArrayList<CalendarComplicationData> getCalendarData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_CALENDAR_LIST, mType);
        // Null when the key is missing or holds a value of another type.
        return mFields.getParcelableArrayList(FIELD_CALENDAR_LIST);
    }

    public ComplicationText getCity() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_CITY, mType);
        return getParcelableField(FIELD_CITY);
    }

    public int getColorfulModeColor() {
        // Uses the throwing check, so calling this on a type without FIELD_COLORFUL_COLOR, such as
        // TYPE_WEATHER or TYPE_EMPTY, raises IllegalStateException instead of returning 0.
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_COLOR, mType);
        return mFields.getInt(FIELD_COLORFUL_COLOR);
    }

    public Icon getColorfulModeIcon() {
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_ICON, mType);
        // Reads the bundle directly rather than through getParcelableField, so a
        // BadParcelableException here reaches the caller instead of turning into null. This getter
        // also uses the throwing check.
        return mFields.getParcelable(FIELD_COLORFUL_ICON);
    }

    public Icon getColorfulModeImage() {
        checkFieldValidForTypeThrowingException(FIELD_COLORFUL_IMAGE, mType);
        // Same as the colorful icon: a direct read, and an IllegalStateException for any type
        // other than TYPE_IMAGE.
        return mFields.getParcelable(FIELD_COLORFUL_IMAGE);
    }

    public int[] getDailyActivityCurrentValues() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DAILY_ACTIVITY_CURRENT_VALUES, mType);
        // Null when never set; the length is whatever the provider passed, with no match against
        // the target array enforced.
        return mFields.getIntArray(FIELD_DAILY_ACTIVITY_CURRENT_VALUES);
    }

    public int[] getDailyActivityTargetValues() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DAILY_ACTIVITY_TARGET_VALUES, mType);
        return mFields.getIntArray(FIELD_DAILY_ACTIVITY_TARGET_VALUES);
    }

    public Icon getDashBoardScale() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_DASH_BOARD_SCALE, mType);
        return getParcelableField(FIELD_DASH_BOARD_SCALE);
    }

    public long getDuration() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TIME_DURATION, mType);
        return mFields.getLong(FIELD_TIME_DURATION);
    }

    public long getEndTime() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_END_TIME, mType);
        return mFields.getLong(FIELD_END_TIME);
    }

    public Bundle getExtra() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_EXTRA, mType);
        // Extras are stored with putParcelable by putFieldIfNotNull, so they are read back as a
        // Parcelable through the same null-on-failure path.
        return getParcelableField(FIELD_EXTRA);
    }

    public Bundle getExtraBundle() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_EXTRA_BUNDLE, mType);
        return getParcelableField(FIELD_EXTRA_BUNDLE);
    }

    public MixHRData getHeartRateComplicationData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_HEART_RATE, mType);
        // A direct read, so a BadParcelableException reaches the caller. Null when unset.
        return mFields.getParcelable(FIELD_HEART_RATE);
    }

    public Icon getIcon() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_ICON, mType);
        return getParcelableField(FIELD_ICON);
    }

    public Icon getImage() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_IMAGE, mType);
        return getParcelableField(FIELD_IMAGE);
    }

    public ComplicationText getJumpAction() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_JUMP_ACTION, mType);
        return getParcelableField(FIELD_JUMP_ACTION);
    }

    public float getMaxValue() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_MAX_VALUE, mType);
        return mFields.getFloat(FIELD_MAX_VALUE);
    }

    public float getMinValue() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_MIN_VALUE, mType);
        return mFields.getFloat(FIELD_MIN_VALUE);
    }

    public long getNextUpdateTime() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_NEXT_UPDATE_TIME, mType);
        return mFields.getLong(FIELD_NEXT_UPDATE_TIME);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getParcelData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PARCEL, mType);
        // The caller's assignment decides T; a class mismatch surfaces as described for
        // getParcelableField.
        return getParcelableField(FIELD_PARCEL);
    }

    public float getPercentage() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PERCENTAGE, mType);
        return mFields.getFloat(FIELD_PERCENTAGE);
    }

    public long getStartTime() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_START_TIME, mType);
        return mFields.getLong(FIELD_START_TIME);
    }

    public String getTapAction() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TAP_ACTION, mType);
        return mFields.getString(FIELD_TAP_ACTION);
    }

    public ComplicationText getText() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TEXT, mType);
        return getParcelableField(FIELD_TEXT);
    }

    public ComplicationText getTimeZone() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TIME_ZONE, mType);
        return getParcelableField(FIELD_TIME_ZONE);
    }

    public ComplicationText getTitle() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_TITLE, mType);
        return getParcelableField(FIELD_TITLE);
    }

    public int getType() {
        return mType;
    }

    public float getValue() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_VALUE, mType);
        return mFields.getFloat(FIELD_VALUE);
    }

    public ArrayList<WeatherComplicationData> getWeatherData() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_WEATHER, mType);
        return mFields.getParcelableArrayList(FIELD_WEATHER);
    }

    public int getWorldClockType() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_WORLD_CLOCK_TYPE, mType);
        return mFields.getInt(FIELD_WORLD_CLOCK_TYPE);
    }

    @Override
    public int hashCode() {
        // Hashes the same two members that equals compares, so equal objects hash alike.
        return Objects.hash(mType, mFields);
    }

    /**
     * Judge whether the timestamp is out of range or not
     * @param timestamp the current time.
     * @return true when the complication is in the duration.
     */
    public boolean isActive(long timestamp) {
        // Both ends are inclusive: with start 1000 and end 2000, timestamps 1000 and 2000 are
        // active and 2001 is not. A missing start or end reads as 0, so with neither set only
        // timestamp 0 is active. Types without these fields log and read 0.
        return timestamp >= getStartTime() && timestamp <= getEndTime();
    }

    public boolean isRangedProgressEnable() {
        checkFieldValidForTypeWithoutThrowingException(FIELD_PROGRESS, mType);
        // An explicit default of false, so a complication that never called setProgressEnabled
        // reads as not ranged.
        return mFields.getBoolean(FIELD_PROGRESS, false);
    }

    @Override
    public String toString() {
        return "ComplicationData{"
                + "mType=" + mType + ", mFields=" + mFields.toString()
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: type first, then the bundle.
        dest.writeInt(mType);
        dest.writeBundle(mFields);
    }

    /** Builder for {@link ComplicationData}. */
    public static final class Builder {
        public final int mType;
        /**
         * After build(), this exact bundle also backs the built ComplicationData.
         */
        public final Bundle mFields;

        public Builder(ComplicationData data) {
            mType = data.getType();
            // Bundle.clone is a shallow copy. Keys added or removed on this builder leave the
            // source untouched, but Parcelable values and arrays inside are the same objects.
            mFields = (Bundle) data.mFields.clone();
        }

        private void putBooleanField(String field, boolean value) {
            checkFieldValidForTypeThrowingException(field, mType);
            mFields.putBoolean(field, value);
        }

        @SuppressWarnings("SameParameterValue")
        private void putFieldIfNotNull(String field, Object object) {
            checkFieldValidForTypeThrowingException(field, mType);
            // Null removes the key instead of storing null, so clearing a required field this way
            // makes build() fail. The field check runs first, so even a removal needs a field that
            // is valid for the type. Bundle is Parcelable, so setExtra and setExtraBundle land in
            // the Parcelable branch.
            if (object == null) {
                mFields.remove(field);
            } else if (object instanceof String) {
                mFields.putString(field, (String) object);
            } else if (object instanceof Parcelable) {
                mFields.putParcelable(field, (Parcelable) object);
            } else {
                throw new IllegalArgumentException("Unexpected object type: "
                        + object.getClass().toString());
            }
        }

        private void putFloatField(String field, float value) {
            checkFieldValidForTypeThrowingException(field, mType);
            mFields.putFloat(field, value);
        }

        private void putIntField(String field, int value) {
            checkFieldValidForTypeThrowingException(field, mType);
            mFields.putInt(field, value);
        }

        private void putLongField(String field, long value) {
            checkFieldValidForTypeThrowingException(field, mType);
            mFields.putLong(field, value);
        }

        private void putStringField(String field, String value) {
            checkFieldValidForTypeThrowingException(field, mType);
            mFields.putString(field, value);
        }

        public Builder(int type) {
            // The type is not validated here. An unknown value fails at the first checked setter
            // with IllegalStateException, or in build().
            mType = type;
            mFields = new Bundle();
        }

        /** Creates the {@link ComplicationData} represented by this builder. */
        public ComplicationData build() {
            // Only key presence is checked. A required key stored with a null value, for example
            // through setDailyActivityTargetValues(null), still passes. Optional fields and value
            // ranges are not checked. A type outside 0..25 throws ArrayIndexOutOfBoundsException
            // here, since Builder(int) accepts any value.
            for (String field : REQUIRED_FIELDS[mType]) {
                if (!mFields.containsKey(field)) {
                    throw new IllegalStateException("Field " + field + " is required for type "
                            + mType);
                }
            }
            return new ComplicationData(this);
        }

        /**
         * Sets the range of the complication's progress indicators to the given values.
         * Support type: Icon, Image, SingleText, IconText, CountDown
         *
         * @param minValue The range's lower bound value.
         * @see #getMinValue()
         */
        public Builder setMinValue(float minValue) {
            checkFieldValidForTypeThrowingException(FIELD_MIN_VALUE, mType);
            // No ordering check against the max value; a min greater than the max is stored as
            // given.
            mFields.putFloat(FIELD_MIN_VALUE, minValue);
            return this;
        }

        /**
         * Sets the range of the complication's progress indicators to the given values.
         * Support type: Icon, Image, SingleText, IconText, CountDown
         *
         * @param maxValue The range's upper bound value.
         * @see #getMaxValue()
         */
        public Builder setMaxValue(float maxValue) {
            checkFieldValidForTypeThrowingException(FIELD_MAX_VALUE, mType);
            mFields.putFloat(FIELD_MAX_VALUE, maxValue);
            return this;
        }

        /**
         * Sets the value to be displayed to the user about whether data is ranged or not .
         * Support type: Icon, Image, SingleText, IconText, CountDown
         *
         * @see #isRangedProgressEnable()
         */
        public Builder setProgressEnabled(boolean value) {
            checkFieldValidForTypeThrowingException(FIELD_PROGRESS, mType);
            mFields.putBoolean(FIELD_PROGRESS, value);
            return this;
        }

        /**
         * Sets the value to be displayed to the user about animation state.
         * Support type: AnimationComplication
         *
         * @see #getAnimationState()
         */
        public Builder setAnimationState(boolean value) {
            checkFieldValidForTypeThrowingException(FIELD_ANIMATION_STATE, mType);
            mFields.putBoolean(FIELD_ANIMATION_STATE, value);
            return this;
        }

        /**
         * Sets the icon used in colorful mode.
         * Support type: ICON, ICON_TEXT, STOP_WATCH, TIMELINE_SMALL
         *
         * @see #getColorfulModeIcon()
         */
        public Builder setColorfulModeIcon(Icon icon) {
            putFieldIfNotNull(FIELD_COLORFUL_ICON, icon);
            return this;
        }

        /**
         * Sets the image of the complication.
         * Support type: IMAGE
         *
         * @see #getImage()
         */
        public Builder setImage(Icon image) {
            putFieldIfNotNull(FIELD_IMAGE, image);
            return this;
        }

        /**
         * Sets the image used in colorful mode.
         * Support type: IMAGE
         *
         * @see #getColorfulModeImage()
         */
        public Builder setColorfulModeImage(Icon image) {
            putFieldIfNotNull(FIELD_COLORFUL_IMAGE, image);
            return this;
        }

        /**
         * Sets the text to be displayed in the complication or {@code null} to remove it.
         * Support type: Double Text, Icon Text, Text Card, Dash Board, Timeline Small,
         * ranged border types
         *
         * @see #getText()
         */
        public Builder setText(ComplicationText text) {
            putFieldIfNotNull(FIELD_TEXT, text);
            return this;
        }

        /**
         * Sets the title for the complication or {@code null} to remove it.
         * Support type: Single Text, Double Text, Text Card, ranged border types
         *
         * @see #getTitle()
         */
        public Builder setTitle(ComplicationText title) {
            putFieldIfNotNull(FIELD_TITLE, title);
            return this;
        }

        /**
         * Sets the target values for {@link #TYPE_DAILY_ACTIVITY} and
         * {@link #TYPE_DAILY_ACTIVITY_CARD}.
         */
        public Builder setDailyActivityTargetValues(int[] values) {
            // Stores without the field check, so any type accepts these values; they only matter
            // for types whose tables list them. A null array still stores the key, which satisfies
            // build()'s presence check.
            mFields.putIntArray(FIELD_DAILY_ACTIVITY_TARGET_VALUES, values);
            return this;
        }

        /**
         * Sets the current values for {@link #TYPE_DAILY_ACTIVITY} and
         * {@link #TYPE_DAILY_ACTIVITY_CARD}.
         */
        public Builder setDailyActivityCurrentValues(int[] values) {
            // Unchecked like the target values: any type accepts it, and a null array still counts
            // as present in build().
            mFields.putIntArray(FIELD_DAILY_ACTIVITY_CURRENT_VALUES, values);
            return this;
        }

        /**
         * Sets the end time of current valid data in milliseconds or {@code 0} if not applicable.
         * Support type: Text Card, ranged border types
         *
         * @see #getEndTime()
         */
        public Builder setEndTime(long endTime) {
            checkFieldValidForTypeThrowingException(FIELD_END_TIME, mType);
            mFields.putLong(FIELD_END_TIME, endTime);
            return this;
        }

        /**
         * Sets the start time of the upcoming valid data in milliseconds or {@code 0} if not
         * applicable.
         * Support type: Text Card, ranged border types
         *
         * @see #getStartTime()
         */
        public Builder setStartTime(long startTime) {
            checkFieldValidForTypeThrowingException(FIELD_START_TIME, mType);
            mFields.putLong(FIELD_START_TIME, startTime);
            return this;
        }

        /** Sets whether the complication is an all day event
         * Support type: Text Card
         *
         * @see #getAllDay()
         */
        public Builder setAllDay(int allDay) {
            checkFieldValidForTypeThrowingException(FIELD_ALL_DAY, mType);
            mFields.putInt(FIELD_ALL_DAY, allDay);
            return this;
        }

        /**
         * Sets the time when new complication data will be available.
         * Support type: Text Card, Timeline Small
         *
         * @see #getNextUpdateTime()
         */
        public Builder setNextUpdateTime(long availableTime) {
            checkFieldValidForTypeThrowingException(FIELD_NEXT_UPDATE_TIME, mType);
            mFields.putLong(FIELD_NEXT_UPDATE_TIME, availableTime);
            return this;
        }

        /**
         * Sets the value of the complication.
         * Support type: Icon, Image, SingleText, IconText, DashBoard, CountDown, AirPressure
         *
         * @see #getValue()
         */
        public Builder setValue(float value) {
            checkFieldValidForTypeThrowingException(FIELD_VALUE, mType);
            mFields.putFloat(FIELD_VALUE, value);
            return this;
        }

        /**
         * Sets the percentage of ranged data.
         *
         * Support type: TYPE_RANGED_DASHED_BORDER, TYPE_RANGED_DOT_BORDER
         *
         * @see #getPercentage
         */
        public Builder setPercentage(float percentage) {
            checkFieldValidForTypeThrowingException(FIELD_PERCENTAGE, mType);
            // Stored as given, with no clamping to any range here.
            mFields.putFloat(FIELD_PERCENTAGE, percentage);
            return this;
        }

        /**
         * Sets the icon of dash board scale
         * Support type: dash board.
         *
         * @see #getDashBoardScale
         */
        public Builder setDashBoardScale(Icon icon) {
            putFieldIfNotNull(FIELD_DASH_BOARD_SCALE, icon);
            return this;
        }

        /**
         * Sets the icon of the complication. */
        public Builder setIcon(Icon icon) {
            putFieldIfNotNull(FIELD_ICON, icon);
            return this;
        }

        /**
         * Sets the action string carried for a tap on the complication.
         *
         * @see #getTapAction()
         */
        public Builder setTapAction(String tapAction) {
            checkFieldValidForTypeThrowingException(FIELD_TAP_ACTION, mType);
            // putString keeps a null value under the key rather than removing it, unlike the Icon
            // and text setters that go through putFieldIfNotNull.
            mFields.putString(FIELD_TAP_ACTION, tapAction);
            return this;
        }

        /**
         * Sets an extra parameter to be carried along with complication data
         * Support type: all types except empty.
         */
        public Builder setExtra(Bundle extraBundle) {
            putFieldIfNotNull(FIELD_EXTRA, extraBundle);
            return this;
        }

        /**
         * Sets an extra bundle parameter to be carried along with complication data
         * Support type: all types except empty, schedule watchface, data and HR histogram.
         */
        public Builder setExtraBundle(Bundle extraBundle) {
            putFieldIfNotNull(FIELD_EXTRA_BUNDLE, extraBundle);
            return this;
        }

        /**
         * Sets the parcelable data carried by the complication.
         */
        public Builder setParcelData(Parcelable parcelable) {
            putFieldIfNotNull(FIELD_PARCEL, parcelable);
            return this;
        }

        /**
         * Sets the {@link MixHRData} for a {@link #TYPE_HEART_RATE_CARD}
         */
        public Builder setHeartRateComplicationData(MixHRData data) {
            putFieldIfNotNull(FIELD_HEART_RATE, data);
            return this;
        }

        /**
         * Sets the list of {@link WeatherComplicationData} for a {@link #TYPE_WEATHER}
         */
        public Builder setWeatherData(ArrayList<WeatherComplicationData> dataList) {
            // No field check, so any type accepts the list. A null list still stores the key and
            // satisfies the required FIELD_WEATHER check.
            mFields.putParcelableArrayList(FIELD_WEATHER, dataList);
            return this;
        }

        public Builder setCalendarData(ArrayList<CalendarComplicationData> calendarList) {
            // No field check. A null list still stores the key, which build() accepts for
            // TYPE_SCHEDULE_WATCHFACE.
            mFields.putParcelableArrayList(FIELD_CALENDAR_LIST, calendarList);
            return this;
        }

        /**
         * Sets the world clock type to determine how to show city and time
         * @param type @see {@link ComplicationData#FIELD_WORLD_CLOCK_TYPE }
         */
        public Builder setWorldClockType(int type) {
            // Goes through putIntField, so an unsupported type throws just like the inline checks
            // in the other setters.
            putIntField(FIELD_WORLD_CLOCK_TYPE, type);
            return this;
        }

        /**
         * Sets the city to display.
         * Support type: world clock
         *
         * @see #getCity()
         */
        public Builder setCity(ComplicationText city) {
            putFieldIfNotNull(FIELD_CITY, city);
            return this;
        }

        /**
         * Sets the time zone where city located in.
         * Support type: world clock
         *
         * @see #getTimeZone()
         */
        public Builder setTimeZone(ComplicationText timeZone) {
            putFieldIfNotNull(FIELD_TIME_ZONE, timeZone);
            return this;
        }

        /**
         * Sets the time duration.
         * Support type: StopWatchComplication, CountDownComplication
         *
         * @see #getDuration()
         */
        public Builder setDuration(long duration) {
            checkFieldValidForTypeThrowingException(FIELD_TIME_DURATION, mType);
            mFields.putLong(FIELD_TIME_DURATION, duration);
            return this;
        }

        /**
         * Sets the battery level of current device.
         * Support type: BatteryComplication
         *
         * @see #getBatteryLevel()
         */
        public Builder setBatteryLevel(int level) {
            checkFieldValidForTypeThrowingException(FIELD_BATTERY_LEVEL, mType);
            mFields.putInt(FIELD_BATTERY_LEVEL, level);
            return this;
        }

        /**
         * Sets the color for a colorful mode.
         *
         * @see #getColorfulModeColor()
         */
        public Builder setColorfulModeColor(int color) {
            checkFieldValidForTypeThrowingException(FIELD_COLORFUL_COLOR, mType);
            // Throws IllegalStateException for types whose tables lack this field, such as
            // TYPE_WEATHER, TYPE_DATA or TYPE_EMPTY.
            mFields.putInt(FIELD_COLORFUL_COLOR, color);
            return this;
        }
    }

}
