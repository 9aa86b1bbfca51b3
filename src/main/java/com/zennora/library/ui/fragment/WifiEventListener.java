/*
 * Routes Wi-Fi broadcast callbacks to the home fragment. Network changes switch the header between
 * its connected and disconnected states. Scans and disabled Wi-Fi refresh the network list or its
 * status widget, and signal changes update the signal tile's level. It reaches into the fragment's
 * public fields, so those views and adapters must exist before events arrive.
 */
package com.zennora.library.ui.fragment;

import android.net.wifi.ScanResult;
import android.view.View;

import com.zennora.library.bean.FunctionBean;
import com.zennora.library.util.ToastUtil;
import com.zennora.library.util.WifiAdmin;
import com.yzzf.ad.Receiver.WifiReceiver;

import java.util.List;

public class WifiEventListener extends WifiReceiver.WifiListener {
    public final WifiManagerFragment fragment;

    public WifiEventListener(WifiManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWifiEnabling(boolean old) {
        super.onWifiEnabling(old);
        ToastUtil.getInstance().showTip("WI-Fi开启中");
    }

    @Override
    public void onNetworkChanged(boolean connected, boolean blocked) {
        // connected alone picks the connected or the disconnected header.
        if (!connected) {
            fragment.showDisconnected();
        } else {
            fragment.showConnected();
        }
        if (connected) {
            fragment.wifiAdapter.notifyDataSetChanged();
        }
        if (!blocked) {
            if (WifiAdmin.getInstance().isConnected()) {

            } else {
                // Passes false for hasRefreshed, unlike the first update the fragment queues
                // itself.
                fragment.updateWifiList(WifiAdmin.getInstance().getScanResults(), false);
            }
        }
    }

    @Override
    public void onRssiChanged(int rssi) {
        super.onRssiChanged(rssi);

        //wifi信号
        String rssiStatus = WifiAdmin.getInstance().getSignalLevel(WifiAdmin.getInstance().getConnectionInfo().getRssi());
        // The rssi argument is ignored; the level comes from the current connection info and goes
        // to tile 0, the signal tile whose level text replaces its icon.
        FunctionBean function = FunctionManager.getFunctions().get(0);
        function.setLevel(rssiStatus);
        fragment.functionAdapter.refreshItem(function);
    }

    @Override
    public void onWifiDisabled(boolean newState) {
        fragment.showDisconnected();
        // A true result from showStatus means the widget covers the area, so the list content is
        // hidden.
        if (fragment.statusWidget.showStatus(false, WifiAdmin.getInstance().getScanResults().isEmpty())) {
            fragment.contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScanResult(List<ScanResult> results) {
        // Re-reads scan results from WifiAdmin instead of using the results argument.
        fragment.updateWifiList(WifiAdmin.getInstance().getScanResults(), false);
    }
}
