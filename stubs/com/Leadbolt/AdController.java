package com.Leadbolt;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Leadbolt ad SDK, which is not rebuilt here: it only logs each call with the
 * id it was given.
 */
public class AdController {

    private final String id;

    public AdController(Context context, String id) {
        this.id = id;
    }

    public void loadAd() {
        Log.i("AdController", "loadAd " + id);
    }

    public void loadNotification() {
        Log.i("AdController", "loadNotification " + id);
    }
}
