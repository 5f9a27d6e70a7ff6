/*
 * Central place for screen navigation and outside links: each static method builds an Intent and
 * starts it from the given context. The in-app methods target a fixed activity class. The link and
 * share methods hand a web address or text to whatever app handles it and catch
 * ActivityNotFoundException, so on a device with no such app the call does nothing.
 */
package com.valderel.imbusy.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.valderel.imbusy.activities.GeneralActivity;
import com.valderel.imbusy.activities.HomeActivity;
import com.valderel.imbusy.activities.ReceievedCallsActivity;
import com.valderel.imbusy.activities.SettingsActivtiy;

public class ActivityManager {
    /**
     * The profile name is attached as a string extra under the Constants.PROFILE_NAME key.
     */
    public static void gotToSettingsActivity(Context context,String profile){
        Intent intent = new Intent(context,SettingsActivtiy.class);
        intent.putExtra(Constants.PROFILE_NAME,profile);
        context.startActivity(intent);
    }

    public static void goToCallLogs(Context context){
        Intent intent = new Intent(context,ReceievedCallsActivity.class);
        context.startActivity(intent);
    }

    public static void goToGeneralActivity(Context context){
        Intent intent = new Intent(context,GeneralActivity.class);
        context.startActivity(intent);
    }

    public static void goToHomeActivity(Context context){
        Intent intent = new Intent(context,HomeActivity.class);
        context.startActivity(intent);
    }


    public static  void rateUs(Context context){
        // The store page link is built from this app's own package name, so it follows the package
        // without a hard-coded id.
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }


    public static void moreApps(Context context){
        Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=ExampleDeveloper");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
        }
    }


    public static void gotoPrivacyPolicy(Context context){
        Uri uri = Uri.parse("http://developer.example/privacy");
        Intent link = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(link);
        } catch (ActivityNotFoundException e) {
        }
    }


    /**
     * Shares a text message ending with the same store link used by rateUs.
     */
    public static void shareApp(Context context){
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "IMBusy is pretty cool. If you are a busy person " +
                    "let the world know. \n \n " + uri.toString());
            // Wrapping in a chooser makes the system ask which app to send with each time, instead
            // of reusing a default.
            context.startActivity(Intent.createChooser(sharingIntent, "Share using"));
        } catch (ActivityNotFoundException e) {
        }
    }
}
