/*
 * Status text laid over the Wi-Fi list: showStatus picks Wi-Fi off, searching, or hidden, and
 * refresh forwards to an optional listener.
 */
package com.zennora.library.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zennora.library.util.WifiAdmin;

/**
 * Covers the Wi-Fi list while Wi-Fi is off or nothing is found.
 */
public class WifiStatusWidget extends TextView {

    public interface RefreshDataListListener {
        void refreshDataList();
    }

    public RefreshDataListListener refreshDataListListener;

    public WifiStatusWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns true when it shows itself over the list.
     */
    public boolean showStatus(boolean wifiEnabled, boolean empty) {
        if (!wifiEnabled) {
            setText("WiFi已关闭");
            // Tapping while Wi-Fi is off asks WifiAdmin to turn it on.
            setOnClickListener(v -> WifiAdmin.getInstance().openWifi());
        } else if (empty) {
            setText("正在搜索附近的WiFi...");
            // Clears the tap action left over from the off state.
            setOnClickListener(null);
        } else {
            // With Wi-Fi on and results present, the widget hides and the list shows through.
            setVisibility(GONE);
            return false;
        }
        setVisibility(VISIBLE);
        return true;
    }

    public void setRefreshDataListListener(RefreshDataListListener listener) {
        this.refreshDataListListener = listener;
    }

    public void refresh() {
        // With no listener set, refresh does nothing.
        if (refreshDataListListener != null) {
            refreshDataListListener.refreshDataList();
        }
    }
}
