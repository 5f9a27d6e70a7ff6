/*
 * Reacts to phone-state broadcasts: for a ringing call with a known number it reads the active
 * profile's three settings, then may end the call and send one SMS, and finally records the call.
 * The profile name stored in AppPreferences picks which profile object is read, so the receiver
 * does nothing until some screen has stored a matching name. saveCall builds the record, resolves
 * the caller's name through getContactName, and writes the record in its own Realm transaction.
 */
package com.valderel.imbusy.reveivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.valderel.imbusy.models.Driving;
import com.valderel.imbusy.models.Eating;
import com.valderel.imbusy.models.Meeting;
import com.valderel.imbusy.models.RecevedCallsModel;
import com.valderel.imbusy.models.Study;
import com.valderel.imbusy.prefrences.AppPreferences;
import com.valderel.imbusy.prefrences.PreferencesKeys;
import com.valderel.imbusy.utils.Permissions;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.DateFormat;
import java.util.Date;

/**
 * While a profile is active, handles a ringing call as that profile's settings say: ends the call,
 * sends the caller the profile's SMS, and keeps the call for the call log.
 */
public class CallReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // Android 9 and later also send the ringing state once without the number.
        if (!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))
                || number == null) {
            return;
        }
        // Assigned in every case below; the default branch returns, so all three are set when the
        // code after the switch runs.
        boolean rejectCall;
        boolean sendSMS;
        String notificationSMS;
        switch (AppPreferences.getActivatedProfieName(context)) {
            case PreferencesKeys.MEETING:
                Meeting meeting = AppPreferences.getMeetingProfile(context);
                rejectCall = meeting.isRejectCall();
                sendSMS = meeting.isSendSMS();
                notificationSMS = meeting.getNotificationSMS();
                break;
            case PreferencesKeys.EATING:
                Eating eating = AppPreferences.getEatingProfile(context);
                rejectCall = eating.isRejectCall();
                sendSMS = eating.isSendSMS();
                notificationSMS = eating.getNotificationSMS();
                break;
            case PreferencesKeys.DRIVING:
                Driving driving = AppPreferences.getDrivingProfile(context);
                rejectCall = driving.isRejectCall();
                sendSMS = driving.isSendSMS();
                notificationSMS = driving.getNotificationSMS();
                break;
            case PreferencesKeys.STUDY:
                Study study = AppPreferences.getStudyProfile(context);
                rejectCall = study.isRejectCall();
                sendSMS = study.isSendSMS();
                notificationSMS = study.getNotificationSMS();
                break;
            default:
                // No active profile: the call rings through.
                return;
        }
        // TelecomManager.endCall() exists from Android 9.
        if (rejectCall && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
        }
        // The SMS goes out whether or not the call was ended; it is sent as one text with no sent
        // or delivery callbacks.
        if (sendSMS) {
            SmsManager.getDefault().sendTextMessage(number, null, notificationSMS, null, null);
        }
        // Every ringing call that reaches here is logged, even when both rejectCall and sendSMS
        // are off.
        saveCall(context, number);
    }

    private void saveCall(Context context, String number) {
        final RecevedCallsModel call = new RecevedCallsModel();
        call.setCallerName(getContactName(context, number));
        call.setCallerPhoneNumber(number);
        // The time is fixed as text, in the device locale's default date-time style, at the moment
        // of saving.
        call.setDateAndTime(DateFormat.getDateTimeInstance().format(new Date()));
        // Default configuration, so the record lands in the same store the call-log tests fill;
        // the instance is closed at the end of this method.
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(context).build());
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // copyToRealm stores a managed copy; the unmanaged call object itself stays
                // detached from the store.
                realm.copyToRealm(call);
            }
        });
        realm.close();
    }

    /**
     * The display name of the contact that has this number, or the number itself when there is
     * none or contacts may not be read.
     */
    private String getContactName(Context context, String number) {
        // Starts as the number, so that is what is returned if permission is missing, the query
        // gives no cursor or no row matches.
        String name = number;
        if (Permissions.hasReadContactPermission(context)) {
            // PhoneLookup matches the number against stored numbers; encoding keeps characters
            // such as + or # from breaking the path.
            Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                // Only the first matching contact's name is used.
                if (cursor.moveToFirst()) {
                    name = cursor.getString(0);
                }
                cursor.close();
            }
        }
        return name;
    }
}
