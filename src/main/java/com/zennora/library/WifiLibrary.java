/*
 * Holds the process-wide application context for the helpers that need one and logs analytics
 * events.
 */
package com.zennora.library;

import android.content.Context;
import android.util.Log;

public class WifiLibrary {

    public static Context context;

    public static void init(Context context) {
        // Stores the application context rather than the context passed in; getContext returns
        // null until this has run.
        WifiLibrary.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Analytics event. The analytics service itself is not part of this build, so it is logged.
     */
    public static void onEvent(String event) {
        Log.d("WifiLibrary", "event: " + event);
    }
}
