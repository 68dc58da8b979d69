/*
 * Main menu screen that shows two banner ads and the current Wi-Fi state, with buttons to turn
 * Wi-Fi on, open the scan screen, open the store listing, or leave after an interstitial.
 * WifiStateChangedReceiver decides which buttons can be used: scan stays disabled while Wi-Fi is
 * off, and the turn-on button is hidden once Wi-Fi is on. The exit and more-apps buttons and Back
 * all do the same thing: show an AppBrain interstitial, then finish.
 */
package com.android.wifitester;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.Leadbolt.AdController;
import com.appbrain.AppBrain;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.List;

import nuggetgames.wifi.hacker.prank.R;

public class Main extends Activity{
	
	TextView WifiState;
	TextView mainText;
	WifiManager mainWifi;
	WifiTester.WifiReceiver receiverWifi;
	List<ScanResult> wifiList;
	StringBuilder sb = new StringBuilder();
	Button rateApp;
	Button WiFi;
	Button scan;
	Button exitapp;
	Button moreApps;
	private AdView adView;
	private AdController myBannerController;
    private AdController myWallController;
	
/**
 * WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so this receiver gets the current state as soon
 * as it is registered and the buttons are set right after onCreate.
 */
private BroadcastReceiver WifiStateChangedReceiver
= new BroadcastReceiver(){
  @Override
  public void onReceive(Context context, Intent intent) {
      // If the extra is missing, the value falls back to UNKNOWN, which only changes the label.
      int extraWifiState = 
        intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 
        WifiManager.WIFI_STATE_UNKNOWN);
      
      switch(extraWifiState){
      case WifiManager.WIFI_STATE_DISABLING:
       WifiState.setText("WIFI STATE DISABLING");

       break;
      // With Wi-Fi off, the turn-on button is shown and scan is disabled, so the scan screen can
      // only be opened from here while Wi-Fi is on.
      case WifiManager.WIFI_STATE_DISABLED:
       WiFi.setEnabled(true);
       WiFi.setVisibility(View.VISIBLE);
       WifiState.setText("Press Turn on WiFi then press Hack WiFi Key");
       scan.setEnabled(false);
       
       
       break;
      case WifiManager.WIFI_STATE_ENABLING:
       WifiState.setText("WIFI STATE ENABLING");

       
       break;
      // GONE, unlike INVISIBLE, also frees the layout space the turn-on button took.
      case WifiManager.WIFI_STATE_ENABLED:
       WiFi.setEnabled(false);
       WiFi.setVisibility(View.GONE);
       WifiState.setText("WIFI IS ON");
       scan.setEnabled(true);
       
       break;
      case WifiManager.WIFI_STATE_UNKNOWN:
       WifiState.setText("WIFI STATE UNKNOWN");
      
      break;
      }
  }};
	
  
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mainmenu);
        
		AppBrain.init(this);            

        // Leadbolt banner; the AdMob banner below is a second, separate ad.
        myBannerController = new AdController(this, "YOUR_LEADBOLT_BANNER_ID");
        myBannerController.loadAd();
        
        
        // Built in code and added to the admobAd TableRow from the layout, then loaded with a
        // default AdRequest.
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
        TableRow layout = (TableRow) findViewById(R.id.admobAd);
        layout.addView(adView);
        adView.loadAd(new AdRequest());

        
		
		WifiState = (TextView)findViewById(R.id.wifistate);
		mainWifi = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WiFi= (Button)findViewById(R.id.enableWifi);
		scan = (Button)findViewById(R.id.scanButton);
		rateApp = (Button)findViewById(R.id.rate);
		exitapp = (Button)findViewById(R.id.exit);
		moreApps = (Button)findViewById(R.id.moreApps);
		 registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
	      rateApp.setOnClickListener(new View.OnClickListener() {
	    	   
	       @Override
	       public void onClick(View v) {

	        // If no installed app handles the market: scheme, startActivity throws
	        // ActivityNotFoundException.
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse("market://details?id=nuggetgames.wifi.hacker"));
	        startActivity(intent);

	       }

	      });
	      
	      scan.setOnClickListener(new View.OnClickListener() {
	    	   
	       @Override
	       public void onClick(View v) {

	        // Opens the scan screen, which is only reachable while scan is enabled, that is, while
	        // Wi-Fi is on.
	        Intent myIntent = new Intent(Main.this, WifiTester.class);
	  			startActivity(myIntent);

	       }

	      });
	      
	      exitapp.setOnClickListener(new View.OnClickListener() {
	    	   
	       @Override
	       public void onClick(View v) {

	        AppBrain.getAds().showInterstitial(Main.this);
	  			finish();

	       }

	      });
	      
	      moreApps.setOnClickListener(new View.OnClickListener() {
	    	   
	       @Override
	       public void onClick(View v) {

	        // Same action as the exit button.
	        AppBrain.getAds().showInterstitial(Main.this);
	  			finish();

	       }

	      });
	      
	  	WiFi.setOnClickListener(new View.OnClickListener() {
	   	   
	       @Override
	       public void onClick(View v) {

	    	   // setWifiEnabled only requests the change; the UI updates when the receiver later
	    	   // gets ENABLING and then ENABLED.
	    	   WifiManager wifi = (WifiManager) getBaseContext().getSystemService(Context.WIFI_SERVICE);
	   		wifi.setWifiEnabled(true);

	       }
	      });
		
		// Registered after every view the receiver touches has been looked up, because the sticky
		// state is delivered at once.
		registerReceiver(WifiStateChangedReceiver, 
				   new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));

    	
    }

	/**
	 * Matches the exit button: show the interstitial, then close the screen.
	 */
	@Override 
	public void onBackPressed() {
		// show the interstitial
		AppBrain.getAds().showInterstitial(Main.this);
		finish();
	}
  
  

    
    @Override
	protected void onResume() {
		registerReceiver(receiverWifi, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
		registerReceiver(WifiStateChangedReceiver, 
				   new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops state updates before this activity's views go away.
		unregisterReceiver(WifiStateChangedReceiver);
		super.onDestroy();
	}
}
