/*
 * A single eagerly built instance. Every call fetches the "sp_utils" preferences from
 * WifiLibrary's context, so WifiLibrary.init must have run first, or the call throws
 * NullPointerException.
 */
package com.yzzf.ad.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennora.library.WifiLibrary;

/**
 * One SharedPreferences file of the application context.
 */
public class SpUtils {

    private static final SpUtils INSTANCE = new SpUtils();

    public static SpUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return WifiLibrary.getContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public long getLong(String key, long defValue) {
        return preferences().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        // apply saves in the background, but getLong sees the new value at once.
        preferences().edit().putLong(key, value).apply();
    }
}
