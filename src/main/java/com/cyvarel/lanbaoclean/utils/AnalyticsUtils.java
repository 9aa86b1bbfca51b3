/*
 * Forwards an event name to WifiLibrary.onEvent, which only writes it to the log.
 */
package com.cyvarel.lanbaoclean.utils;

import com.zennora.library.WifiLibrary;

public class AnalyticsUtils {

    public static void onEvent(String event) {
        WifiLibrary.onEvent(event);
    }
}
