/*
 * Robolectric tests that launch the app's screens through AppTestBase and check what they start,
 * show or change. They cover the home's pages and status bar text, the permission flows ahead of
 * scans and cleaning, and the EventBus function events that open boost and uninstall. They also
 * cover cleaning of real cache files, weather from a local HTTP server, lifecycle passed to the
 * feed, the home-key tip, app statistics and the clean notification. Most checks read the next
 * started intent with nextStarted and reply with answerPermissions, so each test must answer
 * requests in the order the screens make them.
 */
package ap.fast.jisuw;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.baidu.mobads.CpuAdView;
import com.cyvarel.lanbaoclean.CpuAdFragment;
import com.cyvarel.lanbaoclean.DownActivity;
import com.cyvarel.lanbaoclean.MainActivity;
import com.cyvarel.lanbaoclean.StatisticActivity;
import com.cyvarel.lanbaoclean.StatisticSubscriber;
import com.cyvarel.lanbaoclean.TestActivity;
import com.cyvarel.lanbaoclean.WifiHomeActivity;
import com.cyvarel.lanbaoclean.boost.activity.BoostDoneActivity;
import com.cyvarel.lanbaoclean.clean.activity.CleanMainActivity;
import com.cyvarel.lanbaoclean.notification.CleanService;
import com.cyvarel.lanbaoclean.unistall.UninstallActivity;
import com.hjq.permissions.e;
import com.sun.net.httpserver.HttpServer;
import com.zennora.library.model.FunctionEvent;
import com.zennora.library.ui.fragment.FunctionManager;
import com.zennora.library.ui.fragment.WifiManagerFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import server.LocalServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own screens: the home with its pages and menu events, the clean, boost and uninstall
 * pages, the clean home with its weather, the app list, the notification and the closing page.
 */
public class AppScreensTest extends AppTestBase {

    /**
     * The feed page's root is expected to be a CpuAdView whose first child is a TextView carrying
     * its label.
     */
    public static String feedLabel(View feed) {
        return ((TextView) ((CpuAdView) feed).getChildAt(0)).getText().toString();
    }

    /**
     * The light-status-bar flag being set means the status bar draws dark text.
     */
    public static boolean darkStatusText(WifiHomeActivity home) {
        return (home.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0;
    }

    public static void assertStartedClean(int mode, boolean deep) {
        // Skips permission dialog intents. A missing mode extra reads as -1 and a missing deep
        // flag as false, so callers pass -1 to check that no mode was sent.
        Intent intent = nextStarted();
        assertEquals(CleanMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mode, intent.getIntExtra("mode", -1));
        assertEquals(deep, intent.getBooleanExtra("isDeepMode", false));
    }

    /**
     * Registers a package with the shadow PackageManager. Flags 0 make a user app and FLAG_SYSTEM
     * a system app, which the uninstall list must leave out.
     */
    public static void installApp(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app().getPackageManager()).installPackage(info);
    }

    @Test
    public void homeStartsOnWifiAndTheNavigationSwitchesPagesAndStatusBarText() {
        // The home opens on page 1, the Wi-Fi page, with dark status text.
        WifiHomeActivity home = launch(WifiHomeActivity.class);
        assertEquals(1, home.viewPager.getCurrentItem());
        assertTrue(darkStatusText(home));
        // Each navigation id selects its page: sms gives page 0 without dark text, video gives
        // page 2 with dark text, and wifi goes back to page 1.
        home.bottomNavigation.setSelectedItemId(R.id.sms);
        assertEquals(0, home.viewPager.getCurrentItem());
        assertFalse(darkStatusText(home));
        // Pages 0 and 2 each carry a feed whose label names its own channel number.
        assertEquals("内容频道 1021", feedLabel(home.pagerAdapter.getItem(0).getView()));
        home.bottomNavigation.setSelectedItemId(R.id.video);
        assertEquals(2, home.viewPager.getCurrentItem());
        assertTrue(darkStatusText(home));
        assertEquals("内容频道 1057", feedLabel(home.pagerAdapter.getItem(2).getView()));
        home.bottomNavigation.setSelectedItemId(R.id.wifi);
        assertEquals(1, home.viewPager.getCurrentItem());
    }

