/*
 * A receiver registered in code for close-system-dialog broadcasts. It calls its listener only
 * when the "reason" extra is "homekey" and ignores every other reason. Calls to register and
 * unregister must come in pairs on the same context.
 */
package com.yzzf.ad.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the system dialogs close because Home was pressed.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    public final OnHomePressedListener listener;

    public HomeWatcherReceiver(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void register(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void unregister(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && "homekey".equals(intent.getStringExtra("reason"))) {
            listener.onHomePressed();
        }
    }

    /**
     * A class with an empty default, so a subclass overrides only what it needs.
     */
    public static class OnHomePressedListener {
        public void onHomePressed() {
        }
    }
}
