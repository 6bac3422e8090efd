/*
 * Checks how a complication style gets its three colours. A non-zero primary yields a paler
 * secondary and a tertiary with alpha 0x33. A zero primary turns on a colourful mode that reports
 * white until updateStyle and updateColorfulStyle are called.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComplicationStyleTest {

    @Test
    public void secondaryIsPalerAndTertiaryIsTwentyPercentAlpha() {
        ComplicationStyle style = ComplicationStyle.createWithPrimaryColor(0xFFFF0000);
        assertFalse(style.isColorfulStyle());
        assertEquals(0xFFFF0000, style.getPrimaryColor());
        assertEquals(0xFFFF3333, style.getSecondaryColor());
        // Twenty percent of 255 is 51, which is 0x33; the red channels are kept as they were.
        assertEquals(0x33FF0000, style.getTertiaryColor());
    }

    @Test
    public void transparentPrimarySelectsColorfulColoursUntilDataGivesOthers() {
        ComplicationStyle style = new ComplicationStyle(0);
        assertTrue(style.isColorfulStyle());
        assertEquals(0xFFFFFFFF, style.getPrimaryColor());
        assertEquals(0xFFFFFFFF, style.getSecondaryColor());
        assertEquals(0x33FFFFFF, style.getTertiaryColor());
        style.updateStyle(0xFF0000FF);
        // Null data falls back to white; the normal colours now answer.
        style.updateColorfulStyle(null);
        assertEquals(0xFF0000FF, style.getPrimaryColor());
        assertEquals(0x330000FF, style.getTertiaryColor());
        // The colourful primary is kept in its own field, read here directly, and stays white
        // while the getters report blue.
        assertEquals(0xFFFFFFFF, style.mColorfulPrimaryColor);
    }
}
