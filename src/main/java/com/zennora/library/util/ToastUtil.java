/*
 * Shows toasts with the application context from WifiLibrary, so callers need no activity.
 * showToast is short and showTip is long.
 */
package com.zennora.library.util;

import android.widget.Toast;

import com.zennora.library.WifiLibrary;

public class ToastUtil {

    private static final ToastUtil INSTANCE = new ToastUtil();

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showToast(String text) {
        Toast.makeText(WifiLibrary.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void showTip(String text) {
        Toast.makeText(WifiLibrary.getContext(), text, Toast.LENGTH_LONG).show();
    }
}
