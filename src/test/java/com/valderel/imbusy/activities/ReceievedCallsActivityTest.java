/*
 * Fills the Realm store directly with two calls, then checks three things on the call-log screen.
 * It lists the calls newest first. A row's dialog can call or text the number once CALL_PHONE is
 * granted. Clearing the log empties both the screen and the store.
 */
package com.valderel.imbusy.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.Screens;
import com.valderel.imbusy.models.RecevedCallsModel;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceievedCallsActivityTest {

    /**
     * Writes through the same default Realm configuration as the call receiver, so the screen
     * reads these rows as if real calls had been logged.
     */
    private static void storeCall(String name, String number, String dateAndTime) {
        final RecevedCallsModel call = new RecevedCallsModel();
        call.setCallerName(name);
        call.setCallerPhoneNumber(number);
        call.setDateAndTime(dateAndTime);
        Realm.getInstance(new RealmConfiguration.Builder(RuntimeEnvironment.getApplication()).build())
                .executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealm(call);
                    }
                });
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void callLogListsLatestFirstCallsOrTextsAndClears() {
        storeCall("Ann", "5550001", "Dec 1, 2026 9:00");
        storeCall("Bob", "5550002", "Dec 2, 2026 10:00");
        ReceievedCallsActivity log = Robolectric.buildActivity(ReceievedCallsActivity.class).setup().get();
        ListView list = log.findViewById(R.id.receieved_calls_Lv);
        // Bob, stored second and with the later date, must be row 0.
        assertEquals(2, list.getAdapter().getCount());
        View latest = list.getAdapter().getView(0, null, list);
        assertEquals("Bob", text(latest, R.id.callerName));
        assertEquals("5550002", text(latest, R.id.phoneNo));
        assertEquals("Dec 2, 2026 10:00", text(latest, R.id.dateAndTime));
        assertEquals("Ann", text(list.getAdapter().getView(1, null, list), R.id.callerName));
        // The empty-log message stays hidden while there are rows.
        assertEquals(View.GONE, log.findViewById(R.id.callLogsTv).getVisibility());

        latest.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("5550002", ((TextView) dialog.findViewById(R.id.contactNo)).getText().toString());
        // Without CALL_PHONE the first tap starts nothing; the same tap after granting it places
        // the call.
        dialog.findViewById(R.id.call).performClick();
        assertNull(shadowOf(log).getNextStartedActivity());
        shadowOf(log.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        dialog.findViewById(R.id.call).performClick();
        Intent call = shadowOf(log).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:5550002"), call.getData());
        dialog.findViewById(R.id.msg).performClick();
        Intent message = shadowOf(log).getNextStartedActivity();
        // The message button opens the SMS composer by MIME type, with the number in the address
        // extra.
        assertEquals("vnd.android-dir/mms-sms", message.getType());
        assertEquals("5550002", message.getStringExtra("address"));

        // Taps Clear log and confirms the dialog with its positive button; settle lets the
        // clearing finish.
        Screens.tap(log, "Clear log");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals(View.VISIBLE, log.findViewById(R.id.callLogsTv).getVisibility());
        // Once the log is empty, the message shows and the clear button hides.
        assertEquals(View.GONE, log.findViewById(R.id.clearLog).getVisibility());

        // A fresh screen proves the rows were removed from the store, not just from the list.
        log = Robolectric.buildActivity(ReceievedCallsActivity.class).setup().get();
        assertEquals(View.VISIBLE, log.findViewById(R.id.callLogsTv).getVisibility());
        assertEquals(0, ((ListView) log.findViewById(R.id.receieved_calls_Lv)).getCount());
    }
}
