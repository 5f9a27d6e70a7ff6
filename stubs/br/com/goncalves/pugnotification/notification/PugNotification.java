/*
 * Stand-in for the PugNotification library, which no registry here serves: the builder calls that
 * IMBusy makes, posted or cancelled through the framework's Notification.Builder and
 * NotificationManager under the given identifier.
 */
package br.com.goncalves.pugnotification.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

/**
 * Each setter writes straight into one Notification.Builder and returns the same object, so load()
 * and simple() do nothing. build() posts the notification through NotificationManager under the
 * identifier set last, or 0 if none was set.
 */
public class PugNotification {

    private final Context context;
    private final Notification.Builder builder;
    private int identifier;

    private PugNotification(Context context) {
        this.context = context;
        builder = new Notification.Builder(context);
    }

    public static PugNotification with(Context context) {
        return new PugNotification(context);
    }

    public PugNotification load() {
        return this;
    }

    public PugNotification identifier(int identifier) {
        this.identifier = identifier;
        return this;
    }

    public PugNotification title(String title) {
        builder.setContentTitle(title);
        return this;
    }

    public PugNotification message(String message) {
        builder.setContentText(message);
        return this;
    }

    public PugNotification click(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    public PugNotification ongoing(boolean ongoing) {
        builder.setOngoing(ongoing);
        return this;
    }

    public PugNotification smallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    public PugNotification largeIcon(int icon) {
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        return this;
    }

    public PugNotification flags(int defaults) {
        builder.setDefaults(defaults);
        return this;
    }

    public PugNotification simple() {
        return this;
    }

    public void build() {
        manager().notify(identifier, builder.build());
    }

    public void cancel(int identifier) {
        manager().cancel(identifier);
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
