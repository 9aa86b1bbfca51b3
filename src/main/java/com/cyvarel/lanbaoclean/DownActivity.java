/*
 * An activity with no content of its own that ends itself once it is no longer visible.
 */
package com.cyvarel.lanbaoclean;

import android.support.v7.app.AppCompatActivity;

import com.cyvarel.lanbaoclean.utils.HandlerUtils;

/**
 * Finishes once it stops.
 */
public class DownActivity extends AppCompatActivity {

    @Override
    protected void onStop() {
        super.onStop();
        // The task is posted rather than run here, so it runs after onStop has returned.
        HandlerUtils.getHandler().post(new FinishActivityTask(this));
    }
}
