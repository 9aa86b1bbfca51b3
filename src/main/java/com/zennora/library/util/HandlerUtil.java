/*
 * Hands out one Handler on the main looper, so that background threads can post work to the UI
 * thread.
 */
package com.zennora.library.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    /**
     * One handler, so that what is posted through it can be removed through it again.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }
}
