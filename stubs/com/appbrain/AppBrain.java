package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AppBrain ad SDK, which is not rebuilt here: it only logs each call.
 */
public class AppBrain {

    public static void init(Context context) {
        Log.i("AppBrain", "init " + context.getClass().getName());
    }

    public static Ads getAds() {
        return new Ads();
    }

    public static class Ads {
        public void showInterstitial(Activity activity) {
            Log.i("AppBrain", "showInterstitial " + activity.getClass().getName());
        }
    }
}
