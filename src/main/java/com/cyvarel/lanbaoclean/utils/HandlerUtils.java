/*
 * A single access point for the shared handler from HandlerUtil.getMainHandler, which screens post
 * to and observe on.
 */
package com.cyvarel.lanbaoclean.utils;

import android.os.Handler;

import com.zennora.library.util.HandlerUtil;

public class HandlerUtils {

    public static Handler getHandler() {
        return HandlerUtil.getMainHandler();
    }
}
