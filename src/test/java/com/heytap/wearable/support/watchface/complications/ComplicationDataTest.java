/*
 * Exercises ComplicationData and its Builder. It covers the per-type tables of required and
 * allowed fields, which build and the setters enforce, and the getters, which read defaults for
 * absent fields but throw for the colorful ones. It also covers the inclusive start/end activity
 * window, copying built data into a new builder, and the Parcel round trip for texts, icons,
 * weather lists, histogram and heart-rate payloads. roundTrip writes and rereads through one
 * Parcel, assertThrowsIllegalState demands a message fragment, and text() resolves a
 * ComplicationText at the current time.
 */
package com.heytap.wearable.support.watchface.complications;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcel;

import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.WeatherComplicationData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ComplicationDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static ComplicationData roundTrip(ComplicationData data) {
        Parcel parcel = Parcel.obtain();
        try {
            data.writeToParcel(parcel, 0);
            // Without rewinding to 0 the read would start after the written data.
            parcel.setDataPosition(0);
            return ComplicationData.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the Parcel to its pool even when reading throws.
            parcel.recycle();
        }
    }

    /**
     * Returning normally fails the test; an exception of another type is not caught and surfaces
     * as a test error.
     */
    private static void assertThrowsIllegalState(Runnable action, String messagePart) {
        try {
            action.run();
            fail("expected IllegalStateException containing " + messagePart);
        } catch (IllegalStateException e) {
            // The message serves as both the failure text and the checked string, so a mismatch
            // shows what was actually thrown.
            assertTrue(e.getMessage(), e.getMessage().contains(messagePart));
        }
    }

    private String text(ComplicationText text) {
        // ComplicationText is resolved against a time, so the current clock is passed; the plain
        // texts used here come back as given.
        return text.getText(context, System.currentTimeMillis()).toString();
    }

    @Test
    public void build_demandsEveryRequiredField() {
        ComplicationData.Builder builder = new ComplicationData.Builder(ComplicationData.TYPE_DOUBLE_TEXT)
                .setTitle(ComplicationText.plainText("Title"))
                .setColorfulModeColor(0xFF00FF00);
        // Title and colour are set but TEXT is not, so build refuses type 4 and names the missing
        // field.
        assertThrowsIllegalState(builder::build, "Field TEXT is required for type 4");

        builder.setText(ComplicationText.plainText("Text"));
        // Once TEXT is present the same builder builds, and both texts read back.
        ComplicationData data = builder.build();
        assertEquals("Title", text(data.getTitle()));
        assertEquals("Text", text(data.getText()));

        // A null text removes the key again, so the required check fails once more.
        builder.setText(null);
        assertThrowsIllegalState(builder::build, "Field TEXT is required");

        // Unchecked setters store a null array under the key, which satisfies the presence check.
        ComplicationData activity = new ComplicationData.Builder(ComplicationData.TYPE_DAILY_ACTIVITY)
                .setDailyActivityTargetValues(null).setDailyActivityCurrentValues(new int[]{1, 2}).build();
        // The getter returns the stored null, not an empty array.
        assertNull(activity.getDailyActivityTargetValues());

        // The empty type needs nothing.
        assertEquals(ComplicationData.TYPE_EMPTY, ComplicationData.emptyData().getType());
    }

    @Test
    public void setters_refuseFieldsOutsideTheType() {
        assertThrowsIllegalState(() -> new ComplicationData.Builder(ComplicationData.TYPE_WEATHER)
                .setColorfulModeColor(1), "Field COLORFUL_COLOR is not supported for type 6");
        assertThrowsIllegalState(() -> new ComplicationData.Builder(ComplicationData.TYPE_DOUBLE_TEXT)
                .setValue(3f), "Field VALUE is not supported for type 4");
        // Removing an invalid field is refused too, since the field check runs before the null test.
        assertThrowsIllegalState(() -> new ComplicationData.Builder(ComplicationData.TYPE_SINGLE_TEXT)
                .setIcon(null), "Field ICON is not supported");
        // An unrecognised type is caught by the setter's check, with its own message rather than
        // the field message.
        assertThrowsIllegalState(() -> new ComplicationData.Builder(99).setTapAction("x"),
                "Type 99 can not be recognized");
        // This failure is ArrayIndexOutOfBoundsException, not IllegalStateException, so the helper
        // cannot be used here.
        try {
            new ComplicationData.Builder(26).build();
            fail("type past the tables must not build");
        } catch (ArrayIndexOutOfBoundsException expected) {
            // Builder(int) takes any value and build() indexes the table with it.
        }
        assertTrue(ComplicationData.isFieldValidForType(ComplicationData.FIELD_START_TIME,
                ComplicationData.TYPE_RANGED_DOT_BORDER));
        // A null field name is reported as invalid rather than throwing.
        assertFalse(ComplicationData.isFieldValidForType(null, ComplicationData.TYPE_ICON));
        // Negative types are not supported.
        assertFalse(ComplicationData.isTypeSupported(-1));
    }

    @Test
    public void getters_throwOnlyForColorfulFields() {
        // An empty weather list still satisfies the required field, because the key is present.
        ComplicationData weather = new ComplicationData.Builder(ComplicationData.TYPE_WEATHER)
                .setWeatherData(new ArrayList<>()).build();
        // Logging getters read the Bundle default for a field the type does not have.
        assertNull(weather.getText());
        // An absent float reads as 0 and an absent boolean as false, with no exception.
        assertEquals(0f, weather.getValue(), 0f);
        assertFalse(weather.isRangedProgressEnable());
        // The three colorful getters are the ones that throw for a field their type lacks.
        assertThrowsIllegalState(weather::getColorfulModeColor, "COLORFUL_COLOR is not supported");
        assertThrowsIllegalState(weather::getColorfulModeIcon, "COLORFUL_ICON is not supported");
        assertThrowsIllegalState(weather::getColorfulModeImage, "COLORFUL_IMAGE is not supported");

        // Unknown types only log in the non-throwing check.
        ComplicationData.checkFieldValidForTypeWithoutThrowingException(ComplicationData.FIELD_TEXT, 77);

        // Ranged dashed data with an activity window from 1000 to 2000.
        ComplicationData card = new ComplicationData.Builder(ComplicationData.TYPE_RANGED_DASHED_BORDER)
                .setColorfulModeColor(7).setPercentage(0.5f)
                .setText(ComplicationText.plainText("50")).setTitle(ComplicationText.plainText("t"))
                .setStartTime(1000).setEndTime(2000).build();
        // Both ends are inclusive: 1000 and 2000 are active, while 999 and 2001 fall outside.
        assertTrue(card.isActive(1000));
        assertTrue(card.isActive(2000));
        assertFalse(card.isActive(2001));
        assertFalse(card.isActive(999));
    }

    @Test
    public void builderCopy_leavesTheSourceUntouched() {
        // The source is built with icon, text, colour and tap action so the copy's edits can be
        // checked against it afterwards.
        ComplicationData source = new ComplicationData.Builder(ComplicationData.TYPE_ICON_TEXT)
                .setIcon(Icon.createWithResource("app.watchface.res", 0x7f070001))
                .setText(ComplicationText.plainText("42"))
                .setColorfulModeColor(0xFFFF0000)
                .setTapAction("pkg:com.example")
                .build();

        ComplicationData.Builder copy = new ComplicationData.Builder(source);
        // Changing the text and clearing the tap action on the copy yields data with the new text
        // and no tap action.
        ComplicationData changed = copy.setText(ComplicationText.plainText("43")).setTapAction(null).build();

        assertEquals(ComplicationData.TYPE_ICON_TEXT, changed.getType());
        assertEquals("43", text(changed.getText()));
        assertNull(changed.getTapAction());
        // Fields the copy did not touch, such as the colorful colour, carry over.
        assertEquals(0xFFFF0000, changed.getColorfulModeColor());
        // The source still reads 42 and keeps its tap action, so edits to the copy do not reach
        // it.
        assertEquals("42", text(source.getText()));
        assertEquals("pkg:com.example", source.getTapAction());

        // Clearing the copy's required text breaks only the copy's build; the source still reads
        // 42.
        copy.setText(null);
        assertThrowsIllegalState(copy::build, "Field TEXT is required");
        assertEquals("42", text(source.getText()));
    }

    @Test
    public void parcelRoundTrip_keepsTextsIconsAndCarriedTypes() {
        // An extra bundle with one key shows that arbitrary keys survive the parcel.
        Bundle extra = new Bundle();
        extra.putString("k", "v");
        // One round trip covers several kinds of value at once: texts, two resource icons, a
        // colour int, floats, a boolean and a bundle.
        ComplicationData iconText = new ComplicationData.Builder(ComplicationData.TYPE_ICON_TEXT)
                .setIcon(Icon.createWithResource("app.watchface.res", 0x7f070002))
                .setColorfulModeIcon(Icon.createWithResource("app.watchface.res", 0x7f070003))
                .setText(ComplicationText.plainText("12 km"))
                .setColorfulModeColor(0xFF123456)
                .setProgressEnabled(true).setMinValue(1f).setMaxValue(9f).setValue(4f)
                .setExtra(extra)
                .build();

        ComplicationData read = roundTrip(iconText);
        assertEquals(ComplicationData.TYPE_ICON_TEXT, read.getType());
        assertEquals("12 km", text(read.getText()));
        // Resource icons come back with both their id and their package.
        assertEquals(0x7f070002, read.getIcon().getResId());
        assertEquals("app.watchface.res", read.getIcon().getResPackage());
        assertEquals(0x7f070003, read.getColorfulModeIcon().getResId());
        assertEquals(0xFF123456, read.getColorfulModeColor());
        assertTrue(read.isRangedProgressEnable());
        assertEquals(1f, read.getMinValue(), 0f);
        assertEquals(9f, read.getMaxValue(), 0f);
        assertEquals(4f, read.getValue(), 0f);
        assertEquals("v", read.getExtra().getString("k"));

        // The second day is null on purpose: the read list keeps size 2 with a null entry, so code
        // reading it must handle null days.
        ArrayList<WeatherComplicationData> days = new ArrayList<>(Arrays.asList(
                new WeatherComplicationData("21°", "10:00", Icon.createWithResource("app.watchface.res", 0x7f070004)),
                null));
        ComplicationData weather = roundTrip(new ComplicationData.Builder(ComplicationData.TYPE_WEATHER)
                .setWeatherData(days).build());
        assertEquals(2, weather.getWeatherData().size());
        assertEquals("21°", weather.getWeatherData().get(0).getTemperature());
        assertEquals("10:00", weather.getWeatherData().get(0).getTime());
        assertEquals(0x7f070004, weather.getWeatherData().get(0).getIcon().getResId());
        assertNull(weather.getWeatherData().get(1));

        // The histogram goes in through setParcelData and comes back typed from getParcelData. Its
        // first item reads back as time index 600, min 60 and max 95.
        HRHistogramData histogram = new HRHistogramData(72, 1_700_000_000L, Arrays.asList(
                new HRHistogramData.HRHistogramItem(600, 60, 95),
                new HRHistogramData.HRHistogramItem(601, 70, 70)));
        ComplicationData hr = roundTrip(new ComplicationData.Builder(ComplicationData.TYPE_HR_HISTOGRAM)
                .setParcelData(histogram).setColorfulModeColor(1).build());
        HRHistogramData readHistogram = hr.getParcelData();
        assertEquals(72, readHistogram.getLatestHR());
        assertEquals(1_700_000_000L, readHistogram.getLatestHRTimestamp());
        assertEquals(2, readHistogram.getHistoryHRs().size());
        HRHistogramData.HRHistogramItem item = readHistogram.getHistoryHRs().get(0);
        assertEquals(600, item.getTimeIndex());
        assertEquals(60, item.getMin());
        assertEquals(95, item.getMax());

        // The heart-rate card carries MixHRData whose int history array survives intact, element
        // for element.
        ComplicationData card = roundTrip(new ComplicationData.Builder(ComplicationData.TYPE_HEART_RATE_CARD)
                .setHeartRateComplicationData(new MixHRData(80, 1_700_000_060L, new int[]{70, 75, 80}))
                .build());
        MixHRData mix = card.getHeartRateComplicationData();
        assertEquals(80, mix.getLatestHR());
        assertEquals(1_700_000_060L, mix.getLatestHRTimestamp());
        assertArrayEquals(new int[]{70, 75, 80}, mix.getHistoryHRs());
    }
}
