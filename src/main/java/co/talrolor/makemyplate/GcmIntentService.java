package co.talrolor.makemyplate;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import co.talrolor.makemyplate.util.Util;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.Calendar;

/**
 * Service responsible for handling GCM messages. This class is invoked by
 * GcmBroadcastReceiver on the Android system.
 */
public class GcmIntentService extends IntentService {

    /**
     * Kept for sendNotification, which shows the messageText extra, else the msg argument.
     */
    private Bundle mExtras;
    private static final String TAG = "PubnubGcm";
    public static final int NOTIFICATION_ID = 1;
    private NotificationManager mNotificationManager;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        mExtras = extras;
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = null;
        if(intent != null) {
            messageType = gcm.getMessageType(intent);
        }

        if (extras != null && !extras.isEmpty()) { // has effect of unparcelling
            // Bundle
            if (extras.containsKey("receiver") && "intercom_sdk".equals(extras.getString("receiver"))) {
                // this is a notification for the Intercom SDK, not from us.
                Log.d("Intercom receiver", "Do not show our push notification");
            } else {
                // Messages that carry a channel produce no notification. Only channel-less
                // messages reach the type checks.
                String channel = (String)extras.get("channel");
                if (TextUtils.isEmpty(channel)) {
                    /**
                     * Filter messages based on message type. Since it is likely that GCM will be
                     * extended in the future with new message types, just ignore any message types you're
                     * not interested in, or that you don't recognize.
                     * */
                    if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                        sendNotification("Send error: " + extras.toString());
                    } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                        sendNotification("Deleted messages on server: " + extras.toString());
                        // If it's a regular GCM message, do some work.
                    } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                        Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
                        // Post notification of received message.
                        sendNotification(extras.toString());
                        Log.i(TAG, "Received: " + extras.toString());
                    }

                }
            }
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        if(intent != null) {
            // This runs for every intent, including Intercom and channel messages, so the wake
            // lock is always released.
            GcmBroadcastReceiver.completeWakefulIntent(intent);
        }
    }

    // Posts a chat notification built from the received extras.
    private void sendNotification(String msg) {
        // The mute setting suppresses every notification.
        if (Util.getSharedPreferences().getBoolean("MUTE_PUSH", false)) {
            return;
        }

        boolean wentToSleep = Util.getSharedPreferences().getBoolean("WENT_TO_SLEEP", false);
        // A notification is posted only when the app is not in the foreground: no lifecycle state,
        // destroyed from the dashboard, in background, or asleep.
        if (TextUtils.isEmpty(MyApp.stateOfLifeCycle)
                        || (MyApp.stateOfLifeCycle.equals("Destroy") && MyApp.lastActivity.equals("DashboardActivity"))
                        || MyApp.wasInBackground || wentToSleep) {
            mNotificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);

            Intent intent = new Intent(this, SplashscreenActivity.class);
            intent.setAction("Dummy");
            // set key "co.talrolor.makemyplate.screen_to_open" with value "Chat" in extras of intent
            intent.putExtra("co.talrolor.makemyplate.screen_to_open", "Chat");
            intent.putExtras(mExtras);

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras for each new message.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            String messageText = mExtras.getString("messageText", msg);
            String community = mExtras.getString("community");
            if (TextUtils.isEmpty(community)) {
            }

            Uri sound = Uri.parse("android.resource://" + MyApp.getAppContext().getPackageName() + "/" + R.raw.bing);
            // Android reads the pattern as wait, vibrate, wait, vibrate: 0 ms, 100 ms, 0 ms, 100
            // ms.
            long[] vibrate = new long[] { 0, 100, 0, 100 };

            int mIconNotif = R.drawable.ic_launcher;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mIconNotif = R.drawable.logo_chat;
            }

            NotificationCompat.Builder mBuilder;
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

            // sound and vibration only between 7:00 and 23:00
            if (hour < 23 && hour >= 7) {
                // Hours 7 to 22 play sound and vibration. At 22:59 it sounds, while at 23:00 and
                // until 06:59 it is silent.
                mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(mIconNotif).setContentTitle("MakeMyPlate")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                        .setContentText(messageText).setAutoCancel(true).setSound(sound).setVibrate(vibrate);

                mBuilder.setContentIntent(pendingIntent);

            } else {
                mBuilder = new NotificationCompat.Builder(this)
                        .setSmallIcon(mIconNotif).setContentTitle("MakeMyPlate")
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageText))
                        .setContentText(messageText).setAutoCancel(true);

                mBuilder.setContentIntent(pendingIntent);
            }

            // A fixed id means each new message replaces the previous notification instead of
            // stacking.
            mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
        }
    }
}
