/*
 * Drives HomeActivity through Robolectric and checks what a tap on a profile changes: the stored
 * active profile, the tick icons, the overlays on the other profiles, the status notification and
 * any alarm. Later tests cover the permission request made at start and the warning dialog shown
 * when permissions are refused. Preferences, notifications and alarms are read back from the
 * application object rather than from the activity.
 */
package com.valderel.imbusy.activities;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.Screens;
import com.valderel.imbusy.models.Driving;
import com.valderel.imbusy.models.Meeting;
import com.valderel.imbusy.prefrences.AppPreferences;
import com.valderel.imbusy.prefrences.PreferencesKeys;
import com.valderel.imbusy.reveivers.AlertReciever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valderel.imbusy.Screens.settle;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * settle lets the main-thread work queued during start-up finish before any check.
     */
    private HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    /**
     * The notification posted under id 1, or null when none is showing; the tests treat it as the
     * profile status notification.
     */
    private Notification notification() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    private static String text(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * Compares drawables by the resource id they were loaded from, since two drawables from one
     * resource are not equal objects.
     */
    private static int icon(HomeActivity home, int id) {
        return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Only the meeting name is stored, so the other three labels show their default names.
     */
    @Test
    public void startShowsStoredProfileNamesAndAsksForPermissions() {
        Meeting meeting = new Meeting();
        meeting.setName("Board room");
        AppPreferences.setMeetingProfile(app, meeting);

        HomeActivity home = startHome();

        assertEquals("Board room", ((TextView) home.findViewById(R.id.meetingTv)).getText().toString());
        assertEquals("Driving", ((TextView) home.findViewById(R.id.drivingTv)).getText().toString());
        assertEquals("Study", ((TextView) home.findViewById(R.id.studyTv)).getText().toString());
        assertEquals("Eating", ((TextView) home.findViewById(R.id.eatingTv)).getText().toString());
        // All four permissions are asked for in one request at start, in this order, since none
        // was granted.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS),
                Arrays.asList(shadowOf(home).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void tapSwitchesProfileOnAndOff() {
        // Granted first, since a tap without these permissions only asks for them again.
        Screens.grantPermissions();
        HomeActivity home = startHome();

        home.findViewById(R.id.meeting).performClick();
        settle();
        // The stored name is the upper-case key, not the label shown on screen.
        assertEquals("MEETING", AppPreferences.getActivatedProfieName(app));
        assertEquals(R.drawable.activate, icon(home, R.id.meetingImgV));
        assertEquals(R.drawable.deactivate, icon(home, R.id.drivingImgV));
        // The active profile's overlay is clear while another profile, here driving, is dimmed to
        // at least half opacity.
        assertEquals(0f, home.findViewById(R.id.meetingLayover).getAlpha(), 0.01f);
        assertTrue(home.findViewById(R.id.drivingLayover).getAlpha() >= 0.5f);
        assertEquals("Meeting", notification().extras.getString(Notification.EXTRA_TITLE));
        // Without a timeout the notification says the profile stays on.
        assertEquals("This profile will never auto deactivate", text(notification()));

        // A second tap on the same profile turns it off and clears the dimming and the
        // notification.
        home.findViewById(R.id.meeting).performClick();
        settle();
        assertEquals(PreferencesKeys.NONE, AppPreferences.getActivatedProfieName(app));
        assertEquals(R.drawable.deactivate, icon(home, R.id.meetingImgV));
        assertEquals(0f, home.findViewById(R.id.drivingLayover).getAlpha(), 0.01f);
        assertNull(notification());
    }

    @Test
    public void profileWithTimeoutSetsAlarmThatSwitchesItOff() {
        Driving driving = new Driving();
        // 300000 ms is five minutes.
        driving.setTimeout(300000);
        AppPreferences.setDrivingProfile(app, driving);
        Screens.grantPermissions();
        HomeActivity home = startHome();

        long tapped = System.currentTimeMillis();
        home.findViewById(R.id.driving).performClick();
        settle();
        assertTrue(text(notification()).startsWith("This profile will deactivate at "));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm is due five minutes after the tap; 5000 ms of slack covers the time spent
        // between reading the clock and the tap.
        assertEquals(tapped + 300000, alarm.getTriggerAtMs(), 5000);
        assertEquals(AlertReciever.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Firing the alarm sends its saved broadcast; the checks below are what that switch-off
        // leaves behind.
        alarms.fireAlarm(alarm);
        settle();
        assertEquals(PreferencesKeys.NONE, AppPreferences.getActivatedProfieName(app));
        assertEquals(R.drawable.deactivate, icon(home, R.id.drivingImgV));
        assertEquals(0f, home.findViewById(R.id.meetingLayover).getAlpha(), 0.01f);
        // Auto switch-off also shows a toast and rewrites the notification, whose tap opens Home.
        assertEquals("Busy Profile auto deactivate", ShadowToast.getTextOfLatestToast());
        assertEquals("Profile has been auto deactivated", text(notification()));
        assertEquals(HomeActivity.class.getName(), shadowOf(notification().contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void profileWithoutTimeoutCancelsEarlierProfilesAlarm() {
        Driving driving = new Driving();
        driving.setTimeout(300000);
        AppPreferences.setDrivingProfile(app, driving);
        Screens.grantPermissions();
        HomeActivity home = startHome();

        home.findViewById(R.id.driving).performClick();
        settle();
        home.findViewById(R.id.meeting).performClick();
        settle();
        // Switching straight to a profile without a timeout must leave no alarm from the driving
        // profile.
        assertEquals("MEETING", AppPreferences.getActivatedProfieName(app));
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    @Test
    public void tapWithoutPermissionsAsksForThemAndChangesNothing() {
        HomeActivity home = startHome();
        // Kept so the test can tell that a later request is a new one.
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission();

        home.findViewById(R.id.eating).performClick();
        settle();
        // A different request object means the tap asked for permissions again.
        assertNotSame(atStart, shadowOf(home).getLastRequestedPermission());
        assertEquals(PreferencesKeys.NONE, AppPreferences.getActivatedProfieName(app));
        assertEquals(R.drawable.deactivate, icon(home, R.id.eatingImgV));
        assertNull(notification());
    }

    @Test
    public void refusedPermissionsShowWarningWhoseOkOpensAppSettings() {
        HomeActivity home = startHome();
        // -1 is PackageManager.PERMISSION_DENIED; the result is fed straight in instead of through
        // a permission dialog.
        home.onRequestPermissionsResult(HomeActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.SEND_SMS}, new int[]{-1});
        settle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning!", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle))
                .getText().toString());
        // Cleared so the next read is the intent from the OK button.
        shadowOf(home).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // Opens this app's own details page in system settings.
        assertEquals(Uri.parse("package:com.valderel.imbusy"), settings.getData());
    }

    @Test
    public void warningShownWhenOnlyPhoneStateIsRefused() {
        // Everything but READ_PHONE_STATE is granted, so the warning must come from that one
        // refusal.
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS);
        HomeActivity home = startHome();
        home.onRequestPermissionsResult(HomeActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{-1});
        settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void warningAsksAgainWhenRationaleMayBeShownAndOpensPrivacyPolicy() {
        HomeActivity home = startHome();
        // With a rationale allowed for SEND_SMS, the dialog's positive button asks for permissions
        // again and its neutral button opens the privacy policy.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        home.onRequestPermissionsResult(HomeActivity.REQUEST_ID_MULTIPLE_PERMISSIONS,
                new String[]{Manifest.permission.SEND_SMS}, new int[]{-1});
        settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(home).clearNextStartedActivities();

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        settle();
        assertEquals(Uri.parse("http://developer.example/privacy"), shadowOf(home).getNextStartedActivity().getData());
        ShadowActivity.PermissionsRequest atStart = shadowOf(home).getLastRequestedPermission();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotSame(atStart, shadowOf(home).getLastRequestedPermission());
    }
}
