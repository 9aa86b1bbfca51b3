/*
 * Passes Wi-Fi broadcasts on to a static list of WifiListener objects shared by the whole process.
 * start registers a receiver on WifiLibrary's context the first time that context is seen.
 * addListener and removeListener can be called at any time, before or after start. onReceive turns
 * each of the four broadcasts into one listener callback, carrying the values it extracts.
 */
package com.yzzf.ad.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.yzzf.ad.utils.WifiAdmin;
import com.zennora.library.WifiLibrary;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hears the Wi-Fi broadcasts on the application context and hands each on to every listener.
 */
public class WifiReceiver extends BroadcastReceiver {

    /**
     * The list is copy-on-write, so a listener may add or remove listeners during dispatch; each
     * loop keeps iterating over the snapshot it started with.
     */
    public static final List<WifiListener> listeners = new CopyOnWriteArrayList<>();
    public static Context registeredContext;

    public static void addListener(WifiListener listener) {
        // A listener already present by equals is not added again, so each listener gets every
        // event only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(WifiListener listener) {
        listeners.remove(listener);
    }

    /**
     * Registers once on the application context.
     */
    public static void start() {
        Context context = WifiLibrary.getContext();
        // Before WifiLibrary.init both values are null, so the call returns early without
        // registering, and a later call registers.
        if (context == registeredContext) {
            return;
        }
        registeredContext = context;
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        // Each start that gets past the check registers a new receiver instance.
        context.registerReceiver(new WifiReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            // This is true only when the state just before was ENABLED.
            boolean wasEnabled = intent.getIntExtra(WifiManager.EXTRA_PREVIOUS_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN) == WifiManager.WIFI_STATE_ENABLED;
            for (WifiListener listener : listeners) {
                // Only ENABLING and DISABLED are passed on; ENABLED, DISABLING and UNKNOWN reach
                // no listener. onWifiDisabled always receives false.
                if (state == WifiManager.WIFI_STATE_ENABLING) {
                    listener.onWifiEnabling(wasEnabled);
                } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                    listener.onWifiDisabled(false);
                }
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // A missing NetworkInfo counts as neither connected nor blocked.
            boolean connected = info != null && info.isConnected();
            boolean blocked = info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
            for (WifiListener listener : listeners) {
                listener.onNetworkChanged(connected, blocked);
            }
        } else if (WifiManager.RSSI_CHANGED_ACTION.equals(action)) {
            // -127 is passed on when the broadcast carries no RSSI.
            int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -127);
            for (WifiListener listener : listeners) {
                listener.onRssiChanged(rssi);
            }
        } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
            // The results are read once per broadcast, and every listener gets the same list
            // object.
            List<ScanResult> results = WifiAdmin.getWifiManager(context).getScanResults();
            for (WifiListener listener : listeners) {
                listener.onScanResult(results);
            }
        }
    }

    /**
     * The defaults are empty, so a subclass overrides just the callbacks it needs.
     */
    public static class WifiListener {
        public void onWifiEnabling(boolean old) {
        }

        public void onNetworkChanged(boolean connected, boolean blocked) {
        }

        public void onRssiChanged(int rssi) {
        }

        public void onWifiDisabled(boolean newState) {
        }

        public void onScanResult(List<ScanResult> results) {
        }
    }
}
