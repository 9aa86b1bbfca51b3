/*
 * Builds a fresh feed view each time the fragment's view is created and keeps it in the inherited
 * cpuAdView field. CpuAdFragment uses that field for the view's lifecycle calls.
 */
package com.zennora.library.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.cyvarel.lanbaoclean.CpuAdFragment;

/**
 * The video tab: the feed's video channel as the whole page. CpuAdFragment passes pause, resume
 * and destroy on to it.
 */
public class VideoFragment extends CpuAdFragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The previous view is destroyed first, so that onDestroy has only the last one to release.
        if (cpuAdView != null) cpuAdView.onDestroy();
        // The view is created with the inflater's context and returned as the fragment's whole
        // view.
        cpuAdView = new CpuAdView(inflater.getContext(), "YOUR_BAIDU_APP_ID", 1057, new CPUWebAdRequestParam.Builder().build());
        return cpuAdView;
    }
}
