/*
 * Counts ad events in the stats shared preferences under type_event keys, such as 3_4 for type 3,
 * event 4, adding one per track call. Callers reach the counter through instance.tracker.
 */
package com.hwss.common;

import android.content.Context;
import android.content.SharedPreferences;

public class StatsTracker {
    public static final Holder instance = new Holder();

    public static class Holder {
        public final StatsTracker tracker = new StatsTracker();
    }

    public void track(Context context, int adType, int event) {
        SharedPreferences prefs = context.getSharedPreferences("stats", Context.MODE_PRIVATE);
        String key = adType + "_" + event;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply();
    }
}
