/*
 * Activity that shows the wall layout, asks a Leadbolt AdController to load a wall ad and
 * initialises AppBrain, and does nothing else.
 */
package com.android.wifitester;

import android.app.Activity;
import android.os.Bundle;

import com.Leadbolt.AdController;
import com.appbrain.AppBrain;

import nuggetgames.wifi.hacker.prank.R;

public class Wall extends Activity{
	
	 private AdController myWallController;
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);
	  

	  setContentView(R.layout.wall);
	  myWallController = new AdController(this, "YOUR_LEADBOLT_WALL_ID");
	  myWallController.loadAd();

      
	  AppBrain.init(this);            
	 }

}
