package co.talrolor.makemyplate.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.talrolor.makemyplate.manager.RemindersManager;

/**
 * Alarms do not survive a reboot: this sets the meal reminders again from the stored settings.
 */
public class BootCompletedBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            RemindersManager.getInstance().setAllAlarmsAfterReboot(context);
        }
    }
}
