/*
 * On each click, starts CleanService with the application context and flips the activity's toggled
 * flag, reading it through isToggled and writing the inverse through setToggled.
 */
package com.cyvarel.lanbaoclean;

import android.view.View;

import com.cyvarel.lanbaoclean.notification.CleanService;

public class TestClickListener implements View.OnClickListener {
    public final TestActivity activity;

    public TestClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CleanService.start(activity.getApplicationContext());
        TestActivity.setToggled(activity, !TestActivity.isToggled(activity));
    }
}
