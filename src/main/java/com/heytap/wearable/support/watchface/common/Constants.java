/*
 * Default daily activity maximums and targets for steps, exercise time, burned calories and
 * activity times. Each target sits below its matching maximum, for example 8000 steps against
 * 99999.
 */
package com.heytap.wearable.support.watchface.common;

@SuppressWarnings("unused")
public class Constants {

    /**
     * 每日运动的默认最大目标数值
     */
    public static final class DailyActivityMaxData {
        public static final int MAX_STEP_COUNTS = 99999;
        public static final int MAX_EXERCISE_TIME = 999;
        public static final int MAX_BURN_CALORIES = 9999;
        /**
         * Activity times cap at 24, twice the default target of 12.
         */
        public static final int MAX_ACTIVITY_TIMES = 24;
    }

    /**
     * 每日运动的默认目标数值
     */
    public static final class DailyActivityTargetData {
        public static final int TARGET_STEP_COUNTS = 8000;
        public static final int TARGET_EXERCISE_TIME = 30;
        public static final int TARGET_BURN_CALORIES = 300;
        public static final int TARGET_ACTIVITY_TIMES = 12;
    }
}
