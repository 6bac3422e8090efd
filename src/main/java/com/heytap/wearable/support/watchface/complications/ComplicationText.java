package com.heytap.wearable.support.watchface.complications;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * A piece of text carried by {@link ComplicationData}. Providers build it with
 * {@link #plainText(CharSequence)}; renderers read it with {@link #getText(Context, long)}.
 */
public class ComplicationText implements Parcelable {
    public static final Creator<ComplicationText> CREATOR = new Creator<ComplicationText>() {
        @Override
        public ComplicationText createFromParcel(Parcel parcel) {
            return new ComplicationText(parcel);
        }

        @Override
        public ComplicationText[] newArray(int size) {
            return new ComplicationText[size];
        }
    };

    public final CharSequence mText;

    public ComplicationText(CharSequence text) {
        mText = text;
    }

    public ComplicationText(Parcel in) {
        mText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
    }

    /** Returns a text that shows {@code text} at any time. */
    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    /**
     * Returns the text to show at {@code dateTimeMillis}. A plain text is the same at every time.
     */
    public CharSequence getText(Context context, long dateTimeMillis) {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        TextUtils.writeToParcel(mText, dest, flags);
    }

    @Override
    public String toString() {
        return "ComplicationText{mText='" + mText + "'}";
    }
}
