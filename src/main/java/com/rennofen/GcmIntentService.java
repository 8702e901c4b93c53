/*
 * Turns incoming cloud push intents into local effects, one intent at a time on the IntentService
 * worker thread. onHandleIntent dispatches on the "action" extra: "assigned", "cancelled" and
 * "feedback" each post a system notification through their own sendNotification overload, and
 * "autocomplete" stores a place name through DatabaseHandler without any notification. The three
 * overloads build their notifications in the same way (title, high priority, vibration, white
 * light, bundled sound, big-text style from API 17) and differ in notification id, target activity
 * and extras. Every path ends by releasing the wake lock that GcmBroadcastReceiver took before
 * starting this service.
 */
package com.rennofen;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.rennofen.dashboard.BookingQueueActivity;
import com.rennofen.dashboard.CustomerProfileActivity;
import com.rennofen.sqliteDB.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The framework runs onHandleIntent on a single background thread and queues further intents, so
 * the fields below are never touched by two messages at once from this class.
 */
public class GcmIntentService extends IntentService {

    /**
     * Notification id for "assigned" messages; the other overloads use 2 and 3, so each kind
     * replaces only its own earlier notification.
     */
    public static final int NOTIFICATION_ID = 1;
    public static final String TAG = "GCM Intent Service::Rennofen Customer";
    /**
     * These keys are both the extras names read from the push payload and the extras names put on
     * the intent that opens AssignedBookingActivity, so that activity must read the same strings.
     */
    public static final String TAG_BOOKING_ID = "BookingID";
    public static final String TAG_BOOKING_MSG = "BookingMsg";
    public static final String TAG_PICKUP_TIME = "PickupTime";
    public static final String TAG_DRIVER_NAME = "Drivername";
    public static final String TAG_DRIVER_NO = "MobNo";
    public static final String TAG_CAB_NO = "CarNo";
    public static final String TAG_BOOKING_FLAG = "BookingFlag";
    public static final String TAG_FEEDBACK = "Feedback";
    public static final String TAG_AUTOCOMPLETE_PLACE = "AutocompletePlace";
    private static final String TAG_PICKUP_LOC = "PickupLocality";
    private static final String TAG_DROP_LOC = "DropLocality";

    /**
     * Used as the ticker and title of the "assigned" and "feedback" notifications.
     */
    final String Company_Name = "RENNOFEN.in";
    final String TAG_ACTION = "action";
    final String TAG_SENDER = "sender";
    ArrayList<HashMap<String, String>> notificationBooking = new ArrayList<HashMap<String, String>>();
    HashMap<String, String> bookingMap = new HashMap<String, String>();
    ArrayList<HashMap<String, String>> BookingDetails = new ArrayList<HashMap<String, String>>();
    CharSequence tickerText = Company_Name;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    /**
     * Static, so the counts live as long as the process and are shared by every instance of the
     * service; other code reads and writes them only through the accessors below.
     */
    private static int pendingNotificationsCount = 0;
    private static int assignedNotificationsCount = 0;
    DatabaseHandler dbHandler;

    /**
     * The string names the worker thread that IntentService creates.
     */
    public GcmIntentService() {
        super("GcmIntentService");
    }

    public static int getPendingNotificationsCount(){

        return pendingNotificationsCount;
    }

    public static void setPendingNotificationsCount(int pendingNotifications){

        pendingNotificationsCount = pendingNotifications;

    }

    public static int getAssignedNotificationsCount(){

        return assignedNotificationsCount;
    }

