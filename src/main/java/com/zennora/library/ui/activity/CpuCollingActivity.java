/*
 * A screen with no view of its own. It records the function as reset, opens the done screen at
 * grid position 5 and finishes.
 */
package com.zennora.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennora.library.ui.fragment.FunctionManager;

/**
 * 手机降温: marks the function done and shows the done screen.
 */
public class CpuCollingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionManager.resetCpuCooling();
        DoneActivity.start(this, 5);
        // The activity has already finished, so Back from the done screen skips it.
        finish();
    }
}
