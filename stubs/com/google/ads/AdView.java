package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner, which is not rebuilt here: a plain grey placeholder of the
 * banner's size that logs each load with its id.
 */
public class AdView extends View {

    private final AdSize size;
    private final String id;

    public AdView(Activity activity, AdSize size, String id) {
        super(activity);
        this.size = size;
        this.id = id;
        setBackgroundColor(Color.GRAY);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd " + id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(size.width * density), Math.round(size.height * density));
    }
}
