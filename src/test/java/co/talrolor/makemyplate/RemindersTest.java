/*
 * Schedules a started plan's meal reminders through the dashboard and reads them from
 * Robolectric's AlarmManager shadow, keyed by the numeric action of each alarm's saved intent. It
 * then fires Monday's lunch alarm and checks the notification and the Splashscreen intent it
 * opens. Last, it unticks Sunday and then breakfast in the settings screen, checking the codes
 * left after each change.
 */
package co.talrolor.makemyplate;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Switch;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TreeMap;

import co.talrolor.makemyplate.util.RemindersStrings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Meal reminders of a started plan, the notification they raise, and the settings switches. */
public class RemindersTest extends AppTest {
    /** The scheduled reminders by code (day of week * 10 + meal slot). */
    private static TreeMap<Integer, ShadowAlarmManager.ScheduledAlarm> reminders() {
        // Each alarm's PendingIntent carries an Intent whose action is its code as a decimal
        // string; Integer.valueOf throws on any other action.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // A TreeMap keeps the codes ascending, so keySet compares in order with codes(). Two
        // alarms with one code would leave only the later one.
        TreeMap<Integer, ShadowAlarmManager.ScheduledAlarm> byCode = new TreeMap<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            byCode.put(Integer.valueOf(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction()), alarm);
        }
        return byCode;
    }

    /**
     * Builds codes day * 10 + slot for days fromDay to 7, and within each day slots fromSlot to 5,
     * so fromSlot limits every day. For example, codes(2, 2) gives 22 to 25, 32 to 35, and so on
     * up to 72 to 75: 24 codes.
     */
    private static List<Integer> codes(int fromDay, int fromSlot) {
        List<Integer> codes = new ArrayList<>();
        for (int day = fromDay; day <= 7; day++) {
            for (int slot = fromSlot; slot <= 5; slot++) {
                codes.add(day * 10 + slot);
            }
        }
        return codes;
    }

    @Test
    public void remindersFireAndFollowTheSwitches() throws Exception {
        DailyScreen.planChosen(74, 87, "FREE");
        DailyScreen.planStarted(74);
        launch(DashboardActivity.class, new Intent());
        // Every day: 8:00, 10:00, 12:00, 15:00 and 18:00, weekly.
        assertEquals(codes(1, 1), new ArrayList<>(reminders().keySet()));
        // Code 23 is day 2, slot 3: Calendar numbers Monday as 2, and slot 3 is the 12:00
        // reminder.
        ShadowAlarmManager.ScheduledAlarm mondayLunch = reminders().get(23);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(mondayLunch.getTriggerAtMs());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY * 7, mondayLunch.getIntervalMs());

        // Sending the PendingIntent runs the reminder; idle(0) drains what it posted before the
        // notification is read.
        mondayLunch.operation.send();
        idle(0);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the same code, 23.
        Notification notification = Shadows.shadowOf(notifications).getNotification(23);
        ShadowNotification shown = Shadows.shadowOf(notification);
        assertTrue(RemindersStrings.lunchReminders.contains(shown.getContentTitle().toString()));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ClickToSeeMeal), shown.getContentText());
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashscreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Daily", tap.getStringExtra("co.talrolor.makemyplate.screen_to_open"));

        SettingsActivity settings = launch(SettingsActivity.class, new Intent());
        CheckBox sunday = settings.findViewById(R.id.checkBoxSun);
        Switch breakfast = settings.findViewById(R.id.switchBreakfast);
        assertTrue(sunday.isChecked() && breakfast.isChecked());
        sunday.performClick();
        // Unticking Sunday (Calendar day 1) drops codes 11 to 15, leaving codes(2, 1).
        assertEquals(codes(2, 1), new ArrayList<>(reminders().keySet()));
        // A meal switch brought back the reminders of the unticked Sunday.
        breakfast.performClick();
        assertEquals(codes(2, 2), new ArrayList<>(reminders().keySet()));
    }
}
