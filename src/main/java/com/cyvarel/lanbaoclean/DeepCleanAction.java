/*
 * Action callback that hides the MainActivity tip and then starts CleanMainActivity with the
 * isDeepMode extra set to true. It builds the Intent itself so it can add that extra, and the data
 * argument is ignored.
 */
package com.cyvarel.lanbaoclean;

import android.content.Intent;

import com.yanzhenjie.permission.Action;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

public class DeepCleanAction implements Action {
    public final MainActivity activity;

    public DeepCleanAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(Object data) {
        activity.tipGone();
        Intent intent = new Intent(activity, CleanMainActivity.class);
        intent.putExtra("isDeepMode", true);
        activity.startActivity(intent);
    }
}
