/*
 * Checks SystemProvider.getProviderComponent. Id 0 maps to an empty string, while ids 7 and 23 map
 * to the battery and sunset components. An id with no provider, such as 8, yields null, so the
 * empty-string case and the null case are distinct results.
 */
package com.heytap.wearable.support.watchface.complications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SystemProviderTest {

    @Test
    public void providerIdsMapToComponentsAndGapsToNull() {
        assertEquals("", SystemProvider.getProviderComponent(0));
        assertEquals(SystemProvider.COMPONENT_BATTERY, SystemProvider.getProviderComponent(7));
        assertEquals(SystemProvider.COMPONENT_SUNSET, SystemProvider.getProviderComponent(23));
        assertNull(SystemProvider.getProviderComponent(8));
    }
}
