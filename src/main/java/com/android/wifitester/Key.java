package com.android.wifitester;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Random;

import nuggetgames.wifi.hacker.prank.R;

/**
 * Shows the "cracked" key: five random bytes written as hex pairs joined by colons.
 */
public class Key extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.key);

		byte[] key = new byte[5];
		new Random().nextBytes(key);
		StringBuilder text = new StringBuilder();
		for (byte b : key) {
			if (text.length() > 0) {
				text.append(':');
			}
			text.append(String.format("%02X", b));
		}
		((TextView) findViewById(R.id.key)).setText(text);
	}
}