    public static void setAssignedNotificationsCount(int assignedNotificationsCount) {

        GcmIntentService.assignedNotificationsCount = assignedNotificationsCount;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The intent is expected to carry extras; getExtras() returns null when it has none, and
        // the isEmpty() check below would then throw.
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // A new handler is made for each intent; only the "autocomplete" branch uses it.
        dbHandler = new DatabaseHandler(getApplicationContext());

        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        // An empty bundle skips all handling but still reaches the wake-lock release at the end.
        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            /**
             * Filter messages based on message type; unknown types are ignored.
             */

            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                    .equals(messageType)) {
                // Send errors and server-side deletions are only logged; nothing is shown to the
                // user.
                Log.v(TAG, "Send error: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                    .equals(messageType)) {

                Log.v(TAG, "Deleted messages on server: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                    .equals(messageType) && extras.getString(TAG_ACTION) != null) {


                // Non-null here because of the guard above; the comparisons ignore case, so
                // "Assigned" and "ASSIGNED" take the same branch as "assigned".
                String action = extras.getString(TAG_ACTION);

                if (action.equalsIgnoreCase("assigned")) {

                    // Post notification of received message.

                    String sender = extras.getString(TAG_SENDER);
                    // Any key missing from the payload yields null, and that null is passed on
                    // unchanged into the notification intent extras.
                    String bookingId = extras.getString(TAG_BOOKING_ID);
                    String bookingMsg = extras.getString(TAG_BOOKING_MSG);
                    String pickup = extras.getString(TAG_PICKUP_LOC);
                    String drop = extras.getString(TAG_DROP_LOC);
                    String driverName = extras.getString(TAG_DRIVER_NAME);
                    String driverNo = extras.getString(TAG_DRIVER_NO);
                    String pickupTime = extras.getString(TAG_PICKUP_TIME);
                    String cabNo = extras.getString(TAG_CAB_NO);
                    String bookingStatus = extras.getString(TAG_BOOKING_FLAG);

                    Log.v(TAG, "sender::" + sender);
                    Log.v(TAG, "bookingId::" + bookingId);
                    Log.v(TAG, "bookingMsg::" + bookingMsg);
                    Log.v(TAG, "action::" + action);
                    Log.v(TAG, "pickup::" + pickup);
                    Log.v(TAG, "drop::" + drop);
                    Log.v(TAG, "pickupTime::" + pickupTime);
                    Log.v(TAG, "bookingStatus::" + bookingStatus);
                    Log.v(TAG, "driverName::" + driverName);
                    Log.v(TAG, "driverNo::" + driverNo);
                    Log.v(TAG, "cabNo::" + cabNo);

                    // Goes to the eleven-argument overload, which posts notification id 1 and
                    // opens AssignedBookingActivity with all these values.
                    sendNotification(sender, bookingId, bookingMsg, action, pickup, drop, pickupTime, bookingStatus,driverName,driverNo,cabNo);

                } else if (action.equalsIgnoreCase("cancelled")) {

                    String sender = extras.getString(TAG_SENDER);
                    String bookingId = extras.getString(TAG_BOOKING_ID);
                    String bookingMsg = extras.getString(TAG_BOOKING_MSG);

                    Log.v(TAG, "sender::" + sender);
                    Log.v(TAG, "bookingId::" + bookingId);
                    Log.v(TAG, "bookingMsg::" + bookingMsg);

                    // Goes to the four-argument overload, which posts notification id 2 and opens
                    // BookingQueueActivity.
                    sendNotification(sender, bookingId, bookingMsg, action);
                } else if (action.equalsIgnoreCase("autocomplete")) {

                    String autocompletePlace = extras
                            .getString(TAG_AUTOCOMPLETE_PLACE);
                    Log.v(TAG, "autocompletePlace::" + autocompletePlace);

                    // The place is stored only; an action other than the four handled here falls
                    // through and does nothing.
                    dbHandler.insertAutocompletePlace(autocompletePlace);

                } else if (action.equalsIgnoreCase("feedback")) {

                    String sender = extras.getString(TAG_SENDER);
                    String feedbackMsg = extras.getString(TAG_FEEDBACK);

                    Log.v(TAG, "feedbackMsg::" + feedbackMsg);

                    // Goes to the three-argument overload, which posts notification id 3 and opens
                    // CustomerProfileActivity.
                    sendNotification(sender, feedbackMsg, action);

                }
            }
        }

        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    // Put the message into a notification and post it.
    private void sendNotification(String sender, String bookingId, String bookingMsg, String action, String pickup, String drop, String pickupTime, String bookingStatus,String driverName,String driverNo,String cabNo)
    {
        // The notification manager is fetched again on every call and kept in the field.
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Current time cut to its low 32 bits (the value may be negative) and used as the
        // PendingIntent request code, so each notification gets its own PendingIntent instead of
        // one shared entry whose extras FLAG_UPDATE_CURRENT would overwrite.
        int notificationTime = (int) System.currentTimeMillis();
        int notifyId = NOTIFICATION_ID;
        PendingIntent pendingIntent;
        Intent notificationIntent;
        // title is only assigned inside the "assigned" branch; for any other action this overload
        // builds and posts nothing.
        String title = null, contentTitle;

        // This match ignores case, as the dispatch in onHandleIntent does.
        if (action.equalsIgnoreCase("assigned")) {

            // The message text from the payload becomes the notification body, while the fixed
            // name is the title.
            title = Company_Name;

            contentTitle = bookingMsg;
            notificationIntent = new Intent(this,
                    AssignedBookingActivity.class);

            // Every payload field is copied under the same key so the opened activity can show the
            // booking without another lookup.
            notificationIntent.putExtra(TAG_SENDER, sender);
            notificationIntent.putExtra(TAG_BOOKING_ID, bookingId);
            notificationIntent.putExtra(TAG_PICKUP_LOC, pickup);
            notificationIntent.putExtra(TAG_DROP_LOC, drop);
            notificationIntent.putExtra(TAG_PICKUP_TIME, pickupTime);
            notificationIntent.putExtra(TAG_DRIVER_NAME, driverName);
            notificationIntent.putExtra(TAG_DRIVER_NO, driverNo);
            notificationIntent.putExtra(TAG_CAB_NO, cabNo);
            notificationIntent.putExtra(TAG_ACTION, action);
            notificationIntent.putExtra(TAG_BOOKING_FLAG, bookingStatus);

            // Setting the received action on the intent makes it differ, under
            // Intent.filterEquals, from intents built with other actions.
            if (action != null && notificationIntent != null) {
                notificationIntent.setAction(action);
                final String actionGcm = notificationIntent.getAction();
                Log.v(TAG, "actionGcm : " + actionGcm);

            }

            // If the activity is already in the task, the activities above it are cleared and the
            // existing instance gets the intent through onNewIntent instead of a new copy being
            // stacked.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // FLAG_UPDATE_CURRENT replaces the extras of a matching existing PendingIntent, which
            // only happens when the request code above repeats.
            pendingIntent = PendingIntent.getActivity(this, notificationTime,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // This local builder shadows the field of the same name; only the local one is used.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

            // setAutoCancel removes the notification when the user taps it; high priority lets the
            // system present it prominently where that is supported.
            builder.setTicker(title).setWhen(System.currentTimeMillis())
                    .setContentTitle(title).setContentText(contentTitle)
                    .setSmallIcon(R.drawable.app_launcher_icon_2)
                    .setAutoCancel(true).setContentIntent(pendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH);

            // The vibrate pattern alternates off and on durations in milliseconds, starting with
            // off: 0 wait, 300 on, 300 off, 300 on, so two short buzzes.
            long[] ls = new long[4];

            ls[1] = 300;
            ls[2] = 300;
            ls[3] = 300;

            builder.setVibrate(ls); // VibratePatternString
            // The LED blinks white, 1000 ms on and 1000 ms off.
            builder.setLights(Color.WHITE, 1000, 1000);

            // The android.resource URI names the bundled sound by package name and numeric
            // resource id.
            Uri alarmSound = Uri
                    .parse("android.resource://"
                            + getPackageName() + "/"
                            + R.raw.pull);

            builder.setSound(alarmSound);

            Notification assignednotification;

            // From API 17 the BigTextStyle wrapper lets the full message show when the
            // notification is expanded; older builds get the plain single-line form.
            if (Build.VERSION.SDK_INT >= 17) {


                assignednotification = new NotificationCompat.BigTextStyle(
                        builder).bigText(contentTitle)
                        .build();
            } else {
                assignednotification = builder.build();
            }

            // Sets the same auto-cancel flag as the builder call, directly on the built
            // notification.
            assignednotification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Fixed id 1, so a newer assignment replaces an earlier one that is still shown.
            mNotificationManager.notify(notifyId, assignednotification);

        }
    }
    /**
     * Posts notification id 2 with the booking message and the same sound, light and vibration as
     * the assignment notification; tapping it opens BookingQueueActivity with no extras, so only
     * bookingMsg reaches the user.
     */
    private void sendNotification(String sender, String bookingId, String bookingMsg, String action) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code from the low 32 bits of the clock, as in the assignment overload, so
        // PendingIntents from different cancellations do not overwrite one another.
        int notificationTime = (int) System.currentTimeMillis();
        PendingIntent pendingIntent;
        Intent notificationIntent;
        // Fixed id, so a newer cancellation replaces an older one still in the shade.
        int notifyId = 2;
        String title = null, contentTitle;

        // The same text as Company_Name, written out as a literal.
        title = "RENNOFEN.in";

        contentTitle = bookingMsg;
        notificationIntent = new Intent(this,BookingQueueActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        pendingIntent = PendingIntent.getActivity(this, notificationTime,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setTicker(title).setWhen(System.currentTimeMillis())
                .setContentTitle(title).setContentText(contentTitle)
                .setSmallIcon(R.drawable.app_launcher_icon_2)
                .setAutoCancel(true).setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        long[] ls = new long[4];

        ls[1] = 300;
        ls[2] = 300;
        ls[3] = 300;

        builder.setVibrate(ls); // VibratePatternString
        builder.setLights(Color.WHITE, 1000, 1000);

        Uri alarmSound = Uri
                .parse("android.resource://"
                        + getPackageName() + "/"
                        + R.raw.pull);

        builder.setSound(alarmSound);

        Notification notification;

        // Same API 17 split as above: big-text style when available, otherwise the plain build.
        if (Build.VERSION.SDK_INT >= 17) {


            notification = new NotificationCompat.BigTextStyle(
                    builder).bigText(contentTitle)
                    .build();
        } else {
            notification = builder.build();
        }

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posts or replaces notification id 2.
        mNotificationManager.notify(notifyId, notification);

    }
    /**
     * The message becomes the notification text, and tapping it opens CustomerProfileActivity with
     * no extras.
     */
    private void sendNotification(String sender, String message,
                                  String action) {
        mNotificationManager = (NotificationManager) this
                .getSystemService(Context.NOTIFICATION_SERVICE);

        int notificationTime = (int) System.currentTimeMillis();
        PendingIntent pendingIntent;
        Intent notificationIntent;

        // Fixed id 3, so a newer feedback message replaces an older one still shown.
        int notifyId = 3;
        String title = null, contentTitle;


        title = Company_Name;

        contentTitle = message;
        notificationIntent = new Intent(this,
                CustomerProfileActivity.class);

        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code from the clock as in the other overloads; the intent carries no extras to
        // update.
        pendingIntent = PendingIntent.getActivity(this, notificationTime,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setTicker(title).setWhen(System.currentTimeMillis())
                .setContentTitle(title).setContentText(contentTitle)
                .setSmallIcon(R.drawable.app_launcher_icon_2)
                .setAutoCancel(true).setContentIntent(pendingIntent)
                .setPriority(Notification.PRIORITY_HIGH);

        long[] ls = new long[4];

        ls[1] = 300;
        ls[2] = 300;
        ls[3] = 300;

        builder.setVibrate(ls); // VibratePatternString
        builder.setLights(Color.WHITE, 1000, 1000);

        Uri alarmSound = Uri
                .parse("android.resource://"
                        + getPackageName() + "/"
                        + R.raw.pull);

        builder.setSound(alarmSound);

        Notification notification;

        if (Build.VERSION.SDK_INT >= 17) {
            notification = new NotificationCompat.BigTextStyle(
                    builder).bigText(contentTitle).build();
        } else {
            notification = builder.build();
        }

        // Auto-cancel is set on both the builder and the built notification, as in the other
        // overloads.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(notifyId, notification);

    }
}
