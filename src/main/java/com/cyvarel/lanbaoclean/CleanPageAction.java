/*
 * Action callback that hides the MainActivity tip, then opens CleanMainActivity through
 * startCleanPage. The data argument is ignored.
 */
package com.cyvarel.lanbaoclean;

import com.yanzhenjie.permission.Action;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

public class CleanPageAction implements Action {
    public final MainActivity activity;

    public CleanPageAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object data) {
        activity.tipGone();
        activity.startCleanPage(CleanMainActivity.class);
    }
}
