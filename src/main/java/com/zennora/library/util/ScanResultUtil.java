/*
 * Reduces raw scan results to one entry per named network, sorted by signal strength.
 */
package com.zennora.library.util;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ScanResultUtil {

    /**
     * Drops hidden networks, keeps the strongest result of each SSID, strongest first.
     */
    public static List<ScanResult> convert(List<ScanResult> results) {
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult result : results) {
            if (TextUtils.isEmpty(result.SSID)) {
                continue;
            }
            ScanResult kept = strongest.get(result.SSID);
            // Only a strictly stronger level replaces the kept result, so on a tie the first one
            // seen stays.
            if (kept == null || kept.level < result.level) {
                strongest.put(result.SSID, result);
            }
        }
        List<ScanResult> list = new ArrayList<>(strongest.values());
        // Sorts by descending level. The sort is stable, so equal levels keep first-seen order:
        // (Home -60, Home -50, Cafe -50) gives Home -50, then Cafe -50.
        Collections.sort(list, (a, b) -> Integer.compare(b.level, a.level));
        return list;
    }
}
