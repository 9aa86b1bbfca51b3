/*
 * A function with a key stores its last reset time in SpUtils under that key. loadState compares
 * that time with now. reset writes the current time and posts the bean on the default EventBus.
 */
package com.zennora.library.bean;

import android.text.TextUtils;

import com.yzzf.ad.utils.SpUtils;
import com.zennora.library.R;

import org.greenrobot.eventbus.EventBus;

/**
 * A home function. A keyed function is selected (needs doing) until it is reset, and again two
 * hours after its last reset.
 */
public class FunctionBean {

    /**
     * Two hours in milliseconds: 7,200,000.
     */
    public static final long RESET_WINDOW = 1000 * 60 * 60 * 2;

    public int icon;
    public int color;
    public String title;
    public String key;
    public String level;
    public boolean selected;

    public FunctionBean(int icon, int color, String title, String key) {
        this.icon = icon;
        this.color = color;
        this.title = title;
        this.key = key;
    }

    public FunctionBean(String level, String title, String key) {
        // Uses icon 0 and colour color_333333, and the level is added after.
        this(0, R.color.color_333333, title, key);
        this.level = level;
    }

    public int getIcon() {
        return icon;
    }

    public int getColor() {
        return color;
    }

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public boolean isSelected() {
        return selected;
    }

    public void loadState() {
        // An empty or null key is never selected. An unset time reads as -1, so a function never
        // reset is selected. A reset at T checked at T plus three hours gives 10,800,000, which is
        // over the window, so the function is selected.
        selected = !TextUtils.isEmpty(key)
                && System.currentTimeMillis() - SpUtils.getInstance().getLong(key, -1) > RESET_WINDOW;
    }

    public void reset() {
        SpUtils.getInstance().putLong(key, System.currentTimeMillis());
        selected = false;
        // The bean is posted after its state changes, so subscribers read the new values.
        EventBus.getDefault().post(this);
    }
}
