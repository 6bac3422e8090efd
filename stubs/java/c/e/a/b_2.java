package c.e.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the device's statistics upload service, which cannot be had here: each event is
 * recorded in {@link #events} and logged instead of uploaded.
 */
public class b_2 {

    public static final List<String> events = new ArrayList<>();

    public static void a(Context context, String logTag, String eventId, Map<String, String> params, boolean realTime) {
        String event = logTag + " " + eventId + " " + params;
        synchronized (events) {
            events.add(event);
        }
        Log.i("Statistics", event);
    }
}
