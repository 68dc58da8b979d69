/*
 * Checks each ad call by reading the log. AdController, AdView and AppBrain each write one line
 * per call under their own tag: the call name, then an id or a class name. logged looks for one
 * exact line. Log entries pile up within a test, so a check after a second activity must clear the
 * log first.
 */
package com.android.wifitester;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TableRow;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import nuggetgames.wifi.hacker.prank.R;

/** The ad calls: banners, the offer wall and the boot notification, read from the log. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Compares the whole message, so "loadAd X" never matches "loadAd XY"; a tag that logged
     * nothing gives false.
     */
    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void mainAndScanScreenLoadBanners() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        assertTrue(((TableRow) main.findViewById(R.id.admobAd)).getChildAt(0) instanceof AdView);
        assertTrue(logged("AdController", "loadAd YOUR_LEADBOLT_BANNER_ID"));
        assertTrue(logged("AdView", "loadAd YOUR_ADMOB_PUBLISHER_ID"));

        // Main already logged the same AdView line, so without clearing, the check below would
        // pass even if WifiTester loaded no banner.
        ShadowLog.clear();
        WifiTester tester = Robolectric.buildActivity(WifiTester.class).setup().get();
        assertTrue(((TableRow) tester.findViewById(R.id.admobAd)).getChildAt(0) instanceof AdView);
        assertTrue(logged("AdView", "loadAd YOUR_ADMOB_PUBLISHER_ID"));
    }

    @Test
    public void wallLoadsWallAdAndAppBrain() {
        Robolectric.buildActivity(Wall.class).setup();
        assertTrue(logged("AdController", "loadAd YOUR_LEADBOLT_WALL_ID"));
        assertTrue(logged("AppBrain", "init " + Wall.class.getName()));
    }

    @Test
    public void bootLoadsNotification() {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // sendBroadcast only queues delivery; idling the main looper runs the boot receiver before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("AdController", "loadNotification YOUR_LEADBOLT_NOTIFICATION_ID"));
    }
}
