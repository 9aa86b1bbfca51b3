/*
 * Shows the scanned networks through the item_wifi layout, asking the WifiAdmin singleton for each
 * row's signal percentage and whether that row is the current connection. Clicks go to the
 * listener, and release drops both the listener and the RecyclerView.
 */
package com.zennora.library.ui.adapter;

import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zennora.library.R;
import com.zennora.library.util.WifiAdmin;

import java.util.List;

/**
 * The scanned networks: SSID, signal level, and "已连接" on the connected one.
 */
public class WifiListAdapter extends BaseRecyclerAdapter<ScanResult> {

    public interface OnWifiClickListener {
        void onWifiClick(ScanResult result);
    }

    public OnWifiClickListener listener;
    public RecyclerView recyclerView;

    public WifiListAdapter(OnWifiClickListener listener, RecyclerView recyclerView) {
        super(recyclerView.getContext(), R.layout.item_wifi);
        this.listener = listener;
        this.recyclerView = recyclerView;
    }

    @Override
    public void bindData(BaseViewHolder holder, ScanResult itemData) {
        WifiAdmin wifiAdmin = WifiAdmin.getInstance();
        // The connected SSID arrives wrapped in double quotes, so they are stripped before
        // comparing with the scan's plain SSID. isConnected is checked first, so a stale SSID
        // marks nothing.
        boolean connected = wifiAdmin.isConnected() && wifiAdmin.getSsid().replace("\"", "").equals(itemData.SSID);
        holder.setText(R.id.wifi_ssid, itemData.SSID);
        holder.setText(R.id.wifi_signal, wifiAdmin.getSignalLevel(itemData.level));
        holder.getView(R.id.wifi_connected).setVisibility(connected ? View.VISIBLE : View.GONE);
        holder.getItemView().setOnClickListener(v -> {
            // Checked at click time, so rows bound before release do nothing once it has run.
            if (listener != null) {
                listener.onWifiClick(itemData);
            }
        });
    }

    /**
     * A refreshed list starts again from the top.
     */
    public void updateData(List<ScanResult> list, boolean hasRefreshed) {
        setData(list);
        if (hasRefreshed && recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
    }

    public void release() {
        listener = null;
        recyclerView = null;
    }
}
