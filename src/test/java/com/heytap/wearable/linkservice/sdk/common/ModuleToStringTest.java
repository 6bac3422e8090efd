/*
 * Pins Module.toString: the two string fields are quoted, a null node id prints as 'null', and
 * connection type and state appear as bare numbers.
 */
package com.heytap.wearable.linkservice.sdk.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleToStringTest {

    @Test
    public void quotesStringFieldsAndListsAllFour() {
        Module module = new Module();
        module.setMacAddress("AA:BB:CC:DD:EE:FF");
        module.setState(1);
        module.connectionType = 2;
        assertEquals("Module{macAddress='AA:BB:CC:DD:EE:FF', nodeId='null', connectionType=2, state=1}", module.toString());
    }
}
