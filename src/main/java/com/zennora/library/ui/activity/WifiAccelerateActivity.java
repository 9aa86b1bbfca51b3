/*
 * Resets the Wi-Fi boost state in FunctionManager, opens the done screen and finishes at once, so
 * this screen never shows content and Back skips it.
 */
package com.zennora.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennora.library.ui.fragment.FunctionManager;

/**
 * Wi-Fi加速: marks the function done and shows the done screen.
 */
public class WifiAccelerateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionManager.resetWifiBoost();
        DoneActivity.start(this, 0);
        finish();
    }
}
