/*
 * A permission callback that keeps the WifiHomeActivity it was built with and starts the clean
 * page from that activity.
 */
package com.cyvarel.lanbaoclean;

import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;
import com.hjq.permissions.d;

import java.util.List;

/**
 * Opens the clean page in mode 2 once storage permission is granted, as CleanPermissionAction
 * does.
 */
public final class CleanPermissionCallback implements d {

    private final WifiHomeActivity activity;

    public CleanPermissionCallback(WifiHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void b(List granted, boolean all) {
        // A partial grant, where all is false, does nothing, so the page opens only after every
        // permission is granted.
        if (all) {
            activity.startActivity(CleanMainActivity.createIntent(activity, 2));
        }
    }
}
