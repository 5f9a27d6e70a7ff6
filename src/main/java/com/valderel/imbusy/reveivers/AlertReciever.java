package com.valderel.imbusy.reveivers;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.valderel.imbusy.R;
import com.valderel.imbusy.activities.HomeActivity;
import com.valderel.imbusy.prefrences.AppPreferences;
import com.valderel.imbusy.prefrences.PreferencesKeys;
import com.valderel.imbusy.utils.Constants;

/**
 * Deactivates the current profile whenever this receiver fires, then tells the user.
 */
public class AlertReciever extends BroadcastReceiver{
    @Override
    public void onReceive(Context context, Intent intent) {
        // The profile is cleared before the broadcast goes out. Receivers reacting to
        // DEACTIVATE_PROFILE therefore already read NONE when they check AppPreferences.
        AppPreferences.setActivatedProfileName(context,PreferencesKeys.NONE);
        Intent deactivateIntent = new Intent();
        deactivateIntent.setAction("DEACTIVATE_PROFILE");
        // The notice is posted once HomeActivity has handled the broadcast, since its re-sync
        // cancels notification 1.
        context.sendOrderedBroadcast(deactivateIntent, null, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                createNotification(context);
            }
        }, null, Activity.RESULT_OK, null, null);
    }
    /**
     * Posted under the same identifier as the active-profile notification, which it replaces.
     * Tapping the notification opens HomeActivity.
     */
    private void createNotification(Context ctx) {
        // prepare intent which is triggered if the
        // notification is selected
        Intent intent = new Intent(ctx, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        PendingIntent notificIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        // build notification
        PugNotification.with(ctx)
                .load()
                .identifier(Constants.PROFILE_NOTIF_IDENTIFIER)
                .title("IMB")
                .click(notificIntent)
                .message("Profile has been auto deactivated")
                .smallIcon(R.drawable.deactivate)
                .largeIcon(R.drawable.deactivate)
                .flags(Notification.DEFAULT_ALL)
                .simple()
                .build();
    }
}
