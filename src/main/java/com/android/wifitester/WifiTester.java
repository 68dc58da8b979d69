/*
 * Scan screen. It starts a Wi-Fi scan on create and on the Refresh menu item. When results arrive,
 * WifiReceiver clears the table and appendRow adds one row per network, showing its SSID as a
 * button, its level in dBm and a signal icon. Tapping a network's button opens Hack and finishes
 * this screen. WifiStateChangedReceiver shows the Wi-Fi state and asks for Wi-Fi to be turned back
 * on whenever it reports disabled.
 */
package com.android.wifitester;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

import nuggetgames.wifi.hacker.prank.R;

public class WifiTester extends Activity {

	TextView WifiState;
	TextView mainText;
	WifiManager mainWifi;
	WifiReceiver receiverWifi;
	List<ScanResult> wifiList;
	/**
	 * Replaced by an empty builder on each result and then set into mainText, so the "Starting
	 * Scan" text is cleared once results arrive.
	 */
	StringBuilder sb = new StringBuilder();
	private AdView adView;
    TableLayout table;
	String sssid;
	TextView txtview;

    
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
        

        // The banner is built in code and added to the admobAd row of the layout.
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        TableRow layout = (TableRow) findViewById(R.id.admobAd);
        layout.addView(adView);
        adView.loadAd(new AdRequest());
		
		table = (TableLayout) findViewById(R.id.tableLayout1);
		
		mainText = (TextView) findViewById(R.id.mainText);
	

