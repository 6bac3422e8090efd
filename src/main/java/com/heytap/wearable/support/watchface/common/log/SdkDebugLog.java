package com.heytap.wearable.support.watchface.common.log;

import android.util.Log;

/**
 * The library's log: every message goes to android.util.Log under the caller's tag.
 */
public class SdkDebugLog {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void v(String tag, String message) {
        Log.v(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
