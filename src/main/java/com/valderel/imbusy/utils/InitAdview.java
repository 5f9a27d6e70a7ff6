package com.valderel.imbusy.utils;

import android.app.Activity;

import com.valderel.imbusy.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Loads a banner ad into the adView of the given activity's layout.
 */
public class InitAdview {
    public InitAdview(Activity activity) {
        AdView mAdView = activity.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
