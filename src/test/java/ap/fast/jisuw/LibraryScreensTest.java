/*
 * Drives the library's activities the way a user reaches them: it opens the Wi-Fi page inside
 * WifiHomeActivity and clicks its function rows and buttons. It then checks which activity intent
 * was started and with which extras, or launches that activity directly and reads its views. Every
 * click and launch is followed by idling the main looper, so posted work and started intents are
 * done before the assertions. Outside resources are swapped for test ones: the speed test URL is
 * served by a local server, and the ARP table is read from a temp file that is restored in
 * finally.
 */
package ap.fast.jisuw;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.cyvarel.lanbaoclean.UserAgreement;
import com.cyvarel.lanbaoclean.WifiHomeActivity;
import com.sun.net.httpserver.HttpServer;
import com.zennora.library.R;
import com.zennora.library.ui.activity.BoostPowerActivity;
import com.zennora.library.ui.activity.CpuCollingActivity;
import com.zennora.library.ui.activity.DoneActivity;
import com.zennora.library.ui.activity.SpeedTestActivity;
import com.zennora.library.ui.activity.WifiAccelerateActivity;
import com.zennora.library.ui.activity.WifiDetailActivity;
import com.zennora.library.ui.activity.WifiSecurityScanActivity;
import com.zennora.library.ui.fragment.FunctionManager;
import com.zennora.library.ui.fragment.WifiManagerFragment;
import com.zennora.library.ui.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.Arrays;

import server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The library's screens, reached from the Wi-Fi page as a user reaches them.
 */
public class LibraryScreensTest extends AppTestBase {

    public WifiManagerFragment openWifiPage() {
        // The Wi-Fi page is item 1 of the home activity's pager adapter; idling runs the posted
        // work that fills its function list before any click needs a view holder.
        WifiManagerFragment page = (WifiManagerFragment) launch(WifiHomeActivity.class).pagerAdapter.getItem(1);
        shadowOf(getMainLooper()).idle();
        return page;
    }

    public static void clickFunction(WifiManagerFragment page, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so a
        // position off screen ends in a NullPointerException here.
        page.functionList.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * An index of -1 skips the extra check; any index of 0 or more must equal the intent's "index"
     * extra, which reads as -1 when it is missing.
     */
    public static void assertStarted(Class<?> type, int index) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        if (index >= 0) {
            assertEquals(index, intent.getIntExtra("index", -1));
        }
    }

    @Test
    public void speedTestAndIntruderCheckAskForWifiThenOpenTheirScreens() {
        WifiManagerFragment page = openWifiPage();
        // Positions 1 and 2 are the speed test and the intruder check. With Wi-Fi off, the first
        // click turns Wi-Fi on and shows the "turn on Wi-Fi first" toast; the second click, with
        // Wi-Fi on but no connection, asks the user to connect.
        for (int position : new int[]{1, 2}) {
            wifi(false, null, -127);
            clickFunction(page, position);
            assertEquals("请先打开WiFi", ShadowToast.getTextOfLatestToast());
            assertTrue(wifiManager().isWifiEnabled());
            clickFunction(page, position);
            assertEquals("请先连接WiFi后再试", ShadowToast.getTextOfLatestToast());
        }
        wifi(true, "Home", -60);
        clickFunction(page, 1);
        Intent speedTest = nextStarted();
        assertEquals(SpeedTestActivity.class.getName(), speedTest.getComponent().getClassName());
        // The page passes autoStart, the same extra the speed test below sets to start measuring
        // at launch.
        assertTrue(speedTest.getBooleanExtra("autoStart", false));
        clickFunction(page, 2);
        assertStarted(WifiSecurityScanActivity.class, -1);
    }

    @Test
    public void speedTestShowsTheDownloadSpeedOrAFailure() throws Exception {
        // The local server listens on the port of the speed_test_url resource, so the activity
        // downloads from it; the other two arguments go to LocalServer as they stand.
        HttpServer server = LocalServer.start(URI.create(app().getString(R.string.speed_test_url)).getPort(), "20", "晴");
        SpeedTestActivity activity;
        try {
            activity = launch(SpeedTestActivity.class, new Intent(app(), SpeedTestActivity.class).putExtra("autoStart", true)).get();
            // speedView becomes clickable again once a measurement ends, so waitFor polls it as
            // the done signal.
            waitFor(() -> activity.speedView.isClickable());
            // The message is the shown text, so a mismatch reports what the screen said; the speed
            // must have one decimal, as in 下载速度：123.4 KB/s.
            assertTrue(activity.speedView.getText().toString(), activity.speedView.getText().toString().matches("下载速度：\\d+\\.\\d KB/s"));
        } finally {
            server.stop(0);
        }
        // The server is stopped by now, so a second tap must show the in-progress text and then
        // the failure text.
        activity.speedView.performClick();
        assertEquals("测速中...", activity.speedView.getText().toString());
        waitFor(() -> activity.speedView.isClickable());
        assertEquals("测速失败，请检查网络", activity.speedView.getText().toString());
    }

