/*
 * Maps each complication type code to a renderer class once, in the static initializer, and then
 * creates renderers by reflection on request. createRenderer looks the type up in the shared map
 * and calls that class's public constructor taking a Context. The new renderer is returned; an
 * unknown type or a failed construction is logged and yields null.
 */
package com.heytap.wearable.support.watchface.complications.rendering;

import android.content.Context;
import android.util.SparseArray;

import com.heytap.wearable.support.watchface.common.log.SdkDebugLog;
import com.heytap.wearable.support.watchface.complications.ComplicationData;
import com.heytap.wearable.support.watchface.complications.rendering.renders.AirPressureComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.BatteryMediumComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.BatterySmallComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.CountDownComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DailyActivityCardRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DailyActivityComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DashBoardComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.DoubleTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.HRHistogramComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.HeartRateChartComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.IconComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.IconTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.ImageComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.RangedDashedComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.RangedDotComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.SingleTextComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.StopWatchComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.TextCardComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.TimeLineSmallComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WeatherComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WorldClockMediumComplicationRender;
import com.heytap.wearable.support.watchface.complications.rendering.renders.WorldClockSmallComplicationRender;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Util class for creating corresponding renderers for targets.
 */
public class ComplicationRenderFactory {
    /**
     * Keyed by the int type constants of ComplicationData and filled only by the static block
     * below. The field is final, but the array itself is public and mutable, so other code can add
     * or replace entries with put.
     */
    public static final SparseArray<Class<? extends ComplicationRender>>
            COMPLICATION_RENDERS = new SparseArray<>();
    public static final String TAG = "ComplicationRenderFactory";

    static {
        // Each put links one type constant to one renderer class. SparseArray.put overwrites an
        // existing key, so if two constants shared a value, only the class registered later would
        // be kept.
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_ICON, IconComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_SINGLE_TEXT, SingleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_DOUBLE_TEXT, DoubleTextComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_ICON_TEXT, IconTextComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_IMAGE, ImageComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_WEATHER, WeatherComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_TEXT_CARD, TextCardComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_DASH_BOARD, DashBoardComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DAILY_ACTIVITY,
                DailyActivityComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_DAILY_ACTIVITY_CARD,
                DailyActivityCardRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_HEART_RATE_CARD,
                HeartRateChartComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_STOP_WATCH, StopWatchComplicationRender.class);
        COMPLICATION_RENDERS.put(
                ComplicationData.TYPE_COUNT_DOWN, CountDownComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_WORLD_CLOCK_MEDIUM,
                WorldClockMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_BATTERY_SMALL,
                BatterySmallComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_BATTERY_MEDIUM,
                BatteryMediumComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_WORLD_CLOCK_SMALL,
                WorldClockSmallComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_TIMELINE_SMALL,
                TimeLineSmallComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_HR_HISTOGRAM,
                HRHistogramComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_AIR_PRESSURE,
                AirPressureComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_RANGED_DASHED_BORDER,
                RangedDashedComplicationRender.class);
        COMPLICATION_RENDERS.put(ComplicationData.TYPE_RANGED_DOT_BORDER,
                RangedDotComplicationRender.class);
    }

    /**
     * According to complication type to create corresponding target.
     * @return if not supported type, it will return null.
     */
    public static ComplicationRender createRenderer(Context context, int complicationType) {
        // Holds the reason for failure. Both failure branches set it before the single log call at
        // the end, and a successful return skips that log.
        String error = "";
        // SparseArray.get returns null for a key that was never put. For example, a type of 999
        // with no entry goes to the unsupported branch.
        Class<? extends ComplicationRender> clazz =
                COMPLICATION_RENDERS.get(complicationType);
        if (clazz != null) {
            try {
                // getConstructor finds only public constructors with exactly a (Context) parameter
                // list. A renderer class without one throws NoSuchMethodException and is reported
                // through the catch below.
                Constructor<? extends ComplicationRender> constructor = clazz.getConstructor(Context.class);
                constructor.setAccessible(true);
                // Passes the caller's context straight to the renderer; each call builds a new
                // instance and nothing is cached here.
                return constructor.newInstance(context);
            } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | InvocationTargetException e) {
                // Any of the four reflection failures ends here, including an exception thrown
                // inside the renderer's own constructor, which arrives wrapped in
                // InvocationTargetException.
                error = "[createRenderer] exception:" + e.getMessage();
            }
        } else {
            // For example, an unregistered type 999 logs "[createRenderer] is not supported
            // type=999".
            error = "[createRenderer] is not supported type=" + complicationType;
        }
        // Reached only after a failure, so a null return always comes with an error log entry.
        SdkDebugLog.e(TAG, error);
        return null;
    }
}
