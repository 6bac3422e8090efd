package com.heytap.wearable.support.watchface.common.utils;

import java.util.Calendar;

public class HandUtil {

    /**
     * Clockwise angle of the hour hand from 12 o'clock: 30 degrees an hour plus 0.5 a minute.
     */
    public static float getHourHandDegree(Calendar calendar) {
        return (calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE) / 60f) * 30f;
    }
}
