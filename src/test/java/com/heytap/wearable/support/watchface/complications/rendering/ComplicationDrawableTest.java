/*
 * Draws each complication type through ComplicationDrawable into ARGB bitmaps, using Robolectric's
 * native graphics, and checks the output by sampling or counting pixels. Helpers build a drawable
 * with a style colour, optional background and bounds, then apply a ui mode and data and draw into
 * a bitmap sized to the bounds' right and bottom edges; count tallies pixels in an area that match
 * a predicate. dataFor supplies buildable data for each mapped type. The tests cover renderer
 * selection per type, stubs and unmapped types drawing nothing, tinting against colorful
 * resources, ui mode 1 hiding values, and the geometry of rings, battery level, world clock hand
 * and heart-rate charts.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.ComplicationText;
import com.heytap.wearable.support.watchface.complications.MixHRData;
import com.heytap.wearable.support.watchface.complications.R;
import com.heytap.wearable.support.watchface.complications.proto.HRHistogramData;
import com.heytap.wearable.support.watchface.complications.rendering.renders.RangedComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.RangedDashedComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.RangedValueRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WorldClockMediumComplicationRender;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.function.IntPredicate;

/**
 * Complications drawn the way the face draws them: ComplicationDrawable.setComplicationData, then
 * draw, read back from the pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationDrawableTest {
    /**
     * The tinted style colour. The tests pass it as the style and expect it back on tinted
     * content.
     */
    private static final int RED = 0xFFFF0000;
    /**
     * The colour the calories drawable shows when drawn untinted, as the image assertions expect.
     */
    private static final int CALORIES = 0xFF01E9A0;
    /**
     * The colour the step drawable shows at its centre when drawn as is.
     */
    private static final int STEP = 0xFFFC2DDD;
    /**
     * Square bounds for small complications, centred on 100,100; the ring and battery geometry in
     * the tests is worked out on this size.
     */
    private static final Rect SMALL = new Rect(0, 0, 200, 200);
    /**
     * Wide bounds for the card types 6, 7, 11, 12 and 22.
     */
    private static final Rect CARD = new Rect(0, 0, 400, 140);
    /**
     * Types expected to get a renderer. Type 9 and type 20 are shown elsewhere in this class to
     * get none.
     */
    private static final int[] MAPPED_TYPES = {1, 2, 3, 4, 5, 6, 7, 8, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19,
            22, 23, 24, 25};

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The style is an int colour. RED gives the tinted look, and 0 selects the colorful resources,
     * as the icon and image assertions show.
     */
    private ComplicationDrawable drawable(int style, boolean background, Rect bounds) {
        ComplicationDrawable drawable = new ComplicationDrawable.Builder(context)
                .setChangeStyleEnabled(true).setBackgroundEnabled(background).build();
        drawable.setBounds(bounds);
        drawable.setStyle(style);
        return drawable;
    }

    private static Bitmap draw(ComplicationDrawable drawable) {
        Rect bounds = drawable.getBounds();
        // The bitmap spans 0 to right and 0 to bottom, so bounds have to start at the origin, as
        // SMALL and CARD both do.
        Bitmap bitmap = Bitmap.createBitmap(bounds.right, bounds.bottom, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    private Bitmap draw(int style, boolean background, Rect bounds, int uiMode, ComplicationData data) {
        ComplicationDrawable drawable = drawable(style, background, bounds);
        // Ui mode 1 is the privacy mode the tests compare against mode 0.
        drawable.setUiMode(uiMode);
        drawable.setComplicationData(data);
        return draw(drawable);
    }

    /**
     * The area is half-open: left and top are included, right and bottom are not.
     */
    private static int count(Bitmap bitmap, Rect area, IntPredicate pixel) {
        int n = 0;
        for (int x = area.left; x < area.right; x++) {
            for (int y = area.top; y < area.bottom; y++) {
                if (pixel.test(bitmap.getPixel(x, y))) {
                    n++;
                }
            }
        }
        return n;
    }

    private static void assertPixel(int expected, Bitmap bitmap, int x, int y) {
        // Comparing hex strings makes a failure show both colours readably.
        assertEquals(Integer.toHexString(expected), Integer.toHexString(bitmap.getPixel(x, y)));
    }

    private Icon icon(int id) {
        return Icon.createWithResource(context, id);
    }

    private static ComplicationText text(String text) {
        return ComplicationText.plainText(text);
    }

    private static ComplicationData.Builder builder(int type) {
        return new ComplicationData.Builder(type);
    }

    /**
     * The builder has no image setter, so the image fields go straight into its bundle.
     */
    private ComplicationData image(int imageId, int colorfulImageId) {
        ComplicationData.Builder builder = builder(ComplicationData.TYPE_IMAGE);
        // mFields is reachable from this package, so the required image fields can be stored
        // without a setter.
        builder.mFields.putParcelable(ComplicationData.FIELD_IMAGE, icon(imageId));
        builder.mFields.putParcelable(ComplicationData.FIELD_COLORFUL_IMAGE, icon(colorfulImageId));
        return builder.build();
    }

    private ComplicationData dataFor(int type) {
        // Heart-rate timestamps use the current time in seconds, so the charts get recent data.
        long nowSeconds = System.currentTimeMillis() / 1000;
        // Cases fill the fields each type needs to build and to draw. Pairs 10/11, 15/18 and 16/17
        // share data.
        Icon icon = icon(R.drawable.ic_complication_calories);
        switch (type) {
            case 1:
                return builder(type).setIcon(icon).setColorfulModeColor(RED).build();
            case 2:
                return image(R.drawable.ic_complication_calories, R.drawable.ic_complication_step);
            case 3:
                return builder(type).setTitle(text("12")).setColorfulModeColor(RED).build();
            case 4:
                return builder(type).setTitle(text("Mon")).setText(text("12")).setColorfulModeColor(RED).build();
            case 5:
                return builder(type).setIcon(icon).setText(text("12345")).setColorfulModeColor(RED).build();
            case 19:
                return builder(type).setIcon(icon).setText(text("12345")).setColorfulModeColor(RED)
                        .setNextUpdateTime(0).build();
            case 6:
                return builder(type).setWeatherData(new ArrayList<>(Collections.singletonList(
                        new WeatherComplicationData("20°", "10:00", icon(R.drawable.ic_complication_weather_default)))))
                        .build();
            case 7:
                return builder(type).setTitle(text("Meeting")).setText(text("Room 4")).setStartTime(1)
                        .setEndTime(2).setColorfulModeColor(RED).setAllDay(0).setNextUpdateTime(0).build();
            case 8:
                return builder(type).setValue(30).setDashBoardScale(icon(R.drawable.ic_complication_air_pressure_scale))
                        .setIcon(icon(R.drawable.ic_complication_air_pressure_indicator)).setText(text("30"))
                        .setColorfulModeColor(RED).build();
            case 10:
            case 11:
                return builder(type).setDailyActivityTargetValues(new int[]{500, 8000, 12, 30})
                        .setDailyActivityCurrentValues(new int[]{250, 4000, 6, 15}).build();
            case 12:
                return builder(type).setHeartRateComplicationData(
                        new MixHRData(72, nowSeconds, new int[]{60, 90, 75, 120})).build();
            case 13:
                return builder(type).setIcon(icon).setColorfulModeColor(RED).setDuration(65_000).build();
            case 14:
                return builder(type).setColorfulModeColor(RED).setDuration(65_000).build();
            case 15:
            case 18:
                return builder(type).setColorfulModeColor(RED).setWorldClockType(0).setCity(text("Paris"))
                        .setTimeZone(text("Europe/Paris")).build();
            case 16:
            case 17:
                return builder(type).setColorfulModeColor(RED).setBatteryLevel(50).build();
            case 22:
                return builder(type).setColorfulModeColor(RED).setParcelData(new HRHistogramData(80, nowSeconds,
                        Collections.singletonList(new HRHistogramData.HRHistogramItem(720, 60, 110)))).build();
            case 23:
                return builder(type).setColorfulModeColor(RED).setValue(1000).build();
            default:
                // Only types 24 and 25 reach the default: 25 percent progress, with a window from
                // 0 to Long.MAX_VALUE, so any current time is inside it.
                return builder(type).setColorfulModeColor(RED).setPercentage(0.25f).setText(text("75"))
                        .setTitle(text("Steps")).setStartTime(0).setEndTime(Long.MAX_VALUE).build();
        }
    }

    @Test
    public void everyMappedTypeDrawsItsContent() {
        for (int type : MAPPED_TYPES) {
            // Card-shaped types get the wide bounds; all others get the square ones.
            Rect bounds = type == 6 || type == 7 || type == 11 || type == 12 || type == 22 ? CARD : SMALL;
            // No background, so only the renderer's own content can mark the bitmap.
            ComplicationDrawable drawable = drawable(RED, false, bounds);
            drawable.setComplicationData(dataFor(type));
            assertNotNull("type " + type, drawable.mRender);
            // The renderer's type has to equal the data type, which shows each type reached its
            // own renderer.
            assertEquals(type, drawable.mRender.getType());
            int drawn = count(draw(drawable), bounds, pixel -> Color.alpha(pixel) > 0);
            // More than 50 visible pixels counts as having drawn content.
            assertTrue("type " + type + " drew " + drawn + " pixels", drawn > 50);
        }
    }

    @Test
    public void stubAndUnsupportedTypeDrawNothing() {
        // A stub keeps no renderer even with data set and the background enabled: no pixel
        // changes, and taps return false.
        ComplicationDrawable stub = new ComplicationDrawable.Builder(context).setIsStub(true)
                .setBackgroundEnabled(true).build();
        stub.setBounds(SMALL);
        stub.setComplicationData(dataFor(1));
        assertNull(stub.mRender);
        assertEquals(0, count(draw(stub), SMALL, pixel -> pixel != 0));
        assertFalse(stub.onTap(100, 100));

        // Type 9 (animation) has no renderer; the drawable keeps none and draws nothing.
        ComplicationDrawable animation = drawable(RED, true, SMALL);
        animation.setComplicationData(builder(9).setIcon(icon(R.drawable.ic_complication_step))
                .setAnimationState(true).build());
        assertNull(animation.mRender);
        assertEquals(0, count(draw(animation), SMALL, pixel -> pixel != 0));
        // The factory itself returns null for type 20.
        assertNull(ComplicationRenderFactory.createRenderer(context, 20));
    }

    @Test
    public void iconIsTintedButImageIsNotAndColorfulStyleTakesTheColorfulOnes() {
        ComplicationData icon = builder(1).setIcon(icon(R.drawable.ic_complication_calories))
                .setColorfulModeIcon(icon(R.drawable.ic_complication_step)).setColorfulModeColor(RED).build();
        // With RED as the style the icon centre takes the style colour; with style 0 the colorful
        // step icon is drawn in its own colour.
        assertPixel(RED, draw(RED, false, SMALL, 0, icon), 100, 100);
        assertPixel(STEP, draw(0, false, SMALL, 0, icon), 100, 100);

        ComplicationData image = image(R.drawable.ic_complication_calories, R.drawable.ic_complication_step);
        // Under RED the plain image keeps its own calories colour instead of being tinted; under
        // style 0 the colorful image replaces it.
        assertPixel(CALORIES, draw(RED, false, SMALL, 0, image), 100, 100);
        assertPixel(STEP, draw(0, false, SMALL, 0, image), 100, 100);
    }

    @Test
    public void onlyTheTimelineTextHidesItsValueInPrivacyMode() {
        ComplicationData timeline = dataFor(19);
        // Type 19 draws a different bitmap in ui mode 1, so its value is hidden. Type 5, with the
        // same icon and text, draws identical bitmaps in both modes.
        assertFalse(draw(RED, true, SMALL, 0, timeline).sameAs(draw(RED, true, SMALL, 1, timeline)));
        ComplicationData iconText = dataFor(5);
        assertTrue(draw(RED, true, SMALL, 0, iconText).sameAs(draw(RED, true, SMALL, 1, iconText)));
    }

    @Test
    public void rangedBorderShowsPercentageOnlyWhileActive() {
        // The progress ring (radius 92 on 200 px) starts at the top and runs clockwise: 25%
        // covers the upper right quarter only.
        Bitmap active = draw(RED, false, SMALL, 0, dataFor(24));
        // 165,35 lies in the upper right quarter that the 25 percent arc covers. 35,165 in the
        // lower left shows only the track, at alpha 0x33.
        assertPixel(RED, active, 165, 35);
        assertEquals(0x33, Color.alpha(active.getPixel(35, 165)));

        // A window from 0 to 1 has ended, so no arc is drawn even at 25 percent.
        ComplicationData expired = builder(25).setColorfulModeColor(RED).setPercentage(0.25f)
                .setText(text("75")).setTitle(text("Steps")).setStartTime(0).setEndTime(1).build();
        Bitmap inactive = draw(RED, false, SMALL, 0, expired);
        // Only the track shows at a point the active arc would otherwise have coloured.
        assertEquals(0x33, Color.alpha(inactive.getPixel(166, 34)));
    }

    /** The point on a 200 px ring (radius 89) at the given angle clockwise from the top. */
    private static int ringPixel(Bitmap bitmap, int degrees) {
        double angle = Math.toRadians(degrees);
        // Screen y grows downward, so the top of the ring is at 100 minus 89·cos and angles run
        // clockwise.
        return bitmap.getPixel((int) Math.round(100 + 89 * Math.sin(angle)), (int) Math.round(100 - 89 * Math.cos(angle)));
    }

    @Test
    public void progressRingRunsItsGradientFromTheTopOverTheTrack() {
        // 75 of 0..100 on an icon: the gradient runs from the primary red at the top towards the
        // paler secondary (green channel 0x33 at a full turn), over the 0x33 alpha track.
        ComplicationData icon = builder(1).setIcon(icon(R.drawable.ic_complication_step)).setColorfulModeColor(RED)
                .setProgressEnabled(true).setMinValue(0).setMaxValue(100).setValue(75).build();
        Bitmap bitmap = draw(RED, false, SMALL, 0, icon);
        // At 20 degrees the gradient is still at the primary red, with green at most 5. At 260
        // degrees it has moved towards the secondary colour, with green about 0x25 plus or minus
        // 2. At 300 degrees the point lies past 75 percent of the turn (270) and shows only the
        // track.
        assertTrue(Color.green(ringPixel(bitmap, 20)) <= 5);
        assertEquals(0x25, Color.green(ringPixel(bitmap, 260)), 2);
        assertEquals(0x33, Color.alpha(ringPixel(bitmap, 300)));

        // The ranged value render draws the same ring, from -96 degrees.
        RangedValueRender ranged = new RangedValueRender(context);
        // The render is driven directly, with style, bounds and progress set and no
        // ComplicationData, and gives the same gradient readings.
        ranged.setStyle(ComplicationStyle.createWithPrimaryColor(RED));
        ranged.setBounds(SMALL);
        ranged.setProgress(75);
        Bitmap value = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ranged.onDraw(new Canvas(value));
        assertTrue(Color.green(ringPixel(value, 20)) <= 5);
        assertEquals(0x25, Color.green(ringPixel(value, 260)), 2);
    }

    @Test
    public void rendersTakeDataWithoutOptionalTextsAndBeforeTheirBounds() {
        // Ranged data whose title is missing and whose text is empty shows the default text.
        ComplicationData ranged = dataFor(25);
        // The title is removed outright and the text replaced by a plain text of null.
        ranged.mFields.remove(ComplicationData.FIELD_TITLE);
        ranged.mFields.putParcelable(ComplicationData.FIELD_TEXT, text(null));
        ComplicationDrawable drawable = drawable(RED, false, SMALL);
        drawable.setComplicationData(ranged);
        // The arc still draws with these texts missing.
        assertPixel(RED, draw(drawable), 165, 35);
        String defaultText = context.getString(R.string.complicationDrawable_default_text);
        // Both the title and the text value fall back to the default string resource.
        assertEquals(defaultText, ((RangedComplicationRender) drawable.mRender).mTitle);
        assertEquals(defaultText, ((RangedComplicationRender) drawable.mRender).mTextValue);

        // A dashed ring given its data, which swaps in the five-dash drawables, before its bounds.
        Bundle extra = new Bundle();
        extra.putInt("extra_dashed_target_value", 5);
        ComplicationData five = dataFor(24);
        five.mFields.putParcelable(ComplicationData.FIELD_EXTRA, extra);
        RangedDashedComplicationRender dashed = new RangedDashedComplicationRender(context);
        // Data is given before bounds, so the render has to accept data without bounds. More than
        // 20 RED pixels afterwards show the dashes were drawn.
        dashed.setComplicationData(five);
        dashed.setBounds(SMALL);
        dashed.setStyle(ComplicationStyle.createWithPrimaryColor(RED));
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        dashed.onDraw(new Canvas(bitmap));
        assertTrue(count(bitmap, SMALL, pixel -> pixel == RED) > 20);

        // A dashboard without its optional text still draws its dial.
        ComplicationData dashboard = builder(8).setValue(30)
                .setDashBoardScale(icon(R.drawable.ic_complication_air_pressure_scale))
                .setIcon(icon(R.drawable.ic_complication_air_pressure_indicator)).setColorfulModeColor(RED).build();
        // More than 50 visible pixels with no text set.
        assertTrue(count(draw(RED, false, SMALL, 0, dashboard), SMALL, pixel -> Color.alpha(pixel) > 0) > 50);
    }

    @Test
    public void dailyActivityRingsFillByCurrentOverTargetAndEmptyInPrivacyMode() {
        // Outer (calories) ring: radius 63 around the centre, 250 of 500 fills the right half.
        Bitmap colorful = draw(0, false, SMALL, 0, dataFor(10));
        // 163 is 100 + 63, on the right of the outer ring and inside the half that 250 of 500
        // fills, drawn in the calories colour under style 0. 37 is 100 − 63, on the unfilled left,
        // where only the 0x33 alpha track appears.
        assertPixel(CALORIES, colorful, 163, 100);
        assertEquals(0x33, Color.alpha(colorful.getPixel(37, 100)));
        // Under RED the same filled segment takes the style colour.
        assertPixel(RED, draw(RED, false, SMALL, 0, dataFor(10)), 163, 100);
        // In ui mode 1 the filled point shows only the track, so the ring reads empty.
        assertEquals(0x33, Color.alpha(draw(0, false, SMALL, 1, dataFor(10)).getPixel(163, 100)));

        // The card draws the same rings on its background, which is in the style's tertiary colour.
        Bitmap card = draw(RED, true, CARD, 0, dataFor(11));
        // A background point near the card's bottom edge is RED at alpha 0x33.
        assertPixel(0x33FF0000, card, 200, 135);
        // Area covering the rings on the card's left side.
        Rect rings = new Rect(33, 42, 93, 102);
        assertTrue(count(card, rings, pixel -> pixel == RED) > 20);
        // In ui mode 1 no ring pixel is drawn in full RED.
        assertEquals(0, count(draw(RED, true, CARD, 1, dataFor(11)), rings, pixel -> pixel == RED));
    }

    @Test
    public void batteryLevelFillsItsShareOfTheBody() {
        // Small battery on 200 px: the body spans x 44..145 at y 100, the level line x 55..134.
        Bitmap red = draw(RED, false, SMALL, 0, dataFor(16));
        // At level 50 the line from 55 to 134 fills about halfway, to roughly 95, so 70 is filled
        // and 120 stays empty. 46 falls on the frame, which is drawn in the style colour.
        assertPixel(RED, red, 70, 100);
        assertPixel(0, red, 120, 100);
        assertPixel(RED, red, 46, 100);
        // The colourful style draws frame and level in the battery colour.
        Bitmap colorful = draw(0, false, SMALL, 0, dataFor(16));
        // Under style 0 the level is drawn in the battery colour resource rather than in RED.
        assertPixel(context.getColor(R.color.battery_widget_default_color_def), colorful, 70, 100);
    }

    @Test
    public void worldClockHandPointsAtTheCityHour() {
        Bitmap bitmap = draw(RED, false, SMALL, 0, dataFor(15));
        // getTimeRotation gives the hand's angle in degrees, clockwise from the top, for the
        // zone's current time; the same call drives the render, so the probe follows the real
        // hour.
        double angle = Math.toRadians(WorldClockMediumComplicationRender.getTimeRotation("Europe/Paris"));
        // The hand runs from the centre 80 px outward; probe it halfway.
        int x = (int) Math.round(100 + 50 * Math.sin(angle));
        // The probe point, 50 px out along the hand.
        int y = (int) Math.round(100 - 50 * Math.cos(angle));
        assertPixel(RED, bitmap, x, y);
        // The other side of the centre stays free of the hand (20 px out, clear of the city name).
        assertEquals(0, Color.alpha(bitmap.getPixel((int) Math.round(100 - 20 * Math.sin(angle)),
                (int) Math.round(100 + 20 * Math.cos(angle)))));
    }

    @Test
    public void heartRateChartsDrawInTheStyleColourAndHideInPrivacyMode() {
        // Chart area inside the card, away from its texts.
        Rect chart = new Rect(32, 70, 368, 124);
        // More than 20 RED pixels in normal mode, none in ui mode 1.
        assertTrue(count(draw(RED, false, CARD, 0, dataFor(12)), chart, pixel -> pixel == RED) > 20);
        assertEquals(0, count(draw(RED, false, CARD, 1, dataFor(12)), chart, pixel -> pixel == RED));

        // The histogram bar of minute 720 sits at x 21 + 154 and spans 60..110 bpm.
        Rect bar = new Rect(172, 31, 179, 106);
        // More than 10 RED pixels in the bar strip in normal mode, none in ui mode 1.
        assertTrue(count(draw(RED, false, CARD, 0, dataFor(22)), bar, pixel -> pixel == RED) > 10);
        assertEquals(0, count(draw(RED, false, CARD, 1, dataFor(22)), bar, pixel -> pixel == RED));
    }
}
