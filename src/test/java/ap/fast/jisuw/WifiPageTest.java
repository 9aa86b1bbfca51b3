/*
 * Checks the Wi-Fi page inside WifiHomeActivity against the system broadcasts it listens to.
 * Network changes set the header and the level row, scan results fill the list, state changes
 * switch between the list and a status text, and RSSI changes update the level. openWifiPage
 * launches the activity and keeps the pager's Wi-Fi fragment in page, and the tests read its views
 * directly after each broadcast and a looper idle. The last test uses PlainPage, a bare
 * BaseFragment, to check the visible-hint handling on its own.
 */
package ap.fast.jisuw;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.cyvarel.lanbaoclean.WifiHomeActivity;
import com.yzzf.ad.Receiver.WifiReceiver;
import com.zennora.library.R;
import com.zennora.library.ui.activity.WifiDetailActivity;
import com.zennora.library.ui.fragment.BaseFragment;
import com.zennora.library.ui.fragment.FunctionManager;
import com.zennora.library.ui.fragment.WifiManagerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Wi-Fi page as WifiHomeActivity shows it, kept current by the system's Wi-Fi broadcasts.
 */
public class WifiPageTest extends AppTestBase {

    /**
     * Set by openWifiPage; every test must call that before it reads page.
     */
    public WifiManagerFragment page;

    /**
     * With empty initView and initData and an existing layout, only BaseFragment's own view and
     * visibility handling is left to test.
     */
    public static class PlainPage extends BaseFragment {
        public void initView() {
        }

        public void initData() {
        }

        public int getLayoutId() {
            return R.layout.item_wifi;
        }
    }

    public ActivityController<WifiHomeActivity> openWifiPage() {
        ActivityController<WifiHomeActivity> controller = launch(WifiHomeActivity.class, new Intent(app(), WifiHomeActivity.class));
        page = (WifiManagerFragment) controller.get().pagerAdapter.getItem(1);
        return controller;
    }

    public String levelRowText() {
        // Row 0 of the function list is the level row; it must be laid out, or the view holder is
        // null.
        return ((TextView) page.functionList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.wifi_level)).getText().toString();
    }

    @Test
    public void headerShowsTheNetworkAndTheBoostStateAndResetsTheLevelOnDisconnect() {
        // The connected info is made before the page opens and then broadcast so the header picks
        // it up; resetting the Wi-Fi boost and broadcasting again drops the "needs optimizing"
        // part of the status.
        NetworkInfo connected = wifi(true, "Home", -60);
        openWifiPage();
        broadcastNetwork(connected);
        assertEquals("Home", page.wifiNameText.getText().toString());
        assertEquals("已连接,急需优化", page.statusText.getText().toString());

        FunctionManager.resetWifiBoost();
        broadcastNetwork(connected);
        assertEquals("已连接", page.statusText.getText().toString());

        // Setting the level row to 80% first shows that a disconnect broadcast puts it back to 0%
        // rather than leaving it as it was.
        FunctionManager.getFunctions().get(0).setLevel("80%");
        broadcastNetwork(wifi(true, null, -127));
        assertEquals("未连接", page.statusText.getText().toString());
        assertEquals(View.INVISIBLE, page.wifiNameText.getVisibility());
        assertEquals("0%", levelRowText());
    }

    @Test
    public void listShowsTheStrongestOfEachNetworkUnlessWifiIsOffOrNothingIsFound() throws Exception {
        // Connected with no SSID and no scan results, the list area is gone and the status widget
        // shows instead.
        wifi(true, null, -127);
        openWifiPage();
        assertEquals(View.GONE, page.contentLayout.getVisibility());
        assertEquals(View.VISIBLE, page.statusWidget.getVisibility());

        // Cafe appears at -80 and -60 and an empty SSID at -40; the page keeps only the stronger
        // Cafe, drops the nameless entry and orders by strength, giving Home-50 then Cafe-60.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(scanResult("Cafe", -80), scanResult("Home", -50),
                scanResult("Cafe", -60), scanResult("", -40)));
        app().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        // idleFor runs tasks due within the next 100 ms as well, so delayed handling of the scan
        // broadcast finishes before the list is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> shown = new ArrayList<>();
        for (ScanResult result : page.wifiAdapter.getData()) {
            shown.add(result.SSID + result.level);
        }
        assertEquals(Arrays.asList("Home-50", "Cafe-60"), shown);
        assertEquals(View.VISIBLE, page.contentLayout.getVisibility());
        assertEquals(View.GONE, page.statusWidget.getVisibility());

        // Position 1 is Cafe after the ordering, so its detail intent must carry that ScanResult
        // as the "data" extra.
        page.wifiListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = nextStarted();
        assertEquals(WifiDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Cafe", ((ScanResult) detail.getParcelableExtra("data")).SSID);

        // With Wi-Fi turned off and the disabled state broadcast, the status widget must read that
        // Wi-Fi is off, and the list stays gone.
        wifiManager().setWifiEnabled(false);
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        shadowOf(getMainLooper()).idle();
        assertEquals("WiFi已关闭", page.statusWidget.getText().toString());
        assertEquals(View.GONE, page.contentLayout.getVisibility());
    }

    @Test
    public void refreshButtonIsNotClickableWhileItSpins() {
        wifi(true, "Home", -60);
        openWifiPage();
        page.refreshButton.performClick();
        // Stepping one task at a time, at most 100 of them, stops at the first moment the spin has
        // made the button unclickable.
        for (int i = 0; i < 100 && page.refreshButton.isClickable(); i++) {
            shadowOf(getMainLooper()).runOneTask();
        }
        assertFalse(page.refreshButton.isClickable());
        // Two seconds of looper time run the spin to its end, after which the button is clickable
        // again.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(page.refreshButton.isClickable());
    }

    @Test
    public void levelItemShowsTheSignalOfTheCurrentRssi() {
        openWifiPage();
        // The page opens before the RSSI is set, so only the RSSI broadcast can make the row read
        // 80%.
        wifi(true, "Home", -64);
        app().sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -64));
        shadowOf(getMainLooper()).idle();
        assertEquals("80%", levelRowText());
    }

    @Test
    public void receiverHandsEachBroadcastToTheFragmentUntilItIsDestroyed() {
        wifi(true, "Home", -60);
        ActivityController<WifiHomeActivity> controller = openWifiPage();
        // WIFI_STATE_ENABLING must give the "turning on" toast while the page is alive.
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLING));
        shadowOf(getMainLooper()).idle();
        assertEquals("WI-Fi开启中", ShadowToast.getTextOfLatestToast());

        // Destroying the activity must take the fragment's listener out of WifiReceiver.listeners,
        // so the later connected broadcast leaves the status at not connected.
        controller.pause().stop().destroy();
        assertFalse(WifiReceiver.listeners.contains(page.wifiListener));
        broadcastNetwork(wifi(true, "Home", -60));
        assertEquals("未连接", page.statusText.getText().toString());
    }

    @Test
    public void pageStillHidesOnTheVisibleHintAfterItsViewIsRebuilt() {
        // Adding, detaching and attaching PlainPage rebuilds its view; shown must still be true
        // after that and turn false on setUserVisibleHint(false).
        FragmentManager fragments = Robolectric.setupActivity(FragmentActivity.class).getSupportFragmentManager();
        PlainPage plain = new PlainPage();
        fragments.beginTransaction().add(android.R.id.content, plain).commitNow();
        fragments.beginTransaction().detach(plain).commitNow();
        fragments.beginTransaction().attach(plain).commitNow();
        assertTrue(plain.shown);
        plain.setUserVisibleHint(false);
        assertFalse(plain.shown);
    }
}
