/*
 * Builds a centred result text in code and stores the boost time through SpUtils.
 */
package com.cyvarel.lanbaoclean.boost.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.Gravity;
import android.widget.TextView;

import com.yzzf.ad.utils.SpUtils;

/**
 * Shows the memory freed ("cleanStorage", KB) and records the boost.
 */
public class BoostDoneActivity extends AppCompatActivity {

    public TextView resultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra reads as 0, which shows the already-optimal message; any negative value
        // does the same.
        long cleanStorage = getIntent().getLongExtra("cleanStorage", 0);
        resultView = new TextView(this);
        resultView.setGravity(Gravity.CENTER);
        resultView.setTextSize(20);
        // Kilobytes are turned into bytes first, so 2048 becomes 2,097,152 bytes for
        // formatFileSize.
        resultView.setText(cleanStorage > 0 ? "已释放 " + Formatter.formatFileSize(this, cleanStorage * 1024) : "手机已是最佳状态");
        setContentView(resultView);
        // Stores the current time in milliseconds under "home_ram_clean".
        SpUtils.getInstance().putLong("home_ram_clean", System.currentTimeMillis());
    }
}
