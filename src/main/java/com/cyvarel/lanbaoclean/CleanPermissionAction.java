/*
 * Action callback that ignores the permission list it receives and starts CleanMainActivity
 * through createIntent with 2, using the held MainActivity as the context.
 */
package com.cyvarel.lanbaoclean;

import com.yanzhenjie.permission.Action;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;

import java.util.List;

public class CleanPermissionAction implements Action<List<String>> {
    public final MainActivity activity;

    public CleanPermissionAction(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> data) {
        activity.startActivity(CleanMainActivity.createIntent(activity, 2));
    }
}
