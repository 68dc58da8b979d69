/*
 * Runs the fake hack screen under Robolectric. The run's work reaches the screen only when the
 * main looper is idled, and the tests find its thread by a stack frame from an inner class of
 * Hack. The first test waits for the dialog, then checks the bars, the console and the OK path to
 * Key. The third ends the screen early and makes sure the finished run shows no dialog.
 */
package com.android.wifitester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import nuggetgames.wifi.hacker.prank.R;

/** The fake hack run and the key it ends with. */
@RunWith(RobolectricTestRunner.class)
public class HackTest {

    @Test
    public void runFillsTheBarsThenOkOpensKey() throws InterruptedException {
        // Read from SystemClock, the simulated clock that the run's sleeps advance, not from real
        // time.
        long start = SystemClock.uptimeMillis();
        // create() alone runs no posted work, so the bars are read once the run is over: its
        // sleeps advance Robolectric's clock, five stages of 2.5 s and one of 25 s.
        Hack hack = Robolectric.buildActivity(Hack.class).create().get();
        // The real-time deadline stops the wait after 10 s, so a stalled run fails on the asserts
        // below instead of hanging.
        long deadline = System.currentTimeMillis() + 10_000;
        while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            // 37_500 ms is the sum of the run's sleeps, 5 × 2,500 + 25,000; idling only after that
            // lets the posted bar and console updates and the dialog all run together.
            if (SystemClock.uptimeMillis() - start >= 37_500) {
                shadowOf(hack.getMainLooper()).idle();
            }
        }
        for (int id : new int[] {R.id.lockBar, R.id.sendDataBar, R.id.IdentifyBSSIDBar,
                R.id.sniffBar, R.id.injectBar, R.id.crackBar}) {
            assertEquals(25, ((ProgressBar) hack.findViewById(id)).getProgress());
        }
        String console = ((TextView) hack.findViewById(R.id.console)).getText().toString();
        assertTrue(console.startsWith("wlan0  802.11 Frequency:2.437 GHz  TX_Power=20dBm\nMonitor mode"));
        assertTrue(console.endsWith("Read 5012 data packets\nTested 502 keys"));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("WiFi key has been cracked!\nClick OK to get key.",
                shadowOf(dialog).getMessage().toString());
        // performClick runs the button's listener directly; the idle then runs any work it posted
        // before the started intent is read.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(hack.getMainLooper()).idle();
        assertEquals(Key.class.getName(), shadowOf(hack).getNextStartedActivity().getComponent().getClassName());
        assertTrue(hack.isFinishing());
    }

    @Test
    public void backShowsInterstitialAndFinishes() {
        Hack hack = Robolectric.buildActivity(Hack.class).setup().get();
        hack.onBackPressed();
        assertTrue(AdsTest.logged("AppBrain", "showInterstitial " + Hack.class.getName()));
        assertTrue(hack.isFinishing());
    }

    @Test
    public void backDuringTheRunShowsNoDialogAfterwards() throws InterruptedException {
        long start = SystemClock.uptimeMillis();
        Hack hack = Robolectric.buildActivity(Hack.class).create().get();
        hack.onBackPressed();
        long deadline = System.currentTimeMillis() + 10_000;
        // Waits until the simulated clock passes the run's 37.5 s, bounded by 10 s of real time.
        while (SystemClock.uptimeMillis() - start < 37_500 && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // Joins each live thread whose stack shows an inner class of Hack, so anything the run
        // posts is queued before the idle below runs it.
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (Arrays.toString(thread.getValue()).contains(Hack.class.getName() + "$")) {
                thread.getKey().join();
            }
        }
        shadowOf(hack.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void keyShowsFiveHexPairs() {
        Key key = Robolectric.buildActivity(Key.class).setup().get();
        String text = ((TextView) key.findViewById(R.id.key)).getText().toString();
        // Five uppercase hex pairs joined by four colons, such as "0A:FF:3C:00:7B". A byte of -1
        // still gives the two characters "FF", because %02X formats a Byte as unsigned. The text
        // is passed as the failure message.
        assertTrue(text, text.matches("[0-9A-F]{2}(:[0-9A-F]{2}){4}"));
    }
}
