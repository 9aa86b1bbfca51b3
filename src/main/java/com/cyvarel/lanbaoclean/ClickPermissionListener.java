package com.cyvarel.lanbaoclean;

import com.hjq.permissions.d;
import com.zennora.library.model.FunctionEvent;

import java.util.List;

/**
 * Carries the clicked event through the permission callback back to the activity. The activity
 * acts on it only when all are granted.
 */
public final class ClickPermissionListener implements d {

    private final FunctionEvent clickItem;
    private final WifiHomeActivity activity;

    public ClickPermissionListener(WifiHomeActivity activity, FunctionEvent clickItem) {
        this.activity = activity;
        this.clickItem = clickItem;
    }

    @Override
    public final void b(List granted, boolean all) {
        activity.handleClickAfterPermission(clickItem, granted, all);
    }
}
