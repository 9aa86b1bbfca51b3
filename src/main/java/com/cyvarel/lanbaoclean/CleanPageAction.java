package com.cyvarel.lanbaoclean;

import com.yanzhenjie.permission.a_2;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

public class CleanPageAction implements a_2 {
    public final MainActivity activity;

    public CleanPageAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object data) {
        // Hides the tip before leaving. The data is ignored.
        activity.tipGone();
        activity.startCleanPage(CleanMainActivity.class);
    }
}
