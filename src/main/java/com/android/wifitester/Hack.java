/*
 * Plays a timed on-screen sequence in which six progress bars fill one after another on a
 * background thread while fixed lines of text are added to a console view, then shows a dialog
 * that leads to the Key activity. The bars and console text come from constant values, not from
 * any Wi-Fi scan. The worker thread and the UI share one counter, mProgressStatus, and a volatile
 * stop flag that onDestroy sets. Bar updates go through mHandler and console text through
 * runOnUiThread, so views are only changed on the main thread.
 */
package com.android.wifitester;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.appbrain.AppBrain;

import nuggetgames.wifi.hacker.prank.R;

public class Hack extends Activity {

    private static final int PROGRESS = 0x1;

    private ProgressBar mProgress1;
    private ProgressBar mProgress2;
    private ProgressBar mProgress3;
    private ProgressBar mProgress4;
    private ProgressBar mProgress5;
    private ProgressBar mProgress6;
    /**
     * Receives the stage messages; set once in onCreate and written only from runnables that run
     * on the UI thread.
     */
    TextView console;
    /**
     * The worker thread increments it and the posted runnables read it when they run, so a bar can
     * show this value or a later one than the value current at the time of the post.
     */
    private int mProgressStatus = 0;
    /**
     * Volatile so the worker thread sees the write from onDestroy; every stage loop checks it
     * before each step, so a run ends within one sleep period (0.1 s, or 1 s in the fourth stage)
     * of destruction.
     */
    private volatile boolean mStopped;

