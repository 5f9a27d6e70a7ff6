/*
 * Screen of general actions: opening call logs, more apps, rating, sharing and the privacy policy,
 * each handed to ActivityManager from a view click handler. On creation it loads an interstitial
 * ad whose close listener also opens the call logs. goToCallLogs therefore either shows the loaded
 * ad and lets that listener navigate, or navigates directly. Back returns to the home screen with
 * a slide animation and finishes this screen.
 */
package com.valderel.imbusy.activities;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valderel.imbusy.R;
import com.valderel.imbusy.utils.ActivityManager;
import com.valderel.imbusy.utils.InitAdview;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class GeneralActivity extends AppCompatActivity {

    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        initAd();
    }

    public void goToCallLogs(View view) {
        // When the ad is shown, navigation is left to onAdClosed; calling goToCallLogs here as
        // well would open the logs twice.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            ActivityManager.goToCallLogs(this);
        }
    }

    public void moreApps(View view) {
        ActivityManager.moreApps(this);
    }

    public void rateUs(View view) {
        ActivityManager.rateUs(this);
    }

    public void shareapp(View view) {
        ActivityManager.shareApp(this);
    }

    public void backToParent(View view) {
        onBackPressed();
    }

    public void initAd(){
        new InitAdview(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                ActivityManager.goToCallLogs(GeneralActivity.this);
            }
        };

        mInterstitialAd.setAdListener(adListener);
        requestNewInterstitial();
    }
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID)).build();

        mInterstitialAd.loadAd(adRequest);
    }
    @Override
    public void onBackPressed() {
        // Starts the home screen instead of popping the back stack, then finishes so this screen
        // does not stay behind it.
        ActivityManager.goToHomeActivity(this);
        overridePendingTransition (R.anim.left_to_right_onback, R.anim.right_to_left_onback);
        finish();
    }
    public void privacyPolicy(View view) {
        ActivityManager.gotoPrivacyPolicy(this);
    }

}
