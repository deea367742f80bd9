/*
 * Schedules weekly meal reminders with the Android AlarmManager and keeps their on/off state in
 * shared preferences as REMINDERS_SET, alarm_day_N and alarm_meal_N. setAllAlarms, removeAllAlarms
 * and setAllAlarmsAfterReboot update or read those flags and then call setDayAlarm for each day
 * from 1 to 7. setDayAlarm gives each meal slot the code dayNr * 10 + slot and then schedules it
 * through setAlarm or cancels it through cancelAlarm. Both build the same intent for a given code,
 * and that is how a cancel finds the alarm that was set.
 */
package co.talrolor.makemyplate.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import co.talrolor.makemyplate.helpers.AlarmManagerBroadcastReceiver;
import co.talrolor.makemyplate.util.RemindersStrings;
import co.talrolor.makemyplate.util.Util;

import java.util.Calendar;
import java.util.Collections;
import java.util.Random;

/***
 * 
 * This Class registers the predefined alarms.
 * 
 * 
 */
public class RemindersManager {
	
	/**
	 * Created lazily by getInstance; stays null if construction throws.
	 */
	private static RemindersManager	instance;
	/**
	 * One week in milliseconds, 604,800,000, used as every alarm's repeat interval; it fits in an
	 * int.
	 */
	private static int			 			weekMilliseconds	  = 7 * 24 * 60 * 60 * 1000;
	
	/**
	 * Singleton pattern implementation.
	 */
	public static RemindersManager getInstance () {
		
		// If construction throws, the error is logged, null is returned, and the next call tries
		// again.
		if (instance == null) {
			
			try {
				
				instance = new RemindersManager();
			}
			catch (Exception ex) {
				
				Log.e("RemindersManager", "Error: we have an exception " + ex.getMessage ());
				ex.printStackTrace ();
			}
		}
		
		return instance;
	}
	