		// Initiate the WifiManager
		mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);

		
		// Listen for scan results, then start a scan
		receiverWifi = new WifiReceiver();
		registerReceiver(receiverWifi, new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		mainWifi.startScan();
		mainText.setText("\nStarting Scan...\n");

		
		WifiState = (TextView)findViewById(R.id.wifistate);
		// Sticky broadcast: the current state arrives right after registration, so if Wi-Fi is off
		// when this screen opens, the receiver immediately asks for it to be turned on.
		registerReceiver(WifiStateChangedReceiver, 
				   new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

	}

	private BroadcastReceiver WifiStateChangedReceiver
	= new BroadcastReceiver(){
	  @Override
	  public void onReceive(Context context, Intent intent) {
	      int extraWifiState = 
	        intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 
	        WifiManager.WIFI_STATE_UNKNOWN);
	      
	      // Made visible on every event because the ENABLED case hides it; any later state change
	      // shows it again.
	      WifiState.setVisibility(View.VISIBLE);
	      switch(extraWifiState){
	      case WifiManager.WIFI_STATE_DISABLING:
	       WifiState.setText("WIFI STATE DISABLING");
	       break;
	      case WifiManager.WIFI_STATE_DISABLED:
	       WifiState.setText("WIFI STATE DISABLED");
	       
	      	// Each DISABLED event requests Wi-Fi on again, so scans stay possible while this
	      	// receiver is registered.
	      	WifiManager wifi = (WifiManager) getBaseContext().getSystemService(Context.WIFI_SERVICE);
	   		wifi.setWifiEnabled(true);
	       
	       break;
	      case WifiManager.WIFI_STATE_ENABLING:
	       WifiState.setText("WIFI STATE ENABLING");
	       break;
	      case WifiManager.WIFI_STATE_ENABLED:
	       WifiState.setText("WIFI STATE ENABLED");
	       WifiState.setVisibility(View.GONE);
	       break;
	      case WifiManager.WIFI_STATE_UNKNOWN:
	       WifiState.setText("WIFI STATE UNKNOWN");
	      break;
	      }
	  }};
	  
	 
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
				// Adds a single item with group 0, id 0 and order 0.
				menu.add(0, 0, 0, "Refresh");
				return super.onCreateOptionsMenu(menu);
			}
			
			@Override
			public boolean onMenuItemSelected(int featureId, MenuItem item) {
				// Any selected item starts a scan, and Refresh is the only item added.
				mainWifi.startScan();
				//When the scan is complete, the registered receiver is notified
				mainText.setText("Starting Scan");
				return super.onMenuItemSelected(featureId, item);
			}
			
			
			@Override
			protected void onDestroy() {
				// Both receivers are removed here, which also happens after a network is tapped,
				// because that handler finishes the activity.
				unregisterReceiver(receiverWifi);
				unregisterReceiver(WifiStateChangedReceiver);
				super.onDestroy();
			}
			@Override
			protected void onPause() {
				super.onPause();
			}

			
			@Override
			protected void onResume() {
				registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
				super.onResume();
			}
					
			
			/**
			 * i is the position in the scan results; it fills the id view, while the row holds
			 * only the SSID button, level and icon.
			 */
			private void appendRow(final int i, final ScanResult sr) {
				//Prepare a TableRow. 
				TableRow row = new TableRow(this);
			

				//Row columns
				TextView id = new TextView(this);
					
				id.setText(Integer.toString(i));
				id.setPadding(3, 3, 3, 3);
					

				 TextView bssid = new TextView(this);
				 bssid.setText(sr.BSSID);
				 bssid.setPadding(3, 3, 3, 3);
				 
				 TextView level = new TextView(this);
				 level.setText(Integer.toString(sr.level));
				 level.setPadding(3, 3, 3, 3);
					
					ImageView meter = new ImageView(this);
		             
					//check for the signal level and pick the matching icon
		             if(sr.level>=-70){
		            	 meter.setImageResource(
	 	            			R.drawable.signal_strength_5s);
		             }
		             if(sr.level<=-71){
		            	 meter.setImageResource(
		 	            		R.drawable.signal_strength_4s);
		             }
		             if(sr.level<=-80){
		            	 meter.setImageResource(
			 	            		R.drawable.signal_strength_3s);
		             }
		             if(sr.level<=-85){
		            	 meter.setImageResource(
			 	            		R.drawable.signal_strength_2s);
		             }
		             if(sr.level<=-90){
		            	 meter.setImageResource(
			 	            		R.drawable.signal_strength_1s);
		             }
		             
		     		meter.setPadding(3, 3, 3, 3);
		     		
		     		// The SSID is shown as a large button, which is the part of the row that
		     		// responds to taps.
		     		Button ssid = new Button(this);
		     		ssid.setBackgroundResource(R.drawable.networkbutton);
		     		ssid.setTextSize(30);
		     		ssid.setTextColor(Color.parseColor("#FFFFFF"));
		     		ssid.setText(sr.SSID);
		     		ssid.setPadding(3, 3, 3, 3);
		     		ssid.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		     		
							row.setGravity(Gravity.CENTER_VERTICAL);	
							// LayoutParams(1) puts the SSID in column 1; the level and icon follow
							// in columns 2 and 3.
							row.addView(ssid, new TableRow.LayoutParams(1));
							row.addView(level, new TableRow.LayoutParams());
							row.setGravity(Gravity.CENTER_VERTICAL);
							
						    row.addView(meter, new TableRow.LayoutParams());
				  
							
							//Add the TableRow to the TableLayout
							table.addView(row, new TableLayout.LayoutParams());
							// Passes an empty wifiNetwork extra to Hack, and finish() right after
							// starting it closes this screen, which leads to onDestroy.
							ssid.setOnClickListener(new View.OnClickListener() {
		    	    	   
		    		  	       @Override
		    		  	       public void onClick(View v) {
		    		       			
		    		  	    	   Intent intent = new Intent(WifiTester.this, Hack.class);
		    		  	    	 intent.putExtra("wifiNetwork","");
		    		  			startActivityForResult(intent, 1);
		    		  			finish();
		    		  	       }

		    		  	      });			
							
						}
					
		/**
		 * Rebuilds the table from getScanResults on every broadcast, so each scan replaces the
		 * list instead of adding to it; an empty result leaves an empty table.
		 */
		class WifiReceiver extends BroadcastReceiver{
		    
		    public void onReceive(Context c, Intent intent){
		    	sb = new StringBuilder();
		    	wifiList = mainWifi.getScanResults();
		    	// Rows from the previous scan are cleared before the new ones are added.
		    	table.removeAllViews();
		    	for(int i=0; i < wifiList.size(); i++){
		    		//add table row
		    		appendRow(i,wifiList.get(i));
		    	}
		    	mainText.setText(sb);
		    }

	}

}
