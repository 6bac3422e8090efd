/*
 * Loads watch-face configs through the ConfigManager singleton, using the test app's package and a
 * service class name. One service has a style file with three styles and three widgets; the other
 * has no style file at all.
 */
package com.heytap.wearable.support.watchface.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Rect;

import com.heytap.wearable.support.watchface.runtime.config.WatchFaceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheStyleFileNamedByTheService() {
        WatchFaceConfig config = ConfigManager.getInstance().getWatchFaceConfig(context, context.getPackageName(),
                "app.watchface.res.CalendarFaceService");
        assertEquals(3, config.getStyles().size());
        assertEquals(0xFFFF9800, config.getStyles().get(1).getColor());
        assertEquals(3, config.getWidgets().size());
        // getWatchFaceWigetConfig takes a widget id, not a list position.
        assertEquals(7, config.getWatchFaceWigetConfig(1).getProviderId());
        // The Rect is left, top, right, bottom, which makes a 90 by 90 square.
        assertEquals(new Rect(87, 330, 177, 420), config.getWatchFaceWigetConfig(2).getBounds(context));
        assertEquals(0, config.getWatchFaceWigetConfig(3).getProviderMode());
    }

    @Test
    public void aFaceWithoutStyleFileGetsTheDefault() {
        WatchFaceConfig config = ConfigManager.getInstance().getWatchFaceConfig(context, context.getPackageName(),
                "app.watchface.res.NoSuchService");
        // The fallback config holds one style and no widgets.
        assertEquals(1, config.getStyles().size());
        assertTrue(config.getWidgets().isEmpty());
    }
}
