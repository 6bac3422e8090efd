/*
 * Renders backgrounds through WatchFaceConfigUtils from the engine_background vector drawable and
 * reads back single pixels. The length of the JSON mColors array decides which paths change, and
 * pure_ names derive two colours from the first. Bad input gives black, and a style's sdcard flag
 * decides where the engine and edit backgrounds come from.
 */
package com.heytap.wearable.support.watchface.runtime.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;

import app.watchface.res.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * createBackgroundVectorBitmap recolouring engine_background's mainColor, secondColor and
 * thirdColor paths, read back from one pixel inside each path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchFaceConfigUtilsVectorTest {
    private static final int A = 0xFFCC0000;
    private static final int B = 0xFF00CC00;
    private static final int C = 0xFF0000CC;
    /**
     * The colours engine_background itself paints in its second and third paths when no
     * replacement reaches them.
     */
    private static final int OWN_SECOND = 0xFF606060;
    private static final int OWN_THIRD = 0xFFA0A0A0;

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Returns one pixel from inside the main, second and third paths, in that order, after pinning
     * the bitmap to the drawable's 402 by 476 size.
     */
    private int[] recolour(String name, String json) {
        Bitmap bitmap = WatchFaceConfigUtils.createBackgroundVectorBitmap(context, name, R.drawable.engine_background, json);
        assertEquals(402, bitmap.getWidth());
        assertEquals(476, bitmap.getHeight());
        return new int[]{bitmap.getPixel(10, 10), bitmap.getPixel(200, 130), bitmap.getPixel(200, 346)};
    }

    private static void assertColours(int main, int second, int third, int[] pixels) {
        // Comparing hex strings makes a failure print readable ARGB values.
        assertEquals(Integer.toHexString(main), Integer.toHexString(pixels[0]));
        assertEquals(Integer.toHexString(second), Integer.toHexString(pixels[1]));
        assertEquals(Integer.toHexString(third), Integer.toHexString(pixels[2]));
    }

    @Test
    public void colourCountDecidesWhichPathsChange() {
        // One colour replaces only the main path, two replace main and second, and three replace
        // all.
        assertColours(A, OWN_SECOND, OWN_THIRD, recolour("bg_a", "{\"mColors\":[" + A + "]}"));
        assertColours(A, B, OWN_THIRD, recolour("bg_a", "{\"mColors\":[" + A + "," + B + "]}"));
        assertColours(A, B, C, recolour("bg_a", "{\"mColors\":[" + A + "," + B + "," + C + "]}"));
    }

    /**
     * In pure_a1, saturation 0.8 at value 0.8 keeps red at 0xCC and sets green and blue to 0xCC
     * times 0.2, which is 40.8, rounded to 0x29.
     */
    @Test
    public void pureBackgroundsTakeSecondAndThirdFromMainColour() {
        // "pure_": paler main colour (saturation 1 -> 0.8); "pure_b": darker (value 0.8 -> 0.6).
        assertColours(A, 0xFFCC2929, 0xFFCC2929, recolour("pure_a1", "{\"mColors\":[" + A + "]}"));
        // B and C are ignored here: a pure_ name takes second and third from the main colour even
        // when three colours are given.
        assertColours(A, 0xFF990000, 0xFF990000, recolour("pure_b1", "{\"mColors\":[" + A + "," + B + "," + C + "]}"));
    }

    @Test
    public void badInputGivesBlackDefaultBitmap() {
        // Text that is not JSON, null, JSON without mColors and a non-number entry all leave black
        // in the second path.
        for (String json : new String[]{"not json", null, "{}", "{\"mColors\":[\"red\"]}"}) {
            Bitmap bitmap = WatchFaceConfigUtils.createBackgroundVectorBitmap(context, "bg_a", R.drawable.engine_background, json);
            assertEquals(0xFF000000, bitmap.getPixel(200, 130));
        }
        // Resource id 0 names no drawable, yet a black bitmap still comes back rather than null.
        Bitmap missing = WatchFaceConfigUtils.createBackgroundVectorBitmap(context, "bg_a", 0, "{\"mColors\":[" + A + "]}");
        assertEquals(0xFF000000, missing.getPixel(10, 10));
    }

    @Test
    public void engineAndEditBackgroundsFollowTheStyleSource() {
        WatchFaceStyleConfig style = new WatchFaceStyleConfig();
        style.setFromSdcard(true);
        style.setEngineBackground("engine_background");
        style.setExtraJson("{\"mColors\":[" + A + "],\"mTimePreView\":\"ic_number_colon\"}");
        WatchFaceConfig config = new WatchFaceConfig();
        config.setStyles(new ArrayList<>(List.of(style)));
        // With one style, the engine background comes from it: the sdcard flag sends the name to
        // the vector drawable, recoloured by the extra JSON.
        assertEquals(A, WatchFaceConfigUtils.getEngineBackgroundBitmap(context, config).getPixel(10, 10));
        // The edit background is the recoloured engine background with the time preview stretched
        // over it: the colon's upper dot lands on (201, 156).
        Bitmap edit = WatchFaceConfigUtils.getEditBackgroundBitmap(context, style);
        assertEquals(A, edit.getPixel(10, 10));
        assertEquals(0xFFF5F5F5, edit.getPixel(201, 156));

        style.setEngineBackground("pure_d1");
        assertEquals(0xFF000000, WatchFaceConfigUtils.getEngineBackgroundBitmap(context, config).getPixel(10, 10));
        style.setFromSdcard(false);
        style.setEngineBackground("fun_last_frame_newyeartiger");
        // A packaged style resolves the name to a packaged picture, so the pixel comes from that
        // image.
        Bitmap packaged = WatchFaceConfigUtils.getEngineBackgroundBitmap(context, config);
        assertEquals(0xFF5B2333, packaged.getPixel(10, 10));
        // A packaged style with no edit-background name loads the editor's picture from its path.
        style.setEditBackgroundPath(new File("src/main/res/drawable-nodpi/fun_first_frame_newyeartiger.png").getAbsolutePath());
        Bitmap fromPath = WatchFaceConfigUtils.getEditBackgroundBitmap(context, style);
        assertEquals(454, fromPath.getWidth());
        assertEquals(0xFF23395B, fromPath.getPixel(10, 10));
    }
}
