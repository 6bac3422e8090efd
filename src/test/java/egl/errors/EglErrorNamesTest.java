/*
 * Checks that errorName returns the constant's name for known EGL10 and EGL11 codes and a
 * lowercase 0x hex string otherwise, with -1 shown as unsigned 32-bit hex.
 */
package egl.errors;

import static org.junit.Assert.assertEquals;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;

import org.junit.Test;

public class EglErrorNamesTest {

    @Test
    public void errorName_namesKnownCodesAndHexesTheRest() {
        assertEquals("EGL_BAD_SURFACE", EglErrorNames.errorName(EGL10.EGL_BAD_SURFACE));
        assertEquals("EGL_CONTEXT_LOST", EglErrorNames.errorName(EGL11.EGL_CONTEXT_LOST));
        assertEquals("0x1234", EglErrorNames.errorName(0x1234));
        assertEquals("0xffffffff", EglErrorNames.errorName(-1));
    }
}
