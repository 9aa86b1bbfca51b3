/*
 * A screen with no view of its own. It records the function as reset, opens the done screen at
 * grid position 4 and finishes.
 */
package com.zennora.library.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zennora.library.ui.fragment.FunctionManager;

/**
 * 强力加速: marks the function done and shows the done screen.
 */
public class BoostPowerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FunctionManager.resetBoostPower();
        DoneActivity.start(this, 4);
        // The activity has already finished, so Back from the done screen skips it.
        finish();
    }
}
