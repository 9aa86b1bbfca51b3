/*
 * A base class for Robolectric tests. launch builds each activity fully and records its controller
 * so the @After step can tear down whatever the test left running. nextStarted and follow read
 * started activity intents while skipping permission dialogs, wifi and scanResult shape the shadow
 * Wi-Fi state, and answerPermissions replies to the activities' permission requests. waitFor
 * bridges real background threads and the paused main looper.
 */
package ap.fast.jisuw;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the activities they start (destroyed after each test, so that none stays
 * on EventBus), the Wi-Fi state set through Robolectric's shadows, and the permission answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Holds every controller that launch made in this test, in launch order.
     */
    public final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            // A test may already have destroyed its activity itself, and those are skipped.
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    public <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume to a visible window.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller;
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(app(), type)).get();
    }

    /** The next activity that was started, launched as the system would. */
    @SuppressWarnings("unchecked")
    public Activity follow() throws ClassNotFoundException {
        Intent intent = nextStarted();
        // The class comes from the intent's component, so the intent must name an explicit
        // activity.
        return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).get();
    }

    /**
     * The extra that a permission request intent carries with the requested names; its presence
     * marks a dialog rather than a screen.
     */
    public static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    /** The next activity started, passing over the system's permission dialogs. */
    public static Intent nextStarted() {
        Intent intent;
        do {
            intent = shadowOf(app()).getNextStartedActivity();
        } while (intent != null && intent.hasExtra(PERMISSION_NAMES));
        return intent;
    }

    /** Runs the main looper, giving background threads real time, until done holds. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 250 rounds of 20 ms, about 5 seconds. On timeout it returns without
        // failing, and the caller's assert reports it.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            // Runs whatever background threads posted to the main looper since the last round.
            shadowOf(getMainLooper()).idle();
        }
    }

    public static WifiManager wifiManager() {
        return (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
    }

    /** Wi-Fi on or off; connected to ssid (null: not connected). Returns the network info. */
    public static NetworkInfo wifi(boolean enabled, String ssid, int rssi) {
        wifiManager().setWifiEnabled(enabled);
        boolean connected = ssid != null;
        // The same connected flag drives both the detailed and the coarse state.
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        // The platform reports SSIDs in double quotes, and "<unknown ssid>" when there is none, so
        // the shadow is set the same way.
        shadowOf(wifiInfo).setSSID(connected ? "\"" + ssid + "\"" : "<unknown ssid>");
        shadowOf(wifiInfo).setRssi(rssi);
        shadowOf(wifiManager()).setConnectionInfo(wifiInfo);
        return info;
    }

    /** Tells the app of the network state, as the system broadcasts it. */
    public static void broadcastNetwork(NetworkInfo info) {
        app().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(getMainLooper()).idle();
    }

    public static ScanResult scanResult(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        // Derived from the level, so equal levels share a BSSID: -50 gives 50 % 90 + 10 = 60,
        // which makes 02:00:00:00:00:60.
        result.BSSID = "02:00:00:00:00:" + (10 + Math.abs(level) % 90);
        result.level = level;
        result.frequency = 2437;
        // A WPA2 capability, so the detail page shows it as WPA/WPA2.
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        return result;
    }

    /** Answers the oldest permission request of the app as the system's dialog does: granted or denied. */
    public static void answerPermissions(Activity activity, boolean grant) {
        // Lets pending posts run so the request has been sent before it is read.
        shadowOf(getMainLooper()).idle();
        // Takes the request from the activity's startActivityForResult queue, oldest first.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PERMISSION_NAMES);
        int[] results = new int[names.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granted in the shadow app before the result is delivered, so a permission check in
            // the callback already sees it.
            shadowOf(app()).grantPermissions(names);
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK,
                new Intent().putExtra(PERMISSION_NAMES, names).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Runs what the result callback posted, such as a scan or a started page.
        shadowOf(getMainLooper()).idle();
    }
}
