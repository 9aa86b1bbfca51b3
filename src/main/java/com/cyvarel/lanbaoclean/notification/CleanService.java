/*
 * A started service; each start posts a single notification or replaces the one already shown.
 * Tapping the notification opens CleanMainActivity with mode 2 and dismisses it. start is the
 * entry point, and binding is not supported.
 */
package com.cyvarel.lanbaoclean.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import ap.fast.jisuw.R;

import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

/**
 * Shows a notification that opens the clean page.
 */
public class CleanService extends Service {

    /**
     * The id is fixed, so repeated starts replace the notification instead of stacking new ones.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String CHANNEL_ID = "clean";

    public static void start(Context context) {
        context.startService(new Intent(context, CleanService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android O, where a notification without one is not shown.
        // Creating the channel again with the same id does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "清理", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras on each start.
        PendingIntent open = PendingIntent.getActivity(this, 0, CleanMainActivity.createIntent(this, 2), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.wifi_ic_action_clean)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("手机垃圾过多，点击清理")
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        // If the process is killed, the system does not restart the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
