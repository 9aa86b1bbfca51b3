// Plain stand-in for the news/video feed SDK's view (ad SDK, not rebuilt): shows a label with its
// channel id and keeps the last lifecycle call it was handed.
package com.baidu.mobads;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;

public class CpuAdView extends FrameLayout {
    public String state = "created";

    /**
     * Only a label; appId and param go unused, unlike the SDK view, which loads a feed.
     */
    public CpuAdView(Context context, String appId, int channelId, CPUWebAdRequestParam param) {
        super(context);
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setText("内容频道 " + channelId);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void onPause() {
        state = "paused";
    }

    public void onResume() {
        state = "resumed";
    }

    public void onDestroy() {
        state = "destroyed";
    }
}
