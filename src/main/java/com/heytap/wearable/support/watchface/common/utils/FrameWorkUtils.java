package com.heytap.wearable.support.watchface.common.utils;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class FrameWorkUtils {

    /**
     * A short one-shot vibration of the given length in milliseconds through the system vibrator.
     */
    public static void vibrateByLinearMotor(Context context, int milliseconds) {
        Vibrator vibrator = context.getSystemService(Vibrator.class);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        }
    }
}
