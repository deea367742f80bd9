/*
 * Handles an alarm broadcast by posting a sound-enabled notification that opens the splash screen
 * on its daily view. A partial wake lock is held for the whole handler. The notification title
 * comes from an intent extra, and the notification id comes from the intent's action string.
 */
package co.talrolor.makemyplate.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.SplashscreenActivity;
import co.talrolor.makemyplate.util.Util;

import com.database.logging.LoggerConfig;

public class AlarmManagerBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running until the notification is posted. The
        // finally block releases it even if a step throws.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MMP_ALARM");
        try {
            wl.acquire();

            String notificationTitle;
            if (intent.getExtras() != null) {
                // If the intent has extras but no title extra, the title is null rather than
                // "Reminder".
                notificationTitle = intent.getStringExtra("co.talrolor.makemyplate.notification_title");
            } else {
                notificationTitle = "Reminder";
            }
            LoggerConfig.log("AlarmManagerBroadcastReceiver", "notificationTitle: " + notificationTitle);
            // The action must be a decimal integer, or parseInt throws NumberFormatException. That
            // number becomes the notification id, so alarms with the same action replace each
            // other's notification. A missing action uses id 0.
            int action = intent.getAction() != null ? Integer.parseInt(intent.getAction()) : 0;
            LoggerConfig.log("AlarmManagerBroadcastReceiver", "action: " + action);

            Intent resultIntent = new Intent(context, SplashscreenActivity.class);
            resultIntent.putExtra("co.talrolor.makemyplate.screen_to_open", "Daily");

            // Request code 0 with no flags means every alarm shares one PendingIntent for this
            // activity intent.
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

            int version = Build.VERSION.SDK_INT;
            int iconId;
            // From Lollipop on, a separate drawable is used as the small icon; older releases use
            // the launcher icon.
            if (version >= Build.VERSION_CODES.LOLLIPOP) {
                iconId = R.drawable.logo_chat;
            } else {
                iconId = R.drawable.ic_launcher;
            }
            final String langCode = "en";
            // The language is set before getString reads the content text below.
            Util.setLanguage(context, langCode);

            NotificationCompat.Builder mNotifyBuilder =
                    new NotificationCompat.Builder(context)
                            .setContentTitle(notificationTitle)
                            .setContentText(context.getString(R.string.ClickToSeeMeal))
                            .setAutoCancel(true)
                            .setSmallIcon(iconId);

            // Set the intent that will fire when the user taps the notification.
            mNotifyBuilder.setContentIntent(resultPendingIntent);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mNotifyBuilder.setSound(soundUri);

            NotificationManager notificationManger =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Issue the notification.
            notificationManger.notify(action, mNotifyBuilder.build());
        } finally {
            wl.release();
        }
    }
}
