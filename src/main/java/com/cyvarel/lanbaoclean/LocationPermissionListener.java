/*
 * Stateless singleton that forwards the granted list and the all flag to
 * WifiHomeActivity.startWifiScan. The private constructor keeps INSTANCE the only object.
 */
package com.cyvarel.lanbaoclean;

import com.hjq.permissions.d;

import java.util.List;

public final class LocationPermissionListener implements d {

    public static final LocationPermissionListener INSTANCE = new LocationPermissionListener();

    private LocationPermissionListener() {}

    @Override
    public final void b(List granted, boolean all) {
       WifiHomeActivity.startWifiScan(granted, all);
    }
}
