/*
 * Main screen that switches on one of four busy profiles. Each profile is stored through
 * AppPreferences with a deactivation time of now plus its timeout. A tile click checks
 * permissions, stores the profile, redraws the four tiles and dims the other three with overlays.
 * It then posts an ongoing notification and, when a timeout is set, an RTC_WAKEUP alarm to
 * AlertReciever. The shared alpha field records whether overlays are showing and chooses between a
 * fade animation and an instant redraw. A receiver registered in onCreate and removed in onDestroy
 * redraws from stored state on its broadcasts, and an interstitial ad may come between the
 * settings buttons and the settings screen.
 */
package com.valderel.imbusy.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.valderel.imbusy.R;
import com.valderel.imbusy.models.Driving;
import com.valderel.imbusy.models.Eating;
import com.valderel.imbusy.models.Meeting;
import com.valderel.imbusy.models.Study;
import com.valderel.imbusy.prefrences.AppPreferences;
import com.valderel.imbusy.reveivers.AlertReciever;
import com.valderel.imbusy.utils.ActivityManager;
import com.valderel.imbusy.utils.Constants;
import com.valderel.imbusy.utils.InitAdview;
import com.valderel.imbusy.utils.Permissions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.DateFormat;
import java.util.Calendar;

public class HomeActivity extends AppCompatActivity {

    LinearLayout meeting, eating, driving, study;
    TextView meetingTv, eatingTv, drivingTv, studyTv;
    ImageView meetingImgV, eatingImgV, drivingImgV, studyImgV;
    /**
     * Overlays drawn over the profile tiles; their alpha dims every tile except the active one.
     */
    View headingLayover, meetingLayover, eatingLayover, drivingLayover, studyLayover;
    Handler handler = new Handler();
    /**
     * Latest fade step posted to handler; each step replaces this field with the next one.
     */
    Runnable layoverRunnable;
    /**
     * Current overlay alpha shared by setActivatedProfile, the fade steps and removeLayoverAction:
     * 0 means no overlay, so the next activation animates; any other value makes the next
     * activation redraw at 0.5 at once.
     */
    float alpha = 0;
    private boolean isSetting = false;
    private boolean isFirstLaunch = true;
    //permission
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Shown before the settings screen when loaded; its close listener opens settings and loads
     * the next ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Tag of the settings button clicked while the ad was shown, read by onAdClosed to choose
     * which settings to open.
     */
    private String settingsTag;

    //receiver
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initAd();
        // Views must be bound before setActivatedProfile, which writes to the image views and
        // overlays.
        initialize();//initialize views.

        setActivatedProfile();//set activated profile.

