/*
 * Checks and requests the four runtime permissions the app relies on: reading phone state, sending
 * SMS, placing calls and reading contacts. The single-permission checks only report the current
 * grant. getMultiplePermissions also asks the user for any missing ones in one system dialog,
 * whose answer arrives later in the activity's permission-result callback under the given request
 * code.
 */
package com.valderel.imbusy.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation only silences lint API-level warnings; it does not stop these methods running on
 * older versions.
 */
@TargetApi(Build.VERSION_CODES.M)
public class Permissions {

    public static boolean hasReadPhoneStatePermission(Context context){
        String permission = Manifest.permission.READ_PHONE_STATE;
        // checkCallingOrSelfPermission also counts the permissions of a calling process while an
        // IPC call is being handled; otherwise it checks this app alone.
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasSMSSendPermission(Context context){
        String permission = Manifest.permission.SEND_SMS;
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasCallPhonePermission(Context context){
        String permission = Manifest.permission.CALL_PHONE;
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean hasReadContactPermission(Context context){
        String permission = Manifest.permission.READ_CONTACTS;
        int res = context.checkCallingOrSelfPermission(permission);
        return (res == PackageManager.PERMISSION_GRANTED);
    }

    public static boolean getMultiplePermissions(Activity context,int REQUEST_ID_MULTIPLE_PERMISSIONS) {
        int readPhoneStatePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_PHONE_STATE);
        int sendSMSPermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.SEND_SMS);
        int callPhonePermission = ContextCompat.checkSelfPermission(context,
                Manifest.permission.CALL_PHONE);
        int readContacts = ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_CONTACTS);

        // Only permissions not yet granted are collected, so the dialog never asks again for one
        // the user already allowed.
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (readPhoneStatePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (sendSMSPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.SEND_SMS);
        }

        if (callPhonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        if (readContacts != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.READ_CONTACTS);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray
                            (new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
            // false means a request is now pending, not that the user refused; the outcome is
            // known only in the result callback. true means all four were already granted.
            return false;
        }
        return true;
    }

}
