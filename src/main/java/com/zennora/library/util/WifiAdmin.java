/*
 * A singleton over the system WifiManager, fetched on every call through a same-named WifiAdmin
 * helper in another package with the library context. It wraps scanning, switching Wi-Fi on and
 * reading the connection.
 */
package com.zennora.library.util;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.zennora.library.WifiLibrary;

import java.util.ArrayList;
import java.util.List;

public class WifiAdmin {

    private static final WifiAdmin INSTANCE = new WifiAdmin();

    public static WifiAdmin getInstance() {
        return INSTANCE;
    }

    public WifiManager getWifiManager() {
        return com.yzzf.ad.utils.WifiAdmin.getWifiManager(WifiLibrary.getContext());
    }

    public void startScan() {
        // Only requests a scan; the results are read later through getScanResults.
        getWifiManager().startScan();
    }

    public List<ScanResult> getScanResults() {
        List<ScanResult> results = getWifiManager().getScanResults();
        // Never null, so callers can iterate without a check.
        return results == null ? new ArrayList<>() : results;
    }

    public void openWifi() {
        getWifiManager().setWifiEnabled(true);
    }

    public boolean isWifiEnabled() {
        return getWifiManager().isWifiEnabled();
    }

    public boolean isConnected() {
        return com.yzzf.ad.utils.WifiAdmin.isWifiConnected(WifiLibrary.getContext());
    }

    public String getSsid() {
        WifiInfo info = getConnectionInfo();
        // Never null. The SSID keeps the quotes the platform adds, which callers strip.
        return info == null || info.getSSID() == null ? "" : info.getSSID();
    }

    public WifiInfo getConnectionInfo() {
        return getWifiManager().getConnectionInfo();
    }

    /**
     * The signal as a percentage: -100 dBm and weaker is 0%, -55 dBm and stronger is 100%.
     */
    public String getSignalLevel(int rssi) {
        // Uses integer math: -70 dBm gives 30 * 100 / 45 = 66%, and -50 gives 111, which is
        // clamped to 100%.
        return Math.max(0, Math.min(100, (rssi + 100) * 100 / 45)) + "%";
    }
}
