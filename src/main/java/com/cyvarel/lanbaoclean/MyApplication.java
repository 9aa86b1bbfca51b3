/*
 * Keeps the running Application in a static field and hands it to WifiLibrary, whose context the
 * preference and Wi-Fi helpers read.
 */
package com.cyvarel.lanbaoclean;

import android.app.Application;
import android.content.Context;

import com.zennora.library.WifiLibrary;

public class MyApplication extends Application {

    public static MyApplication instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        instance = this;
        WifiLibrary.init(this);
    }
}
