/*
 * Stand-in for the ad service's listener (see InterstitialAd): since no ad loads, it is never called.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
