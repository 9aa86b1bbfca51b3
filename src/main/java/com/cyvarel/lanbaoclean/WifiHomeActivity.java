/*
 * Hosts a three-page pager driven by a bottom navigation bar, and turns FunctionEvent posts from
 * EventBus into screens: the boost result, the clean page or the uninstall list. If the l.a check
 * on e.a_2.a fails, the click goes through a request carrying ClickPermissionListener, which calls
 * handleClickAfterPermission; that runs handleMenuAction only when all is true. onResume refreshes
 * totalStorage. handleMenuAction later scales it by a percentage from getRamPercent, drawn at
 * random in a high or low band chosen by the time since a stored clean time.
 */
package com.cyvarel.lanbaoclean;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import ap.fast.jisuw.R;

import com.hjq.permissions.e;
import com.hjq.permissions.l;
import com.zennora.library.model.FunctionEvent;
import com.zennora.library.ui.VideoFragment;
import com.zennora.library.ui.fragment.WifiManagerFragment;
import com.zennora.library.util.WifiAdmin;
import com.cyvarel.lanbaoclean.boost.activity.BoostDoneActivity;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;
import com.cyvarel.lanbaoclean.provider.StorageProvider;
import com.cyvarel.lanbaoclean.unistall.UninstallActivity;
import com.cyvarel.lanbaoclean.utils.AnalyticsUtils;
import com.cyvarel.lanbaoclean.utils.StatusBarUtils;
import com.cyvarel.lanbaoclean.widget.NoScrollViewPager;
import com.yzzf.ad.utils.SpUtils;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiHomeActivity extends AppCompatActivity {

    public BottomNavigationView bottomNavigation;
    public NoScrollViewPager viewPager;
    public FragmentListAdapter<Fragment> pagerAdapter;
    public long totalStorage;
    public StorageProvider storageProvider;
    /**
     * Last value returned by getRamPercent, where 0 means none yet. It lives only in memory, so a
     * new instance draws again even though the stored timestamps persist.
     */
    public int ramPercentCache = 0;
    public Random random = new Random();
    /**
     * Static, so every instance shares it. It is set true in onCreate and false in onDestroy, so
     * it follows creation and destruction rather than pause and resume.
     */
    public static boolean isForeground;

    /**
     * Runs on the main thread. The action runs either directly or after the request, and in the
     * second case only when the listener reports all as granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void functionClick(final FunctionEvent menuAction) {
        // When the check fails, the event rides along in ClickPermissionListener and is handled
        // only after the request reports back.
        if (!l.a(this, e.a_2.a)) {
            l storageRequest = l.b(this);
            storageRequest.a(e.a_2.a);
            storageRequest.a(new ClickPermissionListener(this, menuAction));
        } else {
            handleMenuAction(menuAction);
        }
    }

    public final int getRamPercent() {
        long lastCleanTime = SpUtils.getInstance().getLong("home_ram_clean", -1);
        int ramPercent;
        // 两小时内没有清理过时显示较高的占用率，两分钟内复用上次的值
        if ((System.currentTimeMillis() - lastCleanTime) > 1000 * 60 * 60 * 2) {
            long lastTopTime = SpUtils.getInstance().getLong("home_ram_clean_top", -1);

            // Reuse needs a cached value whose timestamp is within 120,000 ms and which is at
            // least 70. Low-band values (26 to 47) fail this test, so moving between bands always
            // forces a new draw.
            if (ramPercentCache != 0 && System.currentTimeMillis() - lastTopTime <= 1000 * 60 * 2 && ramPercentCache >= 70) {
                ramPercent = ramPercentCache;
            } else {
                // nextInt(22) gives 0 to 21, so the result is 71 to 92, which is always above the
                // 70 that handleMenuAction checks.
                ramPercent = random.nextInt(22) + 71;
                ramPercentCache = ramPercent;
                SpUtils.getInstance().putLong("home_ram_clean_top", System.currentTimeMillis());
            }
        } else {
            long lastLowTime = SpUtils.getInstance().getLong("home_ram_clean_low", -1);
            // The mirror of the high-band rule: a cached high value (71 to 92) is above 50, so it
            // is never reused here.
            if (ramPercentCache != 0 && System.currentTimeMillis() - lastLowTime <= 1000 * 60 * 2 && ramPercentCache <= 50) {
                ramPercent = ramPercentCache;
            } else {
                // Gives 26 to 47, never above 70, so handleMenuAction then sends a cleanStorage of
                // 0.
                ramPercent = random.nextInt(22) + 26;
                ramPercentCache = ramPercent;
                SpUtils.getInstance().putLong("home_ram_clean_low", System.currentTimeMillis());
            }
        }
        return ramPercent;
    }

    public final void gotCleanPage() {
        // Same gate as functionClick, but it checks on the application context and passes
        // CleanPermissionCallback as the listener.
        if (l.a(getApplicationContext(), e.a_2.a)) {
            startActivity(CleanMainActivity.createIntent(WifiHomeActivity.this, 2));
        } else {
            l storageRequest = l.b(this);
            storageRequest.a(e.a_2.a);
            storageRequest.a(new CleanPermissionCallback(WifiHomeActivity.this));
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isForeground = true;
        StatusBarUtils.setTranslucent(this);
        StatusBarUtils.setDarkText(this);
        setContentView(R.layout.activity_wifi_home);
        viewPager = findViewById(R.id.content);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            // Item to page: sms goes to 0 (CpuAdFragment, logged as "news"), wifi to 1, video to
            // 2. Only page 0 gets light status-bar text.
            switch (item.getItemId()) {
                case R.id.video:
                    AnalyticsUtils.onEvent("video");
                    viewPager.setCurrentItem(2);
                    StatusBarUtils.setDarkText(this);
                    break;
                case R.id.sms:
                    viewPager.setCurrentItem(0);
                    AnalyticsUtils.onEvent("news");
                    StatusBarUtils.setLightText(this);
                    break;
                case R.id.wifi:
                    viewPager.setCurrentItem(1);
                    StatusBarUtils.setDarkText(this);
                    break;
            }
            return true;
        });
        pagerAdapter = new FragmentListAdapter<>(this);
        // The order of adding sets the page index and must match the navigation switch above.
        pagerAdapter.addFragment(new CpuAdFragment());
        pagerAdapter.addFragment(new WifiManagerFragment());
        pagerAdapter.addFragment(new VideoFragment());
        viewPager.setAdapter(pagerAdapter);
        // The limit equals the page count (3), so no page is torn down on switching away.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Both the listener and the adapter are in place by now, so this selection moves the pager
        // to page 1.
        bottomNavigation.setSelectedItemId(R.id.wifi);
        storageProvider = new StorageProvider();
        // Lets functionClick receive FunctionEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        l locationRequest = l.b(this);
        locationRequest.a(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
        // LocationPermissionListener reports back through startWifiScan.
        locationRequest.a(LocationPermissionListener.INSTANCE);
        l.a(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so totalStorage is current before a boost click uses
        // it.
        update();
    }

    public final void update() {
        storageProvider.refresh();
        totalStorage = storageProvider.getTotalSize();
        // 读取不到时使用默认值
        if (totalStorage <= 0) {
            totalStorage = 8017338368L;
        }
    }

    public final void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public static void startWifiScan(List granted, boolean all) {
        WifiAdmin.getInstance().startScan();
    }

    /**
     * The menu action runs only when all are granted. Otherwise the click is dropped.
     */
    public void handleClickAfterPermission(FunctionEvent menuAction, List granted, boolean all) {
        if (all) {
            handleMenuAction(menuAction);
        }
    }

    public final void handleMenuAction(FunctionEvent menuAction) {
        // Type 1 opens BoostDoneActivity, 0 goes to the clean page and 2 to the uninstall list.
        // Any other type does nothing.
        if (menuAction.getType() == 1) {
            Intent intent = new Intent(this, BoostDoneActivity.class);
            int ramPercent = getRamPercent();
            if (ramPercent > 70) {
                // (ramPercent - 40) percent of totalStorage, truncated to long, then divided by
                // 1024. With totalStorage 1,024,000,000 and ramPercent 80, 0.4 gives 409,600,000,
                // and the result is 400,000. Only high-band values exceed 70.
                intent.putExtra("cleanStorage", (long) (totalStorage * ((ramPercent - 40) * 1.0 / 100)) / 1024L);
            } else {
                intent.putExtra("cleanStorage", 0L);
            }
            startActivity(intent);
        } else if (menuAction.getType() == 0) {
            gotCleanPage();
        } else if (menuAction.getType() == 2) {
            startActivity(UninstallActivity.class);
        }
    }
}
