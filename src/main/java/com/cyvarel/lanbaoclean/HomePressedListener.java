/*
 * Queues the activity's hideRunnable to run 5000 ms after each Home press, once the base handling
 * in super has run. Every press queues its own run.
 */
package com.cyvarel.lanbaoclean;

import com.cyvarel.lanbaoclean.utils.HandlerUtils;
import com.yzzf.ad.Receiver.HomeWatcherReceiver;

public class HomePressedListener extends HomeWatcherReceiver.OnHomePressedListener {
    public final MainActivity activity;

    public HomePressedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHomePressed() {
        super.onHomePressed();
        HandlerUtils.getHandler().postDelayed(activity.hideRunnable, 5000);
    }
}
