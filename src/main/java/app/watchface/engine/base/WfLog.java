/*
 * Logging wrapper that prefixes tags with "WF." and reads one system property once, at class load.
 * Debug messages are dropped unless that property is true, and when it is, messages also carry the
 * calling thread's name.
 */
package app.watchface.engine.base;

import android.util.Log;

import java.lang.reflect.Method;

public class WfLog {

    public static void logDebug(String tag, String message) {
        if (!debugEnabled) {
            return;
        }
        if (verboseEnabled) {
            Log.d("WF." + tag, "(" + Thread.currentThread().getName() + ")" + message);
        } else {
            Log.d("WF." + tag, message);
        }
    }

    public static void logError(String tag, String message) {
        // Errors are logged regardless of debugEnabled; only the thread-name prefix depends on the
        // property.
        if (verboseEnabled) {
            Log.e("WF." + tag, "(" + Thread.currentThread().getName() + ")" + message);
        } else {
            Log.e("WF." + tag, message);
        }
    }

    public static final boolean debugEnabled;
    public static final boolean verboseEnabled;

    static {
        boolean result = false;
        try {
            // SystemProperties is reached by reflection, and any failure leaves both flags false.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method getBoolean = systemProperties.getMethod("getBoolean", String.class, Boolean.TYPE);
            result = (Boolean) getBoolean.invoke(null, "persist.sys.assert.panic", false);
        } catch (Exception e) {
            Log.e("WF.", "isDebugEnabled e: " + e.getMessage());
        }
        debugEnabled = result;
        verboseEnabled = debugEnabled;
    }
}
