/*
 * Stand-in for the ad service's request (see InterstitialAd): it carries nothing, as no ad loads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
