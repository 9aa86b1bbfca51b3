package com.cyvarel.lanbaoclean;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.CpuAdView;
import com.baidu.mobads.nativecpu.CpuLpFontSize;
import com.baidu.mobads.production.cpu.CPUWebAdRequestParam;
import com.cyvarel.lanbaoclean.utils.DensityUtils;

import java.util.UUID;

/**
 * Shows an ad view as the whole page and passes pause, resume and destroy on to it.
 */
public class CpuAdFragment extends Fragment {

    public CpuAdView cpuAdView;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The UUID gives 32 hex characters once the dashes are removed, cut here to the first 16.
        // A new id is made every time the view is created. The previous view is destroyed first.
        if (cpuAdView != null) cpuAdView.onDestroy();
        String rsid = UUID.randomUUID().toString().replace("-", "").substring(0,16);
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                .setLpFontSize(CpuLpFontSize.LARGE) // 启动 详情页大字模式
                .setLpDarkMode(false)
                .setCustomUserId(rsid).build(); // 自定义要透传的参数
        cpuAdView = new CpuAdView(container.getContext(), "YOUR_BAIDU_APP_ID", 1021, adRequestParam);
        // A 36dp top inset, converted to pixels for the current screen density.
        cpuAdView.setPadding(0, DensityUtils.dp2px(container.getContext(), 36.0F), 0, 0);
        return cpuAdView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super. Only the last view is left, since onCreateView destroys the others.
        cpuAdView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        cpuAdView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        cpuAdView.onResume();
    }
}
