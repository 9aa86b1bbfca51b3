package com.zennora.library.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    public static Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }
}
