/*
 * Runnable that finishes the held DownActivity unless it is already finishing, so a late or
 * repeated run adds no second finish call.
 */
package com.cyvarel.lanbaoclean;

public class FinishActivityTask implements Runnable {
    public final DownActivity activity;

    public FinishActivityTask(DownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
