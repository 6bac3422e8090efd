/*
 * Maps integer provider ids to the flattened component names of the services that supply
 * complication data. The component names are declared as string constants. When the class loads, a
 * static initializer registers some of them in a shared sparse array, and getProviderComponent
 * only reads that array. Constants that are never put into the array, such as COMPONENT_SPORT or
 * COMPONENT_STOPWATCH, can still be used by name but cannot be reached by id.
 */
package com.heytap.wearable.support.watchface.complications;

import android.os.HeyBuild;
import android.util.SparseArray;

public class SystemProvider {
    /**
     * Each value has the form package/class, which ComponentName.unflattenFromString parses.
     * ComplicationDrawable.buildTapIntent treats any action containing a slash in this form, so
     * these strings also work as tap actions.
     */
    public static final String COMPONENT_ALARM = "com.heytap.wearable.clock/com.heytap.wearable.clock.alarmclock.watchface.AlarmProviderService";
    public static final String COMPONENT_ALIPAY = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.AlipayProviderService";
    public static final String COMPONENT_BATTERY = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BatteryProviderService";
    public static final String COMPONENT_BREATHE = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BreatheProviderService";
    public static final String COMPONENT_BREENO = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.BreenoProviderService";
    public static final String COMPONENT_CALENDAR = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.CalendarProviderService";
    public static final String COMPONENT_COUNTDOWN = "com.heytap.wearable.clock/com.heytap.wearable.clock.countdown.complication.CountdownProviderService";
    public static final String COMPONENT_DAILY_ACTIVITY = "com.heytap.wearable.health/com.heytap.wearable.health.communication.complication.DailyActivityProviderService";
    public static final String COMPONENT_DAILY_ACTIVITY2 = "com.heytap.wearable.health/com.heytap.wearable.health.complication.DailyActivityProviderService";
    /**
     * Registered under id 0, so looking up 0 gives an empty string while an unregistered id gives
     * null. A caller that checks only for null will treat id 0 as a registered provider.
     */
    public static final String COMPONENT_EMPTY = "";
    public static final String COMPONENT_HEART_RATE = "com.heytap.wearable.health/com.heytap.wearable.health.communication.complication.HeartRateProviderService";
    public static final String COMPONENT_HEART_RATE2 = "com.heytap.wearable.health/com.heytap.wearable.health.complication.HeartRateProviderService";
    public static final String COMPONENT_LUNAR = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.LunarProviderService";
    public static final String COMPONENT_PHONE = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.PhoneProviderService";
    public static final String COMPONENT_SCHEDULE_WATCHFACE = "com.heytap.wearable.calendar/com.heytap.wearable.calendar.complication.ScheduleWatchFaceProviderService";
    public static final String COMPONENT_SPORT = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.SportProviderService";
    public static final String COMPONENT_STOPWATCH = "com.heytap.wearable.clock/com.heytap.wearable.clock.stopwatch.complication.StopWatchProviderService";
    public static final String COMPONENT_SUNRISE = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.SunriseProviderService";
    public static final String COMPONENT_SUNSET = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.SunsetProviderService";
    public static final String COMPONENT_TIMELINE = "com.heytap.wearable.calendar/com.heytap.wearable.calendar.complication.TimeLineProviderService";
    public static final String COMPONENT_WEATHER = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.WeatherProviderService";
    public static final String COMPONENT_WEATHER_AP = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirPressureProviderService";
    public static final String COMPONENT_WEATHER_AQ = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirQualityProviderService";
    public static final String COMPONENT_WEATHER_AQI = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.AirQualityIndexProviderService";
    public static final String COMPONENT_WEATHER_DFW = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.DfwProviderService";
    public static final String COMPONENT_WEATHER_LIFE_INDEX = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.LifeIndexProviderService";
    public static final String COMPONENT_WEATHER_OBW = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.ObwProviderService";
    public static final String COMPONENT_WEATHER_PM25 = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.PM25ProviderService";
    public static final String COMPONENT_WEATHER_UV = "com.heytap.wearable.weather/com.heytap.wearable.weather.complication.UVIndexProviderService";
    public static final String COMPONENT_WORLD_CLOCK = "com.heytap.wearable.launcher/com.heytap.wearable.launcher.watchface.complications.providers.worldclock.WorldClockProviderService";
    /**
     * Filled once by the static block below. The keys are sparse (0 through 7, plus 22 and 23),
     * and a SparseArray holds such gaps without empty slots.
     */
    public static final SparseArray<String> PROVIDERS;

    /**
     * Plain lookup with no fallback: SparseArray.get returns null for any id that was not
     * registered, for example 8 through 21, anything above 23, or a negative id.
     */
    public static String getProviderComponent(int providerId) {
        return PROVIDERS.get(providerId);
    }

    static {
        // Runs once when the class is initialized, so PROVIDERS is filled before any static access
        // such as getProviderComponent can read it.
        PROVIDERS = new SparseArray<>();
        PROVIDERS.put(0, COMPONENT_EMPTY);
        PROVIDERS.put(1, COMPONENT_BREENO);
        PROVIDERS.put(2, COMPONENT_PHONE);
        PROVIDERS.put(3, COMPONENT_CALENDAR);
        PROVIDERS.put(4, COMPONENT_LUNAR);
        PROVIDERS.put(5, COMPONENT_ALIPAY);
        PROVIDERS.put(6, COMPONENT_WEATHER);
        // Keys 22 and 23 are put before 7. The order of the put calls does not affect lookups,
        // because SparseArray keeps its keys sorted and finds them by binary search.
        PROVIDERS.put(22, COMPONENT_SUNRISE);
        PROVIDERS.put(23, COMPONENT_SUNSET);
        PROVIDERS.put(7, COMPONENT_BATTERY);
        HeyBuild.getColorOSVERSION();
    }
}