	/***
	 * 
	 * Sets up a weekly repeating alarm based on the parameters passed
	 * and returns a description of it.
	 * 
	 * @param context
	 * @param alarmReceiverCodeOffset
	 * @param dayNr
	 * @param hour
	 * @param minute
	 * @param text
	 */
	private String setAlarm (Context context, int alarmReceiverCodeOffset, int dayNr, int hour, int minute, String text) {
		
		// get a reference to the AlarmManager
		AlarmManager alarmManager = (AlarmManager) context.getSystemService (Context.ALARM_SERVICE);
		
		// create intent that the AlarmManager will fire
		Intent alarmIntent = new Intent (context, AlarmManagerBroadcastReceiver.class);
		// Intent matching ignores extras but compares data and action, so putting the code in both
		// keeps one PendingIntent per code even though every request code is 0.
		alarmIntent.setData (Uri.parse ("custom://" + alarmReceiverCodeOffset));
		alarmIntent.setAction (String.valueOf (alarmReceiverCodeOffset));
		
		alarmIntent.putExtra ("co.talrolor.makemyplate.notification_title", text);
		alarmIntent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		// FLAG_UPDATE_CURRENT reuses the existing PendingIntent for this code and replaces its
		// extras, so the newly picked reminder text takes over.
		PendingIntent pendingIntent = PendingIntent.getBroadcast (context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// set the alarm to fire at the specific hour for the dayNr
		Calendar startTime = Calendar.getInstance ();
		startTime.setTimeInMillis (System.currentTimeMillis ());
		
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, and dayNr uses the same scale.
		// Example: on Tuesday (3), dayNr 1 gives -2, which wraps to 5 and lands on Sunday.
		int daysAhead = dayNr - startTime.get (Calendar.DAY_OF_WEEK);
		
		if (daysAhead < 0) {
			
			daysAhead += 7;
		}
		
		startTime.add (Calendar.DATE, daysAhead);
		startTime.set (Calendar.HOUR_OF_DAY, hour);
		startTime.set (Calendar.MINUTE, minute);
		startTime.set (Calendar.SECOND, 0);
		
		Calendar now = Calendar.getInstance ();
		
		// Because daysAhead is 0 to 6, startTime can only be in the past when it falls on today. For
		// example, 8:00 asked for at 9:30 moves to next week.
		if (startTime.before (Calendar.getInstance ())) {
			
			if (startTime.get (Calendar.DAY_OF_WEEK) == now.get (Calendar.DAY_OF_WEEK)) {
				
				startTime.add (Calendar.DATE, 7);
			}
		}
		
		// RTC_WAKEUP: wall-clock time that wakes the device, repeating every week.
		alarmManager.setRepeating (AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis (), RemindersManager.weekMilliseconds, pendingIntent);
		
		// Describes the alarm for the caller: its code, its first trigger time and its text,
		// ending in a newline.
		String message = "Code: " + alarmReceiverCodeOffset + " Alarm at: " + startTime.getTime () + " text: " + text + "\n";
		Log.d ("Alarm", message);
		return message;
	}
	
	/**
	 * Cancels a specific alarm
	 * 
	 * @param context
	 * @param alarmReceiverCodeOffset
	 */
	public void cancelAlarm (Context context, int alarmReceiverCodeOffset) {
		
		// Must match setAlarm's intent in target class, data and action, or the lookup finds a
		// different PendingIntent and the alarm is not canceled.
		Intent alarmIntent = new Intent (context, AlarmManagerBroadcastReceiver.class);
		alarmIntent.setData (Uri.parse ("custom://" + alarmReceiverCodeOffset));
		alarmIntent.setAction (String.valueOf (alarmReceiverCodeOffset));
		
		PendingIntent pendingIntent = PendingIntent.getBroadcast (context, 0, alarmIntent, 0);
		
		AlarmManager alarmManager = (AlarmManager) context.getSystemService (Context.ALARM_SERVICE);
		alarmManager.cancel (pendingIntent);
		
		Log.d ("Alarm", "Canceled code: " + alarmReceiverCodeOffset);
	}
	
	/**
	 * Sets again all alarms that were set (in preferences), e.g. after a reboot.
	 * 
	 * @param context
	 */
	public void setAllAlarmsAfterReboot (Context context) {
		
		SharedPreferences sharedPrefs = Util.getSharedPreferences ();
		
		// Does nothing unless setAllAlarms has enabled reminders.
		if (sharedPrefs.getBoolean ("REMINDERS_SET", false)) {
			
			for (int i = 1; i < 8; i++) {
				
				Log.d ("Alarm", "Reboot Set alarm_day_" + i + " = " + sharedPrefs.getBoolean ("alarm_day_" + i, true));
				
				for (int j = 1; j < 5; j++) {
					
					Log.d ("Alarm", "Reboot Set alarm_meal_" + j + " = " + sharedPrefs.getBoolean ("alarm_meal_" + j, true));
				}
				
				// Day flags default to true when absent. The four meal flags are global and are
				// read again for each day, so a meal switched off is off on every day.
				if (sharedPrefs.getBoolean ("alarm_day_" + i, true)){
					
					setDayAlarm (context, i, sharedPrefs.getBoolean ("alarm_meal_1", true), sharedPrefs.getBoolean ("alarm_meal_2", true), sharedPrefs.getBoolean ("alarm_meal_3", true), sharedPrefs.getBoolean ("alarm_meal_4", true));
				}
				else {
					
					// A day that is switched off gets its meal alarms canceled.
					setDayAlarm (context, i, false, false, false, false);
				}
			}
		}
	}
	
	/**
	 * Enables all reminders in preferences and sets the alarms for every day,
	 * unless reminders are already set.
	 * 
	 * @param context
	 */
	public void setAllAlarms (Context context) {
		
		SharedPreferences sharedPrefs = Util.getSharedPreferences ();
		
		// Runs only once; after REMINDERS_SET is true, later calls change nothing.
		if (!sharedPrefs.getBoolean ("REMINDERS_SET", false)) {
			
			SharedPreferences.Editor prefsEditor = sharedPrefs.edit ();
			
			prefsEditor.putBoolean ("REMINDERS_SET", true);
			
			for (int i = 1; i < 8; i++) {
				
				prefsEditor.putBoolean ("alarm_day_" + i, true);
				Log.d ("Alarm", "Set alarm_day_" + i);
			}
			
			for (int i = 1; i < 5; i++) {
				
				prefsEditor.putBoolean ("alarm_meal_" + i, true);
				Log.d ("Alarm", "Set alarm_meal_" + i);
			}
			
			// Applied before the setDayAlarm calls because setDayAlarm does nothing unless it
			// reads REMINDERS_SET as true.
			prefsEditor.apply ();
			
			setDayAlarm (context, 1, true, true, true, true);
			setDayAlarm (context, 2, true, true, true, true);
			setDayAlarm (context, 3, true, true, true, true);
			setDayAlarm (context, 4, true, true, true, true);
			setDayAlarm (context, 5, true, true, true, true);
			setDayAlarm (context, 6, true, true, true, true);
			setDayAlarm (context, 7, true, true, true, true);
		}
	}
	
	/**
	 * Disables all reminders in preferences and cancels all alarms.
	 * 
	 * @param context
	 */
	public void removeAllAlarms (Context context) {
		
		SharedPreferences sharedPrefs = Util.getSharedPreferences ();
		SharedPreferences.Editor prefsEditor = sharedPrefs.edit ();
		
		prefsEditor.putBoolean ("tips_and_motivation", true);
		prefsEditor.putBoolean ("REMINDERS_SET", false);
		
		for (int i = 1; i < 8; i++) {
			
			prefsEditor.putBoolean ("alarm_day_" + i, false);
			Log.d ("Alarm", "Remove alarm_day_" + i);
		}
		
		for (int i = 1; i < 5; i++) {
			
			prefsEditor.putBoolean ("alarm_meal_" + i, false);
			Log.d ("Alarm", "Remove alarm_meal_" + i);
		}
		
		setDayAlarm (context, 1, false, false, false, false);
		setDayAlarm (context, 2, false, false, false, false);
		setDayAlarm (context, 3, false, false, false, false);
		setDayAlarm (context, 4, false, false, false, false);
		setDayAlarm (context, 5, false, false, false, false);
		setDayAlarm (context, 6, false, false, false, false);
		setDayAlarm (context, 7, false, false, false, false);
		// Must stay after the setDayAlarm calls: until apply(), REMINDERS_SET still reads its old
		// value, and setDayAlarm cancels only when that value is true. If reminders were never
		// set, nothing is canceled.
		prefsEditor.apply ();
	}
	
	/**
	 * Schedules or cancels each meal slot for one day (1 = Sunday) under code dayNr * 10 + slot.
	 * For day 3 these are 31 at 8:00, 32 at 10:00, 33 at 12:00, 34 at 15:00, 35 at 18:00 and 36 at
	 * 21:00. Does nothing while REMINDERS_SET is false.
	 */
	public void setDayAlarm (Context context, int dayNr, boolean breakfast, boolean snackAM, boolean lunch, boolean dinner) {
		
		SharedPreferences sharedPrefs = Util.getSharedPreferences ();
		
		if (sharedPrefs.getBoolean ("REMINDERS_SET", false)) {
			
			RemindersStrings.getInstance ();
			
			StringBuilder alarms = new StringBuilder ();
			
			// alarm codes are dayNr * 10 + meal index
			if (breakfast) {
				
				// Shuffling the shared list in place and taking element 0 picks a random text; an
				// empty list makes get(0) throw.
				Collections.shuffle (RemindersStrings.breakfastReminders, new Random ());
				alarms.append (setAlarm (context, dayNr * 10 + 1, dayNr, 8, 0, RemindersStrings.breakfastReminders.get (0)));
			}
			else {
				
				cancelAlarm (context, dayNr * 10 + 1);
			}
			
			if (snackAM) {
				
				Collections.shuffle (RemindersStrings.snackAMReminders, new Random ());
				alarms.append (setAlarm (context, dayNr * 10 + 2, dayNr, 10, 0, RemindersStrings.snackAMReminders.get (0)));
			}
			else {
				
				cancelAlarm (context, dayNr * 10 + 2);
			}
			
			if (lunch) {
				
				Collections.shuffle (RemindersStrings.lunchReminders, new Random ());
				alarms.append (setAlarm (context, dayNr * 10 + 3, dayNr, 12, 0, RemindersStrings.lunchReminders.get (0)));
			}
			else {
				
				cancelAlarm (context, dayNr * 10 + 3);
			}
			// Slot 4 is handled only when Util.is4321() is false, and it follows the snackAM
			// switch. When skipped, any alarm already set under this code is left as it is.
			if (!Util.is4321 ())
			{	
				if (snackAM) {
					
					Collections.shuffle (RemindersStrings.snackPMReminders, new Random ());
					alarms.append (setAlarm (context, dayNr * 10 + 4, dayNr, 15, 0, RemindersStrings.snackPMReminders.get (0)));
				}
				else {
					
					cancelAlarm (context, dayNr * 10 + 4);
				}
			}
			
			if (dinner) {
				
				Collections.shuffle (RemindersStrings.dinnerReminders, new Random ());
				alarms.append (setAlarm (context, dayNr * 10 + 5, dayNr, 18, 0, RemindersStrings.dinnerReminders.get (0)));
			}
			else {
				
				cancelAlarm (context, dayNr * 10 + 5);
			}
			
			// Slot 6 is handled only for more than five meals a day and also follows snackAM. If
			// no night snack texts are loaded, nothing is scheduled for it.
			if (EntityManager.getInstance ().getMealsPerDay () > 5 ) {
				if (snackAM) {
					
					if (RemindersStrings.nightSnackReminders != null) {
						
						Collections.shuffle (RemindersStrings.nightSnackReminders, new Random ());
						alarms.append (setAlarm (context, dayNr * 10 + 6, dayNr, 21, 0, RemindersStrings.nightSnackReminders.get (0)));
					}
				}
				else {
					
					cancelAlarm (context, dayNr * 10 + 6);
				}
			}
		}
	}
	
}
