/*
 * Tests the main menu by starting Main with a sticky WIFI_STATE_CHANGED broadcast already held, so
 * its state is known from the start. Later states are sent as ordinary broadcasts. Those are only
 * delivered when the main looper is idled, so each one is followed by idle() before the label and
 * buttons are checked. Started screens are read back from the activity's shadow, and interstitials
 * from the log.
 */
package com.android.wifitester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import nuggetgames.wifi.hacker.prank.R;

/** The main menu: its buttons and how it follows the Wi-Fi state. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * JUnit builds a new instance for each test, so these are fetched fresh from every test's
     * application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    private static Intent wifiState(int state) {
        return new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state);
    }

    /** Starts Main as Android does, with the sticky Wi-Fi state broadcast already held. */
    private Main start(int state) {
        // Sent before setup() so the held state is already in place when Main starts.
        context.sendStickyBroadcast(wifiState(state));
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    private static String text(Main main) {
        return ((TextView) main.findViewById(R.id.wifistate)).getText().toString();
    }

    @Test
    public void disabledOffersTurnOnWifi() {
        Main main = start(WifiManager.WIFI_STATE_DISABLED);
        Button turnOn = main.findViewById(R.id.enableWifi);
        assertEquals(View.VISIBLE, turnOn.getVisibility());
        assertTrue(turnOn.isEnabled());
        assertFalse(main.findViewById(R.id.scanButton).isEnabled());
        assertEquals("Press Turn on WiFi then press Hack WiFi Key", text(main));
    }

    @Test
    public void enabledOffersScan() {
        Main main = start(WifiManager.WIFI_STATE_ENABLED);
        assertEquals(View.GONE, main.findViewById(R.id.enableWifi).getVisibility());
        assertTrue(main.findViewById(R.id.scanButton).isEnabled());
        assertEquals("WIFI IS ON", text(main));
    }

    @Test
    public void otherStatesOnlyChangeTheLabel() {
        Main main = start(WifiManager.WIFI_STATE_DISABLED);
        context.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLING));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("WIFI STATE ENABLING", text(main));
        context.sendBroadcast(wifiState(WifiManager.WIFI_STATE_DISABLING));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("WIFI STATE DISABLING", text(main));
        // With no state extra the label must read UNKNOWN. Like the two states above, it leaves
        // the buttons as the DISABLED start set them.
        context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
        shadowOf(main.getMainLooper()).idle();
        assertEquals("WIFI STATE UNKNOWN", text(main));
        assertEquals(View.VISIBLE, main.findViewById(R.id.enableWifi).getVisibility());
        assertFalse(main.findViewById(R.id.scanButton).isEnabled());
    }

    @Test
    public void turnOnWifiAsksWifiManagerThenSwitchesButtons() {
        // Forces Wi-Fi off first so the click below can be seen turning it on.
        wifi.setWifiEnabled(false);
        Main main = start(WifiManager.WIFI_STATE_DISABLED);
        assertFalse(wifi.isWifiEnabled());
        main.findViewById(R.id.enableWifi).performClick();
        assertTrue(wifi.isWifiEnabled());

        // The click alone changes only the WifiManager; the buttons switch once the ENABLED
        // broadcast arrives.
        context.sendBroadcast(wifiState(WifiManager.WIFI_STATE_ENABLED));
        shadowOf(main.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.enableWifi).getVisibility());
        assertTrue(main.findViewById(R.id.scanButton).isEnabled());
    }

    @Test
    public void rateOpensTheMarketPage() {
        Main main = start(WifiManager.WIFI_STATE_ENABLED);
        main.findViewById(R.id.rate).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The whole URI is compared, so the package name after id= must match exactly.
        assertEquals("market://details?id=nuggetgames.wifi.hacker", intent.getDataString());
    }

    @Test
    public void scanButtonOpensTheNetworkScan() {
        Main main = start(WifiManager.WIFI_STATE_ENABLED);
        main.findViewById(R.id.scanButton).performClick();
        assertEquals(WifiTester.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitMoreAppsAndBackShowInterstitialAndFinish() {
        // 0 stands for the back key, since no generated view id is 0.
        for (int id : new int[] {R.id.exit, R.id.moreApps, 0}) {
            Main main = start(WifiManager.WIFI_STATE_ENABLED);
            // Clearing after start drops the startup lines and any earlier iteration's
            // interstitial, so the check sees only this action's line.
            ShadowLog.clear();
            if (id == 0) {
                main.onBackPressed();
            } else {
                main.findViewById(id).performClick();
            }
            assertTrue(AdsTest.logged("AppBrain", "showInterstitial " + Main.class.getName()));
            assertTrue(main.isFinishing());
        }
    }
}