    /**
     * Created during field initialisation on the main thread, so runnables posted to it run on the
     * main thread, where views may be changed.
     */
    private Handler mHandler = new Handler();

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hack);
        
		// Initialises AppBrain; onBackPressed later relies on AppBrain.getAds() for its
		// interstitial.
		AppBrain.init(this);            

        getIntent().getStringExtra("wifiNetwork");
        
        
        console = (TextView)findViewById(R.id.console);
    	


        // Each bar belongs to one stage, in this order: lock, send data, BSSID identification,
        // sniffing, injection, cracking.
        mProgress1 = (ProgressBar) findViewById(R.id.lockBar);
        mProgress2 = (ProgressBar) findViewById(R.id.sendDataBar);
        mProgress3 = (ProgressBar) findViewById(R.id.IdentifyBSSIDBar);
        mProgress4 = (ProgressBar) findViewById(R.id.sniffBar);
        mProgress5 = (ProgressBar) findViewById(R.id.injectBar);
        mProgress6 = (ProgressBar) findViewById(R.id.crackBar);
        
        // One counter drives every stage. Each stage counts it from 0 to 24 and leaves it at 25,
        // unless onDestroy stopped the run.
        mProgressStatus = 0;

        // Start the lengthy operation in a background thread
        new Thread(new Runnable() {
            // Runs about 37.5 s before the dialog: five stages of 25 × 0.1 s plus one stage of 25
            // × 1 s.
            public void run() {
                while (mProgressStatus < 25 && !mStopped) {

                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        public void run() {
                            mProgress1.setProgress(mProgressStatus);
                            // Uses setText rather than append, so the same line is written on each
                            // of the 25 steps; the later stages only append.
                            console.setText("wlan0  802.11 " + "Frequency:2.437 GHz  TX_Power=20dBm");
                            
                        }
                    });
                    mProgressStatus++;
                    // With 100 ms per step, this stage and the others at this rate each take about
                    // 2.5 seconds.
                    SystemClock.sleep(100);               
			}
                // False only once onDestroy has stopped the run. Each stage resets the counter to
                // 0 and runs its loop back to 25 before the next check.
                if(mProgressStatus==25){
                	// Called from the worker thread, so the append is queued to the UI thread
                	// rather than run here.
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            console.append("\nMonitor mode enabled on wlan0");
						}
					});
                
                mProgressStatus = 0;  
             while (mProgressStatus < 25 && !mStopped) {

                 // Update the progress bar
                 mHandler.post(new Runnable() {
                     public void run() {
                         mProgress2.setProgress(mProgressStatus);

                         
                     }
                 });
                 mProgressStatus++;
                 SystemClock.sleep(100);               
     }
               }
                // Each later check passes only when the previous loop ended at 25. A stop leaves
                // the counter below 25, or at 0 if a stage is stopped before its first step, so
                // every remaining stage is skipped.
                if(mProgressStatus==25){
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            // The BSSID here is a constant, and the same value reappears in the
				            // next two stages.
				            console.append("\nIdentifying network BSSID\n"+"    BSSID                    PWR  Beacons #Data" +" CH MB\n" +"00:11:95:9F:FD:F4  37          102           2      6     54");
						}
					});
                	  mProgressStatus = 0;  
                   while (mProgressStatus < 25 && !mStopped) {

                       // Update the progress bar
                       mHandler.post(new Runnable() {
                           public void run() {
                               mProgress3.setProgress(mProgressStatus);

                               
                           }
                       });
                       mProgressStatus++;
                       SystemClock.sleep(100);               
       }
                   }
                if(mProgressStatus==25){
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            console.append("\nSniffing WiFi network\n" + "Sending data to 00:11:95:9F:FD:F4");
						}
					});
                mProgressStatus = 0;  
                while (mProgressStatus < 25 && !mStopped) {

                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        public void run() {
                            mProgress4.setProgress(mProgressStatus);

                            
                        }
                    });
                    mProgressStatus++;
                    // This stage sleeps 1000 ms per step, so it takes about 25 seconds, ten times
                    // longer than any other stage.
                    SystemClock.sleep(1000);               
    }
                }
                if(mProgressStatus==25){
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            console.append("\nInjecting data packets\n" +"Waiting for beacon frame (BSSID: 00:11:95:9F:FD:F4)\nSaving ARP requests in reply_arp.cap");
				       	     
						}
					});
                mProgressStatus = 0;  
                while (mProgressStatus < 25 && !mStopped) {

                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        public void run() {
                            mProgress5.setProgress(mProgressStatus);

                            
                        }
                    });
                    mProgressStatus++;
                    SystemClock.sleep(100);               
    }
                }
                if(mProgressStatus==25){
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            console.append("\nOpening data_capture-01.cap\nCracking WiFi key" +"\nThis will take several minutes PLEASE WAIT...");
				       	     
						}
					});
                	
                mProgressStatus = 0;
                while (mProgressStatus < 25 && !mStopped) {

                    // Update the progress bar
                    mHandler.post(new Runnable() {
                        public void run() {
                            mProgress6.setProgress(mProgressStatus);

                            
                        }
                    });
                    mProgressStatus++;
                    SystemClock.sleep(100);               
    }
                }
                if(mProgressStatus==25){
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
				            console.append("\nRead 5012 data packets\n"+"Tested 502 keys");
							       	     
						}
					});
                	// Built inside runOnUiThread because dialogs need the UI thread. It is not
                	// cancelable, so only OK leaves: it opens Key and finishes this activity.
                	// Skipped once the activity is finishing, as it has no window to show in.
                	runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if (isFinishing()) return;
							 // Hack.this gives the dialog this activity's window to attach to.
							 final AlertDialog.Builder builder = new AlertDialog.Builder(Hack.this);
					  			builder.setMessage("WiFi key has been cracked!\n"+
					  					"Click OK to get key.")
					  					.setCancelable(false)
					  					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					  						public void onClick(DialogInterface dialog, int id) {
					  							Intent myIntent = new Intent(Hack.this, Key.class);
					  							startActivity(myIntent);
					  							// Finishing right after starting Key removes this
					  							// screen, so Back from Key does not return here.
					  							finish();
					  						}
					  					});
					  			builder.create();
					  			builder.show();
							       	     
						}
					});
                	
        }
            }
   }).start();

    }
    /**
     * Finishing here triggers onDestroy, which sets mStopped, so an unfinished run stops at its
     * next loop check and never reaches the dialog.
     */
    @Override 
	public void onBackPressed() {
		// show the interstitial
		AppBrain.getAds().showInterstitial(Hack.this);
		finish();
	}

    @Override
    protected void onDestroy() {
        // Set before super so the worker ends at its next loop check; console runnables that are
        // already queued can still run.
        mStopped = true;
        super.onDestroy();
    }
    
    
}
