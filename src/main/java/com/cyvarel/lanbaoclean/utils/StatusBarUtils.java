/*
 * All three public calls go through setFlag, which turns one system UI flag on or off on the
 * window's decor view.
 */
package com.cyvarel.lanbaoclean.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * Lays the page under a transparent status bar and picks the colour of its text.
 */
public class StatusBarUtils {

    public static void setTranslucent(Activity activity) {
        // Below Lollipop nothing changes. On API 21 and 22 only the colour changes, because
        // setFlag acts only from M on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
            // The layout flags let the content draw behind the now transparent bar.
            setFlag(activity, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE, true);
        }
    }

    public static void setDarkText(Activity activity) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, true);
    }

    public static void setLightText(Activity activity) {
        setFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, false);
    }

    private static void setFlag(Activity activity, int flag, boolean on) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            // Reads the flags, changes one bit and writes them back, so other flags are kept.
            // Flags 0101 with flag 0010 turned on give 0111; turned off they give 0101.
            decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
        }
    }
}
