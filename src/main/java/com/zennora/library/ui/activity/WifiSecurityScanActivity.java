/*
 * Reads the kernel ARP table once in onCreate and shows a count line followed by one "IP  MAC"
 * line for each device that readDevices keeps.
 */
package com.zennora.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the devices of the local network that the ARP table knows.
 */
public class WifiSecurityScanActivity extends AppCompatActivity {

    /**
     * Not final, so the file that readDevices opens can be changed.
     */
    public static File arpTable = new File("/proc/net/arp");

    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> devices = readDevices();
        StringBuilder text = new StringBuilder("发现 " + devices.size() + " 台设备");
        for (String device : devices) {
            text.append('\n').append(device);
        }
        resultView = new TextView(this);
        resultView.setPadding(48, 96, 48, 48);
        resultView.setText(text);
        setContentView(resultView);
    }

    /**
     * "IP  MAC" of each complete entry; the first line of the table is its header.
     */
    public static List<String> readDevices() {
        List<String> devices = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTable))) {
            // An empty file makes this return null, so the loop never runs and the list stays
            // empty.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // Columns are split on runs of whitespace: fields[0] is the IP address and
                // fields[3] the hardware address.
                String[] fields = line.trim().split("\\s+");
                // Rows with too few columns or an all-zero hardware address are left out.
                if (fields.length >= 4 && !"00:00:00:00:00:00".equals(fields[3])) {
                    devices.add(fields[0] + "  " + fields[3]);
                }
            }
        } catch (IOException e) {
            // No table to read: no devices.
        }
        return devices;
    }
}
