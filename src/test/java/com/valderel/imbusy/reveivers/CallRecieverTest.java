/*
 * Sends ringing phone-state broadcasts to the app and checks the receiver's outcomes: the SMS
 * sent, as recorded by the shadow SmsManager, and the row added to the call log, read through a
 * freshly built call-log screen. One test sets a profile up through the real screens. One leaves
 * every profile off. One sets preferences directly and adds a stub contacts provider so the
 * caller's name can be resolved.
 */
package com.valderel.imbusy.reveivers;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valderel.imbusy.R;
import com.valderel.imbusy.Screens;
import com.valderel.imbusy.activities.HomeActivity;
import com.valderel.imbusy.activities.ReceievedCallsActivity;
import com.valderel.imbusy.activities.SettingsActivtiy;
import com.valderel.imbusy.models.Study;
import com.valderel.imbusy.prefrences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallRecieverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the default SmsManager, the one the receiver sends through, so its last message
     * can be read.
     */
    private final ShadowSmsManager sms = shadowOf(SmsManager.getDefault());

    /**
     * Both extras are set because the receiver ignores a ringing broadcast without a number;
     * settle lets the delivered broadcast run.
     */
    private void ring(String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        Screens.settle();
    }

    private ListView callLog() {
        // A new screen each time, so the list reflects the store as it is now.
        return Robolectric.buildActivity(ReceievedCallsActivity.class).setup().get().findViewById(R.id.receieved_calls_Lv);
    }

    private static String row(ListView list, int id) {
        return ((TextView) list.getAdapter().getView(0, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void ringingCallWhileMeetingIsOnGetsItsSmsAndIsLogged() {
        Screens.grantPermissions();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The meeting card, found by tag, opens its settings; the edited SMS text must be what the
        // caller receives.
        home.getWindow().getDecorView().findViewWithTag("Meeting").performClick();
        SettingsActivtiy settings = Robolectric.buildActivity(SettingsActivtiy.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        ((EditText) settings.findViewById(R.id.profileNameEt)).setText("Client call");
        ((EditText) settings.findViewById(R.id.notificationSmsEt)).setText("With a client, back soon");
        Screens.tap(settings, "Save");
        // Turns the meeting profile on; permissions were granted above, so the tap takes effect.
        home.findViewById(R.id.meeting).performClick();

        ring("5550100");
        assertEquals("5550100", sms.getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("With a client, back soon", sms.getLastSentTextMessageParams().getText());
        ListView log = callLog();
        assertEquals(1, log.getCount());
        // No contacts provider is set up here, so the logged name falls back to the number.
        assertEquals("5550100", row(log, R.id.callerName));
        assertEquals("5550100", row(log, R.id.phoneNo));
    }

    @Test
    public void ringingCallWithNoProfileOnIsLeftAlone() {
        ring("5550100");
        // Nothing happens with no active profile: no SMS and no log entry.
        assertNull(sms.getLastSentTextMessageParams());
        assertEquals(0, callLog().getCount());
    }

    @Test
    public void withSendSmsOffCallIsOnlyLoggedUnderContactName() {
        Screens.grantPermissions();
        // Registers the stub under the contacts authority, which PhoneLookup's URI points to.
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        Study study = new Study();
        study.setSendSMS(false);
        AppPreferences.setStudyProfile(app, study);
        // Activated by writing the stored key directly, skipping Home.
        AppPreferences.setActivatedProfileName(app, "STUDY");

        ring("5550100");
        assertNull(sms.getLastSentTextMessageParams());
        ListView log = callLog();
        assertEquals("Carol", row(log, R.id.callerName));
        assertEquals("5550100", row(log, R.id.phoneNo));
    }

    /** Contacts that know one number, 5550100, as Carol. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Columns are the requested projection; the receiver asks for DISPLAY_NAME only, so
            // each row has one value.
            MatrixCursor cursor = new MatrixCursor(projection);
            // The last path segment is the looked-up number, as the receiver appends it to the
            // filter URI.
            if (uri.getLastPathSegment().equals("5550100")) {
                cursor.addRow(new Object[]{"Carol"});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