        getPermission();// get permission
        registerBroadcast();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume so profile names changed while this screen was paused are shown on
        // return.
        setProfileValues();
    }

    private void setProfileValues() {
        //set profile names
        meetingTv.setText(AppPreferences.getMeetingProfile(this).getName());
        drivingTv.setText(AppPreferences.getDrivingProfile(this).getName());
        studyTv.setText(AppPreferences.getStudyProfile(this).getName());
        eatingTv.setText(AppPreferences.getEatingProfile(this).getName());
    }

    /**
     * Returns true only when all four permissions are already granted; otherwise it starts one
     * request for them and returns false, leaving the outcome to onRequestPermissionsResult.
     */
    private boolean getPermission() {
        if (Permissions.hasReadPhoneStatePermission(this) && Permissions.hasSMSSendPermission(this)
                && Permissions.hasCallPhonePermission(this) && Permissions.hasReadContactPermission(this)) {
            return true;
        } else {
            Permissions.getMultiplePermissions(this, REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
        return false;
    }


    /**
     * Redraws the tiles from the stored profile name. With no overlay (alpha 0) it fades the other
     * three tiles in. With overlays already showing, it clears everything, which also cancels the
     * profile notification, then sets the other three to 0.5 directly. Example: switching from
     * MEETING to EATING at alpha 0.6 zeroes all four, then dims meeting, driving and study to 0.5,
     * leaving eating clear. Any other name disables all tiles and clears the overlays.
     */
    private void setActivatedProfile() {
        switch (AppPreferences.getActivatedProfieName(this)) {
            case "MEETING":
                setProfileEnabled(meetingImgV);
                if (alpha == 0f) {
                    layoverRunnable(meetingLayover);// show layover
                } else {
                    // Zeroing every overlay first leaves the newly active tile clear before the
                    // other three are dimmed.
                    removeLayover();
                    eatingLayover.setAlpha(0.5f);
                    drivingLayover.setAlpha(0.5f);
                    studyLayover.setAlpha(0.5f);
                    alpha = 0.5f;
                }
                break;
            case "EATING":
                setProfileEnabled(eatingImgV);
                if (alpha == 0f) {
                    layoverRunnable(eatingLayover);// show layover
                } else {
                    removeLayover();
                    meetingLayover.setAlpha(0.5f);
                    drivingLayover.setAlpha(0.5f);
                    studyLayover.setAlpha(0.5f);
                    alpha = 0.5f;
                }
                break;
            case "DRIVING":
                setProfileEnabled(drivingImgV);
                if (alpha == 0f) {
                    layoverRunnable(drivingLayover);// show layover
                } else {
                    removeLayover();
                    meetingLayover.setAlpha(0.5f);
                    eatingLayover.setAlpha(0.5f);
                    studyLayover.setAlpha(0.5f);
                    alpha = 0.5f;
                }
                break;
            case "STUDY":
                setProfileEnabled(studyImgV);
                if (alpha == 0f) {
                    layoverRunnable(studyLayover);// show layover
                } else {
                    removeLayover();
                    meetingLayover.setAlpha(0.5f);
                    eatingLayover.setAlpha(0.5f);
                    drivingLayover.setAlpha(0.5f);
                    alpha = 0.5f;
                }
                break;
            default:
                setProfileEnabled(null);
                removeLayover();// remove layover
                break;
        }

    }

    /**
     * Clears the overlays and cancels the notification; also used for the no-profile case.
     */
    private void removeLayover() {
        isFirstLaunch = false;
        removeLayoverAction();
    }


    private void removeLayoverAction() {
        // Same identifier that setNotification posts with, so this removes the active-profile
        // notification.
        PugNotification.with(this).cancel(Constants.PROFILE_NOTIF_IDENTIFIER);
        // Resetting alpha to 0 makes the next activation run the fade animation again.
        alpha = 0f;

        meetingLayover.setAlpha(alpha);
        eatingLayover.setAlpha(alpha);
        drivingLayover.setAlpha(alpha);
        studyLayover.setAlpha(alpha);
    }


    /**
     * Posts the ongoing notification for the named profile and either schedules or cancels the
     * deactivation alarm. The name is matched case-insensitively. An unmatched name keeps the
     * calendar at the current time and the title empty, so it takes the never-deactivate branch.
     */
    public void setNotification(String activeProfile) {
        String Title = "";
        String message = "";
        String idle = "";
        Calendar calendar = Calendar.getInstance();
        switch (activeProfile.toUpperCase()) {
            case "MEETING":
                calendar.setTimeInMillis(AppPreferences.getMeetingProfile(this).getTimeoutTimeInMillis());
                Title = AppPreferences.getMeetingProfile(this).getName();
                break;
            case "EATING":
                calendar.setTimeInMillis(AppPreferences.getEatingProfile(this).getTimeoutTimeInMillis());
                Title = AppPreferences.getEatingProfile(this).getName();
                break;
            case "DRIVING":
                calendar.setTimeInMillis(AppPreferences.getDrivingProfile(this).getTimeoutTimeInMillis());
                Title = AppPreferences.getDrivingProfile(this).getName();
                break;
            case "STUDY":
                calendar.setTimeInMillis(AppPreferences.getStudyProfile(this).getTimeoutTimeInMillis());
                Title = AppPreferences.getStudyProfile(this).getName();
                break;
            default:
                break;
        }
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification reopens this screen in a new task.
        PendingIntent pi = PendingIntent.getActivity(this, 0, intent, 0);

        //duration check
        if (calendar.getTimeInMillis() - System.currentTimeMillis() < 1000) {//check is timout is set now or not
            message = "This profile will never auto deactivate";
            // Cancels the deactivation alarm that an earlier profile may have set.
            ((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(PendingIntent.getBroadcast(this, 1,
                    new Intent(this, AlertReciever.class), PendingIntent.FLAG_UPDATE_CURRENT));
            // Uses the same identifier as the timed branch, so either notification replaces the
            // other.
            PugNotification.with(this).load()
                    .identifier(Constants.PROFILE_NOTIF_IDENTIFIER)
                    .ongoing(true)
                    .title(Title)
                    .click(pi)
                    .message(message)
                    .smallIcon(R.drawable.imblogo)
                    .largeIcon(R.drawable.imblogo)
                    .flags(Notification.DEFAULT_ALL)
                    .simple()
                    .build();
        } else {//notification and alarm
            // Formats the deactivation time using the device's 12- or 24-hour setting.
            DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(this);
            idle = timeFormat.format(calendar.getTime());
            //alarm
            message = "This profile will deactivate at " + idle;
            PugNotification.with(this).load()
                    .identifier(Constants.PROFILE_NOTIF_IDENTIFIER)
                    .ongoing(true)
                    .title(Title)
                    .click(pi)
                    .message(message)
                    .smallIcon(R.drawable.imblogo)
                    .largeIcon(R.drawable.imblogo)
                    .flags(Notification.DEFAULT_ALL)
                    .simple()
                    .build();

            Intent intentAlarm = new Intent(this, AlertReciever.class);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            // Request code 1 and the AlertReciever intent match the cancel call in the other
            // branch. FLAG_UPDATE_CURRENT reuses that PendingIntent, so a new activation replaces
            // the earlier alarm instead of adding a second one.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), PendingIntent.getBroadcast(this, 1, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT));

        }

    }

    /**
     * Resets all four tiles to the disabled look, then marks the given one enabled; null leaves
     * all four disabled.
     */
    private void setProfileEnabled(ImageView clickedView) {
        meetingImgV.setBackgroundResource(R.drawable.circlebg_disable);
        meetingImgV.setImageResource(R.drawable.deactivate);

        eatingImgV.setBackgroundResource(R.drawable.circlebg_disable);
        eatingImgV.setImageResource(R.drawable.deactivate);

        drivingImgV.setBackgroundResource(R.drawable.circlebg_disable);
        drivingImgV.setImageResource(R.drawable.deactivate);

        studyImgV.setBackgroundResource(R.drawable.circlebg_disable);
        studyImgV.setImageResource(R.drawable.deactivate);
        if (clickedView != null) {
            clickedView.setBackgroundResource(R.drawable.circlebg_enable);
            clickedView.setImageResource(R.drawable.activate);
        }

    }

    /**
     * Posts one fade step 10 ms ahead. Each step raises the shared alpha by 0.05 on all four
     * overlays, forces the active tile's overlay back to 0, and posts the next step until alpha
     * reaches 0.6. Starting from 0, that takes about twelve steps. The final step clears the
     * active tile once more.
     */
    private void layoverRunnable(final View view) {
        layoverRunnable = new Runnable() {
            @Override
            public void run() {
                if (alpha < 0.6) {
                    alpha += 0.05f;

                    meetingLayover.setAlpha(alpha);
                    eatingLayover.setAlpha(alpha);
                    drivingLayover.setAlpha(alpha);
                    studyLayover.setAlpha(alpha);

                    view.setAlpha(0f);
                    layoverRunnable(view);
                } else {
                    view.setAlpha(0f);
                }
            }
        };
        handler.postDelayed(layoverRunnable, 10);
    }


    /**
     * Binds the views used by the other methods; it must run before anything that touches tiles or
     * overlays.
     */
    private void initialize() {
        //views
        headingLayover = findViewById(R.id.headingLayover);
        meetingLayover = findViewById(R.id.meetingLayover);
        drivingLayover = findViewById(R.id.drivingLayover);
        studyLayover = findViewById(R.id.studyLayover);
        eatingLayover = findViewById(R.id.eatingLayover);


        meetingTv = findViewById(R.id.meetingTv);
        drivingTv = findViewById(R.id.drivingTv);
        studyTv = findViewById(R.id.studyTv);
        eatingTv = findViewById(R.id.eatingTv);


        //LinearLayouts
        meeting = findViewById(R.id.meeting);
        driving = findViewById(R.id.driving);
        study = findViewById(R.id.study);
        eating = findViewById(R.id.eating);


        //imageviews
        meetingImgV = findViewById(R.id.meetingImgV);
        drivingImgV = findViewById(R.id.drivingImgV);
        studyImgV = findViewById(R.id.studyImgV);
        eatingImgV = findViewById(R.id.eatingImgV);

    }

    /**
     * Shared click handler for the four tiles, dispatching on view id. Without all permissions the
     * click only triggers the permission request and nothing is activated. Ids other than the four
     * tiles are ignored.
     */
    public void onClick(View view) {
        if (getPermission()) {
            switch (view.getId()) {
                case R.id.meeting:
                    enableMeeting();
                    break;
                case R.id.driving:
                    enableDriving();
                    break;
                case R.id.study:
                    enableStudy();
                    break;
                case R.id.eating:
                    enableEating();
                    break;
            }
        }
    }

    /**
     * Activates the meeting profile: stores its name, stamps its deactivation time as now plus its
     * timeout and saves it. It then redraws and posts the notification. Example: a timeout of
     * 600,000 ms activated at time T stores T + 600,000.
     */
    private void enableMeeting() {
        AppPreferences.setActivatedProfileName(this, "MEETING");

        Meeting meeting = AppPreferences.getMeetingProfile(this);

        meeting.setTimeoutTimeInMillis((System.currentTimeMillis() + meeting.getTimeout()));
        AppPreferences.setMeetingProfile(this, meeting);

        // setActivatedProfile runs before setNotification because, when overlays already show, it
        // calls removeLayover, which cancels the profile notification. The reverse order would
        // cancel the notification just posted.
        if (AppPreferences.getActivatedProfieName(this).equals("MEETING")) {
            isFirstLaunch = true;
            setActivatedProfile();
            setNotification("MEETING");

        } else {
            // When the stored name does not read back as MEETING, only the tiles are redrawn and
            // no notification or alarm is set.
            isFirstLaunch = false;
            setActivatedProfile();
        }
    }

    /**
     * Same steps and ordering as enableMeeting, applied to the driving profile and its own
     * timeout.
     */
    private void enableDriving() {
        AppPreferences.setActivatedProfileName(this, "DRIVING");

        //set pref timeout & start time
        Driving driving = AppPreferences.getDrivingProfile(this);

        driving.setTimeoutTimeInMillis((System.currentTimeMillis() + driving.getTimeout()));
        AppPreferences.setDrivingProfile(this, driving);

        if (AppPreferences.getActivatedProfieName(this).equals("DRIVING")) {
            isFirstLaunch = true;
            setActivatedProfile();
            setNotification("DRIVING");

        } else {
            isFirstLaunch = false;
            setActivatedProfile();
        }

    }

    /**
     * Same steps and ordering as enableMeeting, applied to the study profile and its own timeout.
     */
    private void enableStudy() {
        AppPreferences.setActivatedProfileName(this, "STUDY");

        //set pref timeout & start time
        Study study = AppPreferences.getStudyProfile(this);

        study.setTimeoutTimeInMillis((System.currentTimeMillis() + study.getTimeout()));
        AppPreferences.setStudyProfile(this, study);

        if (AppPreferences.getActivatedProfieName(this).equals("STUDY")) {
            isFirstLaunch = true;
            setActivatedProfile();
            setNotification("STUDY");

        } else {
            isFirstLaunch = false;
            setActivatedProfile();
        }
    }

    /**
     * Same steps and ordering as enableMeeting, applied to the eating profile and its own timeout.
     */
    private void enableEating() {
        AppPreferences.setActivatedProfileName(this, "EATING");

        //set pref timeout & start time
        Eating eating = AppPreferences.getEatingProfile(this);

        eating.setTimeoutTimeInMillis((System.currentTimeMillis() + eating.getTimeout()));
        AppPreferences.setEatingProfile(this, eating);

        if (AppPreferences.getActivatedProfieName(this).equals("EATING")) {
            isFirstLaunch = true;
            setActivatedProfile();
            setNotification("EATING");

        } else {
            isFirstLaunch = false;
            setActivatedProfile();
        }
    }

    /**
     * If an ad is ready, it is shown and the button's tag is kept for onAdClosed, which then opens
     * the settings. Otherwise settings open at once for that tag. The clicked view must carry a
     * tag, because getTag().toString() is called on it.
     */
    public void gotoSettings(View view) {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            settingsTag = view.getTag().toString();
            isSetting = true;
        } else {
            ActivityManager.gotToSettingsActivity(this, view.getTag().toString());
        }
    }

    /**
     * Re-checks the four permissions itself instead of reading grantResults. If any permission is
     * still missing, it shows a non-cancelable warning. When the system would show no rationale
     * for phone state, SMS and contacts, as after a permanent denial, OK opens the app's system
     * settings page. Otherwise OK asks for the permissions again. Cancel dismisses the dialog and
     * the neutral button opens the privacy policy. Any exception is printed and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {
                try {
                    boolean hasReadPhoneState = Permissions.hasReadPhoneStatePermission(this);
                    boolean hasCallPhone = Permissions.hasCallPhonePermission(this);
                    boolean hasSendSMS = Permissions.hasSMSSendPermission(this);
                    boolean hasReadContacts = Permissions.hasReadContactPermission(this);

                    if (hasReadPhoneState && hasCallPhone && hasSendSMS && hasReadContacts) {
                        // all required permissions granted
                    } else {// request permisssion
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.SEND_SMS)
                                && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CONTACTS)
                                ) {

                            showDialogOK("You must allow this ap to make and manage phone calls, send/view SMS and access contacts permissions, otherwise functionality will not work. Press OK to allow ",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:

                                                    openPermissionsSettings();
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                                case DialogInterface.BUTTON_NEUTRAL:
                                                    ActivityManager.gotoPrivacyPolicy(HomeActivity.this);
                                                    break;
                                            }
                                        }
                                    });
                        } else {
                            showDialogOK("You must allow this ap to make and manage phone calls, send/view SMS and access contacts permissions, otherwise functionality will not work. Press OK to allow ",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case DialogInterface.BUTTON_POSITIVE:
                                                    // Re-requesting with the same code brings the result
                                                    // back to this method, so the warning can repeat
                                                    // until the permissions are granted or the user
                                                    // cancels.
                                                    Permissions.getMultiplePermissions(HomeActivity.this, REQUEST_ID_MULTIPLE_PERMISSIONS);
                                                    break;
                                                case DialogInterface.BUTTON_NEGATIVE:
                                                    dialog.dismiss();
                                                    break;
                                                case DialogInterface.BUTTON_NEUTRAL:

                                                    ActivityManager.gotoPrivacyPolicy(HomeActivity.this);
                                                    break;
                                            }
                                        }
                                    });
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Opens this app's page in system settings, where permissions can be granted by hand; the
     * package URI is built from getPackageName.
     */
    public void openPermissionsSettings() {
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * One listener handles all three buttons and tells them apart by the which argument;
     * setCancelable(false) means the dialog closes only through a button.
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setTitle("Warning!")
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .setNeutralButton("Privacy Policy", okListener)
                .create()
                .show();
    }

    /**
     * Registers a runtime receiver for two actions; either one redraws the tiles from the stored
     * profile name and shows a toast. It receives broadcasts only between this call in onCreate
     * and the unregister in onDestroy.
     */
    public void registerBroadcast() {
        // Set up the broadcast receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction("DEACTIVATE_PROFILE");
        filter.addAction("SOME_OTHER_ACTION");

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setActivatedProfile();
                Toast.makeText(context, "Busy Profile auto deactivate", Toast.LENGTH_SHORT).show();
            }
        };

        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset keep unregisterReceiver from running twice, which would throw
        // IllegalArgumentException.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the general screen with a slide transition; this activity is not finished.
     */
    public void goToGeneralActivity(View view) {
        ActivityManager.goToGeneralActivity(this);
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }

    /**
     * onAdClosed opens the settings screen for the tag saved in gotoSettings, then loads a new ad
     * so a later settings click can show one.
     */
    public void initAd() {
        new InitAdview(this);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdListener adListener = new AdListener() {
            @Override
            public void onAdClosed() {
                ActivityManager.gotToSettingsActivity(HomeActivity.this, settingsTag);
                requestNewInterstitial();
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
        // After the default back handling, it starts the device home screen and finishes, so back
        // leaves the app's screens.
        super.onBackPressed();
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory( Intent.CATEGORY_HOME );
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mHomeIntent);
        finish();
    }
}
