/*
 * Builds a text view describing one scanned network, taken from the ScanResult the caller must put
 * under the "data" extra. The signal is shown on WifiAdmin's percentage scale and the security is
 * reduced by security.
 */
package com.zennora.library.ui.activity;

import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.zennora.library.util.WifiAdmin;

/**
 * The details of the network in extra "data".
 */
public class WifiDetailActivity extends AppCompatActivity {

    public TextView detailView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScanResult result = getIntent().getParcelableExtra("data");
        detailView = new TextView(this);
        detailView.setPadding(48, 96, 48, 48);
        // Line height is 1.5 times the text size, and the padding is in pixels.
        detailView.setLineSpacing(0, 1.5F);
        detailView.setText("名称：" + result.SSID
                + "\nBSSID：" + result.BSSID
                + "\n信号强度：" + WifiAdmin.getInstance().getSignalLevel(result.level)
                + "\n频率：" + result.frequency + "MHz"
                + "\n加密方式：" + security(result.capabilities));
        setContentView(detailView);
    }

    /**
     * Checks WPA before WEP, so "[WPA2-PSK-CCMP][ESS]" gives "WPA/WPA2", and null or no match
     * gives "无".
     */
    public static String security(String capabilities) {
        if (capabilities == null) {
            return "无";
        } else if (capabilities.contains("WPA")) {
            return "WPA/WPA2";
        } else if (capabilities.contains("WEP")) {
            return "WEP";
        }
        return "无";
    }
}
