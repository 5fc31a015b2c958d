/*
 * On each click, initializes the ad helper with the application context and then shows an ad over
 * the main activity.
 */
package com.valrevik.ui;

import android.view.View;

import com.nono.AdHelper;

final class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity context) {
        this.activity = context;
    }

    @Override
    public final void onClick(View v) {
        AdHelper.initAds(activity.getApplicationContext());
        AdHelper.showAd(activity);
    }
}
