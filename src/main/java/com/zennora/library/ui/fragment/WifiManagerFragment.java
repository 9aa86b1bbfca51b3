/*
 * Home screen for Wi-Fi management: a status header, a grid of function tiles and the list of
 * nearby networks. BaseFragment calls initView, which looks up the views and registers with
 * EventBus. It then calls initData, which builds both adapters, reloads saved tile state, attaches
 * the Wi-Fi listener, starts the receiver and queues the first list update. WifiEventListener then
 * drives showConnected, showDisconnected and updateWifiList. Both header methods post the Wi-Fi
 * boost bean on EventBus; onFunctionChange receives a bean that is not in the grid and so
 * refreshes the header, the boost hint and every tile. onDestroy removes both the listener and the
 * EventBus registration.
 */
package com.zennora.library.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.net.wifi.ScanResult;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennora.library.R;
import com.zennora.library.WifiLibrary;
import com.zennora.library.bean.FunctionBean;
import com.zennora.library.model.FunctionEvent;
import com.zennora.library.ui.activity.BoostPowerActivity;
import com.zennora.library.ui.activity.CpuCollingActivity;
import com.zennora.library.ui.activity.DoneActivity;
import com.zennora.library.ui.activity.SpeedTestActivity;
import com.zennora.library.ui.activity.WifiAccelerateActivity;
import com.zennora.library.ui.activity.WifiDetailActivity;
import com.zennora.library.ui.activity.WifiSecurityScanActivity;
import com.zennora.library.ui.adapter.BaseViewHolder;
import com.zennora.library.ui.adapter.WifiListAdapter;
import com.zennora.library.ui.setting.SettingActivity;
import com.zennora.library.ui.widget.WifiStatusWidget;
import com.zennora.library.util.HandlerUtil;
import com.zennora.library.util.ScanResultUtil;
import com.zennora.library.util.ToastUtil;
import com.zennora.library.util.WifiAdmin;
import com.yzzf.ad.Receiver.WifiReceiver;
import com.yzzf.ad.utils.DensityUtil;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiManagerFragment extends BaseFragment {

    public WifiStatusWidget statusWidget;
    public View contentLayout;
    public ImageView refreshButton;
    public TextView boostButton;
    public RecyclerView wifiListView;

    public ImageView statusBackground;
    public ImageView statusIcon;
    public TextView statusText;
    public TextView wifiNameText;

    public WifiListAdapter wifiAdapter;
    public RecyclerView functionList;
    public FunctionAdapter functionAdapter;
    public ImageView boostClickIcon;
    /**
     * Created with the fragment, added to the receiver in initData and removed in onDestroy; it
     * calls back into the public fields above.
     */
    public WifiReceiver.WifiListener wifiListener = new WifiEventListener(this);

    @Override
    public int getLayoutId() {
        return R.layout.fragment_wifi_manager_new;
    }

    @Override
    public void initData() {
        // A row click opens the detail screen with the clicked ScanResult as the "data" extra;
        // wifiListView must already be set by initView.
        wifiAdapter = new WifiListAdapter(result -> {
            WifiLibrary.onEvent("wifi_click");
            Intent intent = new Intent(WifiManagerFragment.this.getActivity(), WifiDetailActivity.class);
            intent.putExtra("data", result);
            WifiManagerFragment.this.getActivity().startActivity(intent);
        }, wifiListView);
        wifiListView.setAdapter(wifiAdapter);

        functionAdapter = new FunctionAdapter(getContext());
        functionList.setAdapter(functionAdapter);
        List<FunctionBean> functions = FunctionManager.getFunctions();
        // Reloads state even though FunctionManager loaded it at class init, so changes saved
        // since then are picked up.
        for (FunctionBean bean : functions) {
            bean.loadState();
        }
        FunctionManager.getWifiBoost().loadState();
        functionAdapter.setData(functions);

        WifiReceiver.addListener(wifiListener);
        WifiReceiver.start();
        // Queued on the main handler, so the first list update runs after initData returns, with
        // hasRefreshed true.
        refreshWifiScan();

        // Must follow adapter creation, since it sets the tile click listener on functionAdapter.
        initListener();
        updateBoostHint(boostClickIcon);
    }

    public final void initListener() {
        boostButton.setOnClickListener(this);
        // The status widget's refresh request rebuilds the list from the current scan results.
        statusWidget.setRefreshDataListListener(() -> updateWifiList(WifiAdmin.getInstance().getScanResults(), false));

        refreshButton.setOnClickListener(this);

        // The position comes from the adapter at click time and selects the action; position 0 has
        // no branch and does nothing.
        functionAdapter.setOnItemClickListener((FunctionBean itemData, int position, BaseViewHolder holder) -> {
            // Tiles 4 and 5 open their task screen when selected and otherwise go straight to
            // DoneActivity with their index.
            if (position == 5) {
                if (FunctionManager.getFunctions().get(position).isSelected()) {
                    startActivity(new Intent(getActivity(), CpuCollingActivity.class));
                } else {
                    DoneActivity.start(getActivity(), 5);
                }
            } else if (position == 2) {
                //蹭网检测
                if (!isWifiEnabled()) {
                    // With Wi-Fi off, the tap only asks WifiAdmin to turn it on and stops; the
                    // user must tap again.
                    ToastUtil.getInstance().showToast("请先打开WiFi");
                    WifiAdmin.getInstance().openWifi();
                    return;
                }

                // The security scan (tile 2) and the speed test (tile 1) also need a connection;
                // without one they only show a toast.
                if (isWifiConnected()) {
                    startActivity(new Intent(getActivity(), WifiSecurityScanActivity.class));
                } else {
                    ToastUtil.getInstance().showToast("请先连接WiFi后再试");
                }
                return;

            } else if (position == 1) {
                if (!isWifiEnabled()) {
                    ToastUtil.getInstance().showToast("请先打开WiFi");
                    WifiAdmin.getInstance().openWifi();
                    return;
                }

                if (isWifiConnected()) {
                    SpeedTestActivity.start(getActivity(),true);
                } else {
                    ToastUtil.getInstance().showToast("请先连接WiFi后再试");
                }
                return;

            } else if (position == 4) {
                if (FunctionManager.getFunctions().get(position).isSelected()) {
                    startActivity(new Intent(getActivity(), BoostPowerActivity.class));
                } else {
                    DoneActivity.start(getActivity(), 4);
                }
            } else if (position == 3) {
                // Tile 3 opens no screen here; it posts a FunctionEvent with 0 for an EventBus
                // subscriber.
                EventBus.getDefault().post(new FunctionEvent(0));
            }
        });
    }

    @Override
    public void initView() {
        // Unregistered in onDestroy; this class's subscriber method is onFunctionChange.
        EventBus.getDefault().register(this);
        functionList = findView(R.id.rl_function);
        // Three tiles per row, so the six tiles form two rows.
        functionList.setLayoutManager(new GridLayoutManager(getContext(), 3));

        wifiListView = findView(R.id.wifi_list);
        wifiListView.setLayoutManager(new LinearLayoutManager(getContext()));

        contentLayout = findView(R.id.cl_dada);

        statusWidget = findView(R.id.wifi_statusView);
        statusBackground = findView(R.id.bg_wifi_status);
        boostButton = findView(R.id.wifi_boost);
        statusIcon = findView(R.id.iv_wifi_state);
        statusText = findView(R.id.wifi_status_tv);
        wifiNameText = findView(R.id.wifi_name);
        refreshButton = findView(R.id.iv_refresh);
        boostClickIcon = findView(R.id.boost_click);

        // The settings view gets no field; its click is wired at lookup.
        findView(R.id.setting).setOnClickListener((view) -> {
            startActivity(new Intent(getActivity(), SettingActivity.class));
        });
    }

    public final void refreshWifiScan() {
        HandlerUtil.getMainHandler().post(() -> updateWifiList(WifiAdmin.getInstance().getScanResults(), true));
    }

    public final boolean isWifiConnected() {
        // These two use the static WifiAdmin helper with the library context, while most other
        // checks here use the WifiAdmin singleton.
        return com.yzzf.ad.utils.WifiAdmin.isWifiConnected(WifiLibrary.getContext());
    }
    public final boolean isWifiEnabled() {
        return com.yzzf.ad.utils.WifiAdmin.getWifiManager(WifiLibrary.getContext()).isWifiEnabled();
    }

    @Override
    public void onClick(View v) {
        // BaseFragment.onClick is empty; dispatch works by comparing the clicked view with the
        // stored fields.
        super.onClick(v);
        if (v == refreshButton) {
            startRefreshAnimation();
        } else if (v == boostButton) {
            // With Wi-Fi off, the boost button only asks to turn it on; the accelerate screen
            // opens only when Wi-Fi is already on.
            if (!WifiAdmin.getInstance().getWifiManager().isWifiEnabled()) {
                WifiAdmin.getInstance().openWifi();
            } else {
                startActivity(new Intent(getActivity(), WifiAccelerateActivity.class));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers a fragment destroyed before initData ran.
        if (wifiAdapter != null) {
            wifiAdapter.release();
        }
        WifiReceiver.removeListener(wifiListener);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFunctionChange(FunctionBean event) {
        // refreshItem returns true for a tile in the grid, which then only needs its own row
        // redrawn. False means the bean is outside the grid, such as the Wi-Fi boost bean the
        // header methods post. In that case the header, the hint and the whole grid refresh,
        // because the highlighted tile can move.
        boolean needDataChange = !functionAdapter.refreshItem(event);
        if (needDataChange) {
            updateStatus(event);
            updateBoostHint(boostClickIcon);
            functionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // super runs first, so BaseFragment's onShow hook fires before the status widget
        // refreshes.
        statusWidget.refresh();
    }

    public final void startRefreshAnimation() {
        // One full turn about the button's centre at constant speed.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        boolean wifiConnected = WifiAdmin.getInstance().isConnected();
        if (!wifiConnected) {
            // Disconnected: a repeat count of 1 or 2 gives 2 or 3 turns of 500 ms, so 1000 to 1500
            // ms in all. Connected: a single 500 ms turn.
            animation.setRepeatCount(1 + new Random().nextInt(2));
        }
        animation.setDuration(500); // 旋转时间
        // The listener needs the animation itself to cancel it on repeat, and the connection state
        // captured here to decide whether to.
        animation.setAnimationListener(new RefreshAnimationListener(this, wifiConnected, animation));
        refreshButton.startAnimation(animation);
    }

    public final void showConnected() {
        // Moves the icon and text back to translationY 0, undoing showDisconnected's drop.
        statusIcon.animate()
                .translationY(0)
                .setDuration(300)
                .start();

        statusText.animate()
                .translationY(0)
                .setDuration(300)
                .start();

        wifiNameText.setVisibility(View.VISIBLE);
        String ssid = WifiAdmin.getInstance().getSsid();
        // Strips every double quote, so an SSID reported inside quotes displays without them.
        ssid = ssid.replace("\"", "");

        wifiNameText.setText(ssid);
        boostButton.setVisibility(View.VISIBLE);

        // A pending boost shows the alert background with the button unselected; otherwise the
        // normal background with the button selected. The label is the same in both cases.
        if (FunctionManager.getWifiBoost().isSelected()) {
            statusText.setText("已连接,急需优化");
            statusBackground.setImageResource(R.drawable.ic_home_bg);
            boostButton.setSelected(false);
            boostButton.setText("立即优化");
        } else {
            statusText.setText("已连接");
            statusBackground.setImageResource(R.drawable.ic_home_bg_normal);
            boostButton.setSelected(true);
            boostButton.setText("立即优化");
        }
        statusIcon.setImageResource(R.drawable.ic_wifi_status_connected);

        // Posting the boost bean makes onFunctionChange refresh the header background, the boost
        // hint and the grid.
        EventBus.getDefault().post(FunctionManager.getWifiBoost());
    }

    public final void showDisconnected() {
        statusBackground.setImageResource(R.drawable.ic_home_bg_normal);
        statusText.setText("未连接");
        wifiNameText.setVisibility(View.INVISIBLE);
        boostButton.setSelected(true);
        boostButton.setText("开启WiFi");
        boostButton.setVisibility(View.INVISIBLE);

        FunctionBean function = FunctionManager.getFunctions().get(0);
        // Resets the signal tile to the same "0%" it starts with in FunctionManager.
        function.setLevel("0%");
        functionAdapter.refreshItem(function);

        statusIcon.setImageResource(R.drawable.ic_wifi_status_no_coneccted);
        // Drops the icon by 40 dp and the text by 50 dp; showConnected animates both back to 0.
        statusIcon.animate()
                .translationY(DensityUtil.dp2px(getContext(), 40))
                .setDuration(300)
                .start();

        statusText.animate()
                .translationY(DensityUtil.dp2px(getContext(), 50))
                .setDuration(300)
                .start();

        EventBus.getDefault().post(FunctionManager.getWifiBoost());
    }

    public final void updateWifiList(List<ScanResult> data, boolean hasRefreshed) {
        // With no results, the status widget decides whether to cover the content; a true result
        // hides the list.
        if (data == null || data.isEmpty()) {
            boolean wifiEnabled = WifiAdmin.getInstance().isWifiEnabled();
            if (statusWidget.showStatus(wifiEnabled, true)) {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            // hasRefreshed is true only for the update queued by refreshWifiScan.
            wifiAdapter.updateData(ScanResultUtil.convert(data), hasRefreshed);
            statusWidget.showStatus(true, false);
        }
    }

    /**
     * update status
     */
    public final void updateStatus(FunctionBean event) {
        // The header reacts to the bean's selection only when both the singleton and the static
        // helper report Wi-Fi enabled and connected. Otherwise it falls back to the normal
        // background and leaves the button state untouched.
        if (WifiAdmin.getInstance().isWifiEnabled() && com.yzzf.ad.utils.WifiAdmin.isWifiConnected(getContext())) {
            if (event.isSelected()) {
                statusBackground.setImageResource(R.drawable.ic_home_bg);
                boostButton.setSelected(false);
            } else {
                statusBackground.setImageResource(R.drawable.ic_home_bg_normal);
                boostButton.setSelected(true);
            }
        } else {
            statusBackground.setImageResource(R.drawable.ic_home_bg_normal);
        }
    }

    public final void updateBoostHint(ImageView boost) {
        // A result of 0 covers a pending boost on a connected network, a selected first tile, and
        // no selection at all through defaultIndex. The GIF and empty-drawable handling mirror
        // FunctionAdapter's showClickHint and hideView.
        if (FunctionManager.getSelectedIndex() == 0) {
            boost.setVisibility(View.VISIBLE);
            Glide.with(boost)
                    .asGif()
                    .load(R.drawable.ic_function_click)
                    .into(boost);
        } else {
            boost.setVisibility(View.INVISIBLE);
            boost.setImageDrawable(new ShapeDrawable());
        }
    }

}
