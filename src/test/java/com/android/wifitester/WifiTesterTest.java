/*
 * Tests the scan screen by setting the scan results that the WifiManager's shadow returns, then
 * letting the screen scan. Each scan fills tableLayout1 with one TableRow per network: a Button
 * with the SSID, a TextView with the level and an ImageView meter. Results and state changes
 * arrive as broadcasts, so the main looper is idled before each check.
 */
package com.android.wifitester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nuggetgames.wifi.hacker.prank.R;

/** The scan screen: its rows, its meter icons and how it follows the Wi-Fi state. */
@RunWith(RobolectricTestRunner.class)
public class WifiTesterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

    /** Sets what the next scan finds: one network per level, named N and its level. */
    private void networks(int... levels) {
        List<ScanResult> results = new ArrayList<>();
        for (int level : levels) {
            ScanResult result = new ScanResult();
            result.SSID = "N" + level;
            result.level = level;
            results.add(result);
        }
        shadowOf(wifi).setScanResults(results);
    }

    private static TableRow row(WifiTester tester, int i) {
        return (TableRow) ((TableLayout) tester.findViewById(R.id.tableLayout1)).getChildAt(i);
    }

    private static int rows(WifiTester tester) {
        return ((TableLayout) tester.findViewById(R.id.tableLayout1)).getChildCount();
    }

    private static String text(WifiTester tester, int id) {
        return ((TextView) tester.findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsNetworksAndEachScanReplacesTheRows() {
        networks(-60);
        // Only create() is called, so the text set before the first results arrive can be read;
        // the idle then delivers the results and clears that text.
        WifiTester tester = Robolectric.buildActivity(WifiTester.class).create().get();
        assertEquals("\nStarting Scan...\n", text(tester, R.id.mainText));
        shadowOf(tester.getMainLooper()).idle();
        assertEquals("", text(tester, R.id.mainText));
        assertEquals(1, rows(tester));
        assertEquals("N-60", ((Button) row(tester, 0).getChildAt(0)).getText().toString());
        assertEquals("-60", ((TextView) row(tester, 0).getChildAt(1)).getText().toString());

        networks(-50, -55);
        // Menu item 0 starts a new scan, whose label has no newlines or dots, unlike the first
        // one.
        shadowOf(tester).clickMenuItem(0);
        assertEquals("Starting Scan", text(tester, R.id.mainText));
        shadowOf(tester.getMainLooper()).idle();
        // Two rows, not three: each result set replaces the rows rather than adding to them.
        assertEquals(2, rows(tester));
        assertEquals("N-50", ((Button) row(tester, 0).getChildAt(0)).getText().toString());

        networks(); // Robolectric's startScan sends no broadcast for an empty scan; the system does
        // Sending the results broadcast by hand shows that an empty result clears the rows left by
        // the last scan.
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(tester.getMainLooper()).idle();
        assertEquals(0, rows(tester));
    }

    @Test
    public void signalLevelPicksTheMeterIcon() {
        // Levels come in pairs that share an icon, so each boundary is pinned from both sides: -70
        // shows five bars and -71 four, -75 four and -80 three, -82 three and -85 two, -87 two and
        // -90 one.
        int[] levels = {-50, -70, -71, -75, -80, -82, -85, -87, -90, -95};
        int[] icons = {R.drawable.signal_strength_5s, R.drawable.signal_strength_5s,
                R.drawable.signal_strength_4s, R.drawable.signal_strength_4s,
                R.drawable.signal_strength_3s, R.drawable.signal_strength_3s,
                R.drawable.signal_strength_2s, R.drawable.signal_strength_2s,
                R.drawable.signal_strength_1s, R.drawable.signal_strength_1s};
        networks(levels);
        WifiTester tester = Robolectric.buildActivity(WifiTester.class).setup().get();
        shadowOf(tester.getMainLooper()).idle();
        for (int i = 0; i < levels.length; i++) {
            // Rows follow the order the levels were given, and child 2 of each row is the meter.
            ImageView meter = (ImageView) row(tester, i).getChildAt(2);
            // getCreatedFromResId names the drawable resource the meter was loaded from.
            assertEquals("level " + levels[i], icons[i], shadowOf(meter.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void wifiStateLabelAndDisabledSwitchesWifiBackOn() {
        WifiTester tester = Robolectric.buildActivity(WifiTester.class).setup().get();
        // Turned off after setup, so each broadcast below meets a WifiManager that stays off until
        // the screen turns it back on.
        wifi.setWifiEnabled(false);
        String[] labels = {"WIFI STATE DISABLING", "WIFI STATE DISABLED", "WIFI STATE ENABLING",
                "WIFI STATE ENABLED", "WIFI STATE UNKNOWN"};
        // States run from 0 (DISABLING) to 4 (UNKNOWN), and the same number indexes labels. At 0
        // Wi-Fi is still off. At 1 (DISABLED) the screen turns it on, and no later state turns it
        // off, so it stays on through 2 to 4. The label is hidden only at 3 (ENABLED).
        for (int state = WifiManager.WIFI_STATE_DISABLING; state <= WifiManager.WIFI_STATE_UNKNOWN; state++) {
            context.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                    .putExtra(WifiManager.EXTRA_WIFI_STATE, state));
            shadowOf(tester.getMainLooper()).idle();
            assertEquals(labels[state], text(tester, R.id.wifistate));
            assertEquals(state >= WifiManager.WIFI_STATE_DISABLED, wifi.isWifiEnabled());
            assertEquals(state == WifiManager.WIFI_STATE_ENABLED ? View.GONE : View.VISIBLE,
                    tester.findViewById(R.id.wifistate).getVisibility());
        }
    }

    @Test
    public void pickingANetworkOpensHack() {
        networks(-60);
        WifiTester tester = Robolectric.buildActivity(WifiTester.class).setup().get();
        shadowOf(tester.getMainLooper()).idle();
        // Child 0 is the SSID button; clicking it must start Hack for a result and finish the scan
        // screen.
        row(tester, 0).getChildAt(0).performClick();
        assertEquals(Hack.class.getName(),
                shadowOf(tester).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(tester.isFinishing());
    }
}