    @Test
    public void homeAsksForLocationAndAGrantStartsAScan() {
        // Results are set before launch, so a scan has something to deliver once it runs.
        shadowOf(wifiManager()).setScanResults(Arrays.asList(scanResult("Home", -50)));
        WifiHomeActivity home = launch(WifiHomeActivity.class);
        assertTrue(Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // No broadcast yet: nothing scans before the location answer.
        assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
        answerPermissions(home, true);
        // Granting starts a scan, which shows up as the results-available broadcast.
        assertEquals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION, shadowOf(app()).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void cleanFunctionOpensTheCleanPageOnlyWithStoragePermission() {
        WifiHomeActivity home = launch(WifiHomeActivity.class);
        WifiManagerFragment page = (WifiManagerFragment) home.pagerAdapter.getItem(1);
        // This first answer denies the location request the home makes on launch, which is the
        // oldest one pending.
        answerPermissions(home, false);
        // Function 3 is the clean function, and a denied storage request starts nothing.
        LibraryScreensTest.clickFunction(page, 3);
        answerPermissions(home, false);
        assertNull(nextStarted());
        LibraryScreensTest.clickFunction(page, 3);
        // Granting opens the clean page in mode 2, not in deep mode.
        answerPermissions(home, true);
        assertStartedClean(2, false);
        // With the permission held, a click opens the page directly, with no dialog to answer.
        LibraryScreensTest.clickFunction(page, 3);
        assertStartedClean(2, false);
    }

    @Test
    public void cleanPageDeletesTheCacheAndInDeepModeTheExternalCache() throws Exception {
        // Loads the clean function's state so the test can check that cleaning clears its
        // selection.
        FunctionManager.getFunctions().get(3).loadState();
        File cache = new File(app().getCacheDir(), "a/b.tmp");
        cache.getParentFile().mkdirs();
        File external = new File(app().getExternalCacheDir(), "c.tmp");
        try (FileOutputStream out = new FileOutputStream(cache); FileOutputStream ext = new FileOutputStream(external)) {
            // Writes 3000 bytes to a nested internal cache file and 5000 bytes to the external
            // cache.
            out.write(new byte[3000]);
            ext.write(new byte[5000]);
        }
        CleanMainActivity plain = launch(CleanMainActivity.class);
        // Plain mode deletes the internal cache, nested folder included, reports the 3000 bytes in
        // the platform's size format, and leaves the external file alone.
        assertEquals("已清理 " + Formatter.formatFileSize(app(), 3000), plain.resultView.getText().toString());
        assertEquals(0, app().getCacheDir().list().length);
        assertTrue(external.exists());
        assertFalse(FunctionManager.getFunctions().get(3).isSelected());

        // Deep mode finds the internal cache already empty, so the reported 5000 bytes are the
        // external file alone.
        CleanMainActivity deep = launch(CleanMainActivity.class, new Intent(app(), CleanMainActivity.class).putExtra("isDeepMode", true)).get();
        assertEquals("已清理 " + Formatter.formatFileSize(app(), 5000), deep.resultView.getText().toString());
        assertFalse(external.exists());
    }

    @Test
    public void boostEventOpensBoostDoneWithTheMemoryToFreeUntilABoostIsRecorded() throws Exception {
        shadowOf(app()).grantPermissions(e.a_2.a);
        WifiHomeActivity home = launch(WifiHomeActivity.class);
        int ramPercent = home.getRamPercent();
        // Before any boost, the reported memory use falls in (70, 92].
        assertTrue(ramPercent > 70 && ramPercent <= 92);
        EventBus.getDefault().post(new FunctionEvent(1));
        Intent boost = nextStarted();
        // cleanStorage is totalStorage times the share above 40%, divided by 1024. With ramPercent
        // 80 and totalStorage 4,194,304, it is 1,677,721 / 1024 = 1638.
        assertEquals((long) (home.totalStorage * ((ramPercent - 40) * 1.0 / 100)) / 1024L, boost.getLongExtra("cleanStorage", -1));
        assertEquals(BoostDoneActivity.class.getName(), boost.getComponent().getClassName());
        // Launching the done page records the boost.
        launch(BoostDoneActivity.class, boost);

        // After a recorded boost, usage reads 50% or less, and a new event offers 0 to free.
        assertTrue(home.getRamPercent() <= 50);
        EventBus.getDefault().post(new FunctionEvent(1));
        assertEquals(0L, nextStarted().getLongExtra("cleanStorage", -1));
    }

    @Test
    public void uninstallEventListsTheUserAppsAndAsksToUninstallTheTappedOne() throws Exception {
        installApp("com.example.notes", "Notes", 0);
        installApp("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        shadowOf(app()).grantPermissions(e.a_2.a);
        launch(WifiHomeActivity.class);
        // Event 2 opens the uninstall page, which follow launches from the started intent.
        EventBus.getDefault().post(new FunctionEvent(2));
        UninstallActivity uninstall = (UninstallActivity) follow();
        int notes = -1;
        // The system app must never appear, and the index of the Notes row is remembered for the
        // click.
        for (int i = 0; i < uninstall.adapter.getItemCount(); i++) {
            assertFalse(uninstall.adapter.getData().get(i).packageName.equals("com.example.system"));
            notes = uninstall.adapter.getData().get(i).name.equals("Notes") ? i : notes;
        }
        RecyclerView list = (RecyclerView) shadowOf(uninstall).getContentView();
        // Tapping that row asks the system to delete the package through ACTION_DELETE with a
        // package: URI.
        list.findViewHolderForAdapterPosition(notes).itemView.performClick();
        Intent delete = nextStarted();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.example.notes", delete.getDataString());
    }

    @Test
    public void newsPagePassesPauseResumeAndDestroyOnToTheFeed() {
        // Uses the controller form so the test can drive pause, resume and destroy itself.
        ActivityController<WifiHomeActivity> controller = launch(WifiHomeActivity.class, new Intent(app(), WifiHomeActivity.class));
        CpuAdFragment news = (CpuAdFragment) controller.get().pagerAdapter.getItem(0);
        // The feed's state follows the activity lifecycle through the news fragment.
        assertEquals("resumed", news.cpuAdView.state);
        controller.pause();
        assertEquals("paused", news.cpuAdView.state);
        controller.resume();
        assertEquals("resumed", news.cpuAdView.state);
        controller.pause().stop().destroy();
        assertEquals("destroyed", news.cpuAdView.state);
    }

    @Test
    public void cleanHomeShowsTheWeatherOrTheDateWhenTheServerIsDown() throws Exception {
        // A local HTTP server answers on the port of weather_url with temperature 26 and weather
        // 多云.
        HttpServer server = LocalServer.start(URI.create(app().getString(R.string.weather_url)).getPort(), "26", "多云");
        try {
            MainActivity main = launch(MainActivity.class);
            // The fetch runs off the main thread, so waitFor polls until the temperature text is
            // filled.
            waitFor(() -> main.wenDuTv.length() > 0);
            assertEquals("26℃", main.wenDuTv.getText().toString());
            assertEquals("多云", main.weatherTv.getText().toString());
        } finally {
            // Stopped in finally, so a failed assert doesn't leave the port taken for the second
            // launch.
            server.stop(0);
        }
        // With the server down, the temperature view falls back to today's date in the M月d日
        // pattern.
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> main.wenDuTv.length() > 0);
        assertTrue(main.wenDuTv.getText().toString().startsWith(new SimpleDateFormat("M月d日", Locale.CHINA).format(new Date())));
    }

    @Test
    public void cleanHomeButtonsAskForStorageThenOpenTheCleanPage() {
        MainActivity main = launch(MainActivity.class);
        // Storage permission is needed first, and a denied answer starts nothing.
        main.findViewById(R.id.clean).performClick();
        answerPermissions(main, false);
        assertNull(nextStarted());
        // The tip asks again, and granting opens the clean page in mode 2.
        main.tipView.performClick();
        answerPermissions(main, true);
        assertStartedClean(2, false);
        main.findViewById(R.id.clean).performClick();
        // With the permission held, the clean button sends no mode, which reads as -1, and the tip
        // is hidden.
        assertStartedClean(-1, false);
        assertEquals(View.GONE, main.tipView.getVisibility());
        main.findViewById(R.id.deep_clean).performClick();
        // Deep clean sends the deep flag.
        assertStartedClean(-1, true);
    }

    @Test
    public void homePressHidesTheTipFiveSecondsLater() {
        MainActivity main = launch(MainActivity.class);
        // A close-system-dialogs broadcast for recent apps leaves the tip up even after 6 seconds.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(View.VISIBLE, main.tipView.getVisibility());
        // The home key hides the tip after 5 seconds: it is still visible at 4 and gone by 6.
        app().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, main.tipView.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, main.tipView.getVisibility());
    }

    @Test
    public void statisticToastsTheCountAndListsTheApps() throws Exception {
        installApp("com.example.notes", "Notes", 0);
        StatisticActivity statistic = launch(StatisticActivity.class);
        // The app list loads in the background, so waitFor polls until the adapter has rows.
        waitFor(() -> StatisticActivity.getAdapter(statistic).getItemCount() > 0);
        int count = StatisticActivity.getAdapter(statistic).getItemCount();
        // The toast shows the row count after "大小 ".
        assertEquals("大小 " + count, ShadowToast.getTextOfLatestToast());
        assertTrue(statistic.adapter.getData().stream().anyMatch(app -> app.name.equals("Notes")));

        // An empty list from the subscriber gives the empty toast, with its trailing space, and
        // clears the adapter.
        new StatisticSubscriber(statistic).onNext(new ArrayList<>());
        assertEquals("大小为空 ", ShadowToast.getTextOfLatestToast());
        assertEquals(0, statistic.adapter.getItemCount());
    }

    @Test
    public void testButtonStartsTheCleanNotificationAndFlipsTheToggle() {
        TestActivity test = launch(TestActivity.class);
        // The first click starts CleanService and sets the toggle; the second click clears it.
        test.button.performClick();
        assertEquals(CleanService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(TestActivity.isToggled(test));
        test.button.performClick();
        assertFalse(TestActivity.isToggled(test));

        // startCommand posts the notification under CleanService.NOTIFICATION_ID, and its content
        // intent opens the clean page in mode 2.
        Robolectric.buildService(CleanService.class).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(CleanService.NOTIFICATION_ID);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(CleanMainActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(2, open.getIntExtra("mode", -1));
    }

    @Test
    public void downActivityFinishesOnceItStops() {
        ActivityController<DownActivity> controller = launch(DownActivity.class, new Intent(app(), DownActivity.class));
        // The page stays while it is in the foreground.
        assertFalse(controller.get().isFinishing());
        controller.pause().stop();
        // Runs the looper so that anything posted during the stop takes effect before the check.
        shadowOf(getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }
}