    @Test
    public void intruderCheckListsTheDevicesOfTheArpTable() throws Exception {
        File table = File.createTempFile("arp", ".txt");
        Files.write(table.toPath(), Arrays.asList(
                "IP address       HW type     Flags       HW address            Mask     Device",
                "192.0.2.1        0x1         0x2         aa:bb:cc:00:00:01     *        wlan0",
                "192.0.2.7        0x1         0x0         00:00:00:00:00:00     *        wlan0",
                "192.0.2.9        0x1         0x2         aa:bb:cc:00:00:09     *        wlan0"));
        // arpTable is static, so it is swapped for the temp file and restored in finally, leaving
        // later tests reading the real table.
        File real = WifiSecurityScanActivity.arpTable;
        WifiSecurityScanActivity.arpTable = table;
        try {
            String text = launch(WifiSecurityScanActivity.class).resultView.getText().toString();
            assertEquals("发现 2 台设备\n192.0.2.1  aa:bb:cc:00:00:01\n192.0.2.9  aa:bb:cc:00:00:09", text);
        } finally {
            WifiSecurityScanActivity.arpTable = real;
            table.delete();
        }
    }

    @Test
    public void boostAndCoolingResetWhenDueAndOpenTheDoneScreen() throws Exception {
        WifiManagerFragment page = openWifiPage();
        Class<?>[] tools = {BoostPowerActivity.class, CpuCollingActivity.class};
        // Positions 4 and 5 map to tools[0] and tools[1]. A due function opens its tool screen.
        // Launching that tool unselects the function, both in FunctionManager and on the row icon,
        // and starts DoneActivity with the same index. A second click on the now-unselected row
        // goes straight to DoneActivity.
        for (int position = 4; position <= 5; position++) {
            clickFunction(page, position);
            assertEquals(tools[position - 4].getName(), nextStarted().getComponent().getClassName());
            launch((Class<? extends Activity>) tools[position - 4]);
            shadowOf(getMainLooper()).idle();
            assertFalse(FunctionManager.getFunctions().get(position).isSelected());
            // The row icon must follow the bean's selected flag, so the list has to be redrawn
            // after the tool runs.
            assertFalse(page.functionList.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon).isSelected());
            assertStarted(DoneActivity.class, position);

            clickFunction(page, position);
            assertStarted(DoneActivity.class, position);
        }
    }

    @Test
    public void boostButtonTurnsWifiOnOrBoostsTheConnection() {
        // With Wi-Fi off, the boost button only turns Wi-Fi on. Once connected, it opens
        // WifiAccelerateActivity, which starts DoneActivity with index 0, after which the status
        // no longer asks for optimizing.
        wifi(false, null, -127);
        WifiManagerFragment page = openWifiPage();
        page.boostButton.performClick();
        assertTrue(wifiManager().isWifiEnabled());

        // broadcastNetwork receives the NetworkInfo that wifi() returns, so the page hears the new
        // state as it would from the system.
        broadcastNetwork(wifi(true, "Home", -60));
        assertEquals("已连接,急需优化", page.statusText.getText().toString());
        page.boostButton.performClick();
        assertStarted(WifiAccelerateActivity.class, -1);
        launch(WifiAccelerateActivity.class);
        assertStarted(DoneActivity.class, 0);
        broadcastNetwork(wifi(true, "Home", -60));
        assertEquals("已连接", page.statusText.getText().toString());
    }

    @Test
    public void doneScreenTitlesTheFunctionAndRemovesARowWhoseActionIsTapped() {
        // Index 3 is the clean function, so the title must be its finished text.
        DoneActivity done = launch(DoneActivity.class, new Intent(app(), DoneActivity.class).putExtra("index", 3)).get();
        assertEquals("垃圾清理完成", done.titleView.getText().toString());
        int rows = FunctionManager.buildActionList().size();
        assertEquals(rows, done.adapter.getItemCount());
        // The list is taken as the second child of the title's parent, so this lookup depends on
        // the order of views in DoneActivity's layout.
        RecyclerView list = (RecyclerView) ((ViewGroup) done.titleView.getParent()).getChildAt(1);
        // Tapping a row's action button removes that row, leaving one fewer than buildActionList
        // gives.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.action).performClick();
        assertEquals(rows - 1, done.adapter.getItemCount());
    }

    @Test
    public void settingShowsTheUserAgreementWithTheAppName() throws Exception {
        // SettingActivity is reached by clicking the page's setting view, as a user would, not
        // launched directly.
        openWifiPage().findView(R.id.setting).performClick();
        SettingActivity setting = (SettingActivity) follow();
        setting.agreementRow.performClick();
        CharSequence shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
        // The dialog must show UserAgreement.agreementText exactly and open with a greeting that
        // holds the app_name resource, so a renamed app shows its own name.
        assertEquals(UserAgreement.agreementText, shown.toString());
        assertTrue(shown.toString().startsWith("您好！欢迎您使用" + app().getString(R.string.app_name) + "。"));
    }

    @Test
    public void detailShowsTheTappedNetwork() {
        ScanResult result = scanResult("Cafe", -64);
        String text = launch(WifiDetailActivity.class, new Intent(app(), WifiDetailActivity.class).putExtra("data", result))
                .get().detailView.getText().toString();
        // The expected 80% for RSSI -64 matches what the Wi-Fi page's level row shows for the same
        // RSSI.
        assertEquals("名称：Cafe\nBSSID：" + result.BSSID + "\n信号强度：80%\n频率：2437MHz\n加密方式：WPA/WPA2", text);
    }
}
