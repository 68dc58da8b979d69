/*
 * On each broadcast it receives, builds a Leadbolt AdController with the app's notification ID and
 * asks it to load a notification.
 */
package com.android.wifitester;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.Leadbolt.AdController;

public class BootReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		AdController mycontroller = new AdController(context, "YOUR_LEADBOLT_NOTIFICATION_ID");
		mycontroller.loadNotification();
	}
}
