/*
 * Checks WatchFaceConfig as a Parcelable and its lookup helpers. A config with two styles and two
 * widgets goes through a Parcel and CREATOR and is compared field by field; one style carries
 * nested date, time-hand and font configs. An empty config shows that null lists stay null. Other
 * tests cover the fallback when the current style index runs past the list, skipping null widgets,
 * and parsing a style's colour string.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceConfigTest {

    /**
     * Writes, then rewinds to the start so CREATOR reads from the first byte, and recycles the
     * parcel in finally even when reading throws.
     */
    private static WatchFaceConfig roundTrip(WatchFaceConfig config) {
        Parcel parcel = Parcel.obtain();
        try {
            config.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return WatchFaceConfig.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Every field but the id and provider id is fixed. The change-provider flag is left unset, so
     * it should read back false.
     */
    private static ComplicationConfig widget(int id, int providerId) {
        ComplicationConfig widget = new ComplicationConfig();
        widget.mId = id;
        widget.mProviderId = providerId;
        widget.mProviderMode = 2;
        widget.mFixedColor = "#FF8800";
        widget.mChangeStyleEnabled = true;
        widget.mBgEnabled = true;
        widget.mLeft = 10;
        widget.mTop = 20;
        widget.mRight = 110;
        widget.mBottom = 120;
        return widget;
    }

    private static WatchFaceStyleConfig style(int index, String color) {
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.setIndex(index);
        style.setColor(color);
        return style;
    }

    @Test
    public void parcel_carriesStylesNestedConfigsAndWidgets() {
        WatchFaceStyleConfig first = style(0, "#FF0000");
        first.setVideoName("newyeartiger");
        first.setVideoKeyframes(new int[]{0, 48});
        WatchFaceDateTextConfig date = new WatchFaceDateTextConfig();
        date.mColor = "#FFFFFF";
        first.setDateTextConfig(date);
        first.setTimeStyle(WatchFaceTimeStyleId.TIME_HAND);
        WatchFaceTimeHandConfig hands = new WatchFaceTimeHandConfig();
        hands.mHourHand = "hour";
        hands.mMinuteHand = "minute";
        hands.mSecondHand = "second";
        first.setTimeHandConfig(hands);
        WatchFaceTimeFontPackageConfig font = new WatchFaceTimeFontPackageConfig();
        font.mFontPath = "fonts/Nunito-ExtraBold.ttf";
        first.setTimeFontPackageConfig(font);

        WatchFaceConfig config = new WatchFaceConfig();
        config.setCurrentStyleIndex(1);
        config.setLocalCurrentStyleIndex(1);
        config.setHasLoadSdcardStyle(true);
        // The second colour is a decimal string: 0xFF0000FF as a signed int is 4278190335 minus
        // 2^32, which is -16776961.
        config.setStyles(new ArrayList<>(Arrays.asList(first, style(1, "-16776961"))));
        config.setWidgets(new ArrayList<>(Arrays.asList(widget(3, 5), widget(4, 6))));

        WatchFaceConfig read = roundTrip(config);
        assertEquals(1, read.getCurrentStyleIndex());
        assertEquals(1, read.getLocalCurrentStyleIndex());
        assertTrue(read.isHasLoadSdcardStyle());
        assertEquals(2, read.getStyles().size());
        // Current index 1 picks the second style, so its decimal colour reads back as opaque blue.
        assertEquals(0xFF0000FF, read.getCurrentStyleConfig().getColor());

        WatchFaceStyleConfig readFirst = read.getStyles().get(0);
        assertEquals("newyeartiger", readFirst.getVideoName());
        assertArrayEquals(new int[]{0, 48}, readFirst.getVideoKeyframes());
        assertEquals("#FFFFFF", readFirst.getDateTextConfig().mColor);
        assertEquals(WatchFaceTimeStyleId.TIME_HAND, readFirst.getTimeStyle());
        assertEquals("minute", readFirst.getTimeHandConfig().mMinuteHand);
        assertEquals("fonts/Nunito-ExtraBold.ttf", readFirst.getTimeFontPackageConfig().mFontPath);
        // Time text and diversity configs were never set and must stay null through the parcel.
        assertNull(readFirst.getTimeTextConfig());
        assertNull(readFirst.getTimeTextDiversityConfig());
        assertTrue(readFirst.toString(), readFirst.toString().contains(
                "mTimeHandConfig=WatchFaceTimeHandConfig{mHourHand='hour', mMinuteHand='minute', mSecondHand='second'}"));

        // Lookup goes by widget id: 4 finds the second widget, and 9 below matches none and gives
        // null.
        ComplicationConfig readWidget = read.getWatchFaceWigetConfig(4);
        assertEquals(4, readWidget.getId());
        assertEquals(6, readWidget.getProviderId());
        assertEquals(2, readWidget.getProviderMode());
        assertEquals("#FF8800", readWidget.getFixedColor());
        assertTrue(readWidget.isChangeStyleEnabled());
        // Never set in the widget factory, so it keeps its default of false.
        assertFalse(readWidget.isChangeProviderEnabled());
        assertTrue(readWidget.isBgEnabled());
        assertFalse(readWidget.isStub());
        assertEquals(new Rect(10, 20, 110, 120), readWidget.getBounds(RuntimeEnvironment.getApplication()));
        assertNull(read.getWatchFaceWigetConfig(9));
    }

    @Test
    public void parcel_keepsNullListsNull() {
        WatchFaceConfig read = roundTrip(new WatchFaceConfig());
        // The fields stay null while the getters return an empty widget list and a new styles list
        // on each call.
        assertNull(read.mStyles);
        assertNull(read.mWidgets);
        assertTrue(read.getWidgets().isEmpty());
        assertNotSame(read.getStyles(), read.getStyles());
        assertNull(read.getWatchFaceWigetConfig(0));
        // No styles: the current style is a fresh default with colour "#000000".
        assertEquals(0xFF000000, read.getCurrentStyleConfig().getColor());
    }

    @Test
    public void currentStyle_fallsBackPastTheEnd() {
        WatchFaceConfig config = WatchFaceConfig.getDefaultWatchFaceConfig();
        WatchFaceStyleConfig only = config.getStyles().get(0);
        // The default config has one style, returned as the very object at index 0.
        assertSame(only, config.getCurrentStyleConfig());
        config.setCurrentStyleIndex(1);
        // Index 1 is past the one-element list, so a new default style with index 0 and an empty
        // preview name comes back instead of an exception.
        WatchFaceStyleConfig fallback = config.getCurrentStyleConfig();
        assertNotSame(only, fallback);
        assertEquals(0, fallback.getIndex());
        assertEquals("", fallback.getPreviewResName());

        // A null entry in the widget list is skipped.
        config.setWidgets(new ArrayList<>(Arrays.asList(null, widget(8, 1))));
        assertEquals(8, config.getWatchFaceWigetConfig(8).getId());
    }

    @Test
    public void getColor_acceptsHexOrDecimal() {
        // "#RRGGBB" gets full alpha and "#AARRGGBB" keeps its own. A decimal string is read as a
        // signed int, so -65536 is 0xFFFF0000. Hex without '#', empty text and null all give 0.
        assertEquals(0xFFFF0000, style(0, "#FF0000").getColor());
        assertEquals(0x80FF0000, style(0, "#80FF0000").getColor());
        assertEquals(0xFFFF0000, style(0, "-65536").getColor());
        assertEquals(0, style(0, "ff0000").getColor());
        assertEquals(0, style(0, "").getColor());
        assertEquals(0, style(0, null).getColor());
    }
}
