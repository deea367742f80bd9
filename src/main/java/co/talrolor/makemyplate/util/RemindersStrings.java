/*
 * Reads the reminder texts for each meal slot from string resources into six public static lists,
 * one per slot from breakfast to night snack. The lists are filled only by the constructor.
 * getInstance builds the instance once, so after its first successful call each list holds one
 * copy of its texts in resource order. Before that call the lists are empty. Every lookup goes
 * through the application context, so that context must be available first.
 */
package co.talrolor.makemyplate.util;

import android.util.Log;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;

import java.util.ArrayList;
import java.util.List;

public class RemindersStrings {
	/**
	 * Stays null until a construction succeeds; after a failure the next getInstance call tries
	 * again.
	 */
	private static RemindersStrings instance = null;
	
	/**
	 * Public and mutable, so any code can read, add to or clear these lists; entries keep
	 * insertion order, which follows the resource numbering.
	 */
	public static List<String> breakfastReminders = new ArrayList<String>();
	public static List<String> snackAMReminders = new ArrayList<String>();	
	public static List<String> lunchReminders = new ArrayList<String>();
	public static List<String> snackPMReminders = new ArrayList<String>();	
	public static List<String> dinnerReminders = new ArrayList<String>();
	public static List<String> nightSnackReminders = new ArrayList<String>();
	
	/**
	 * Returns null when construction throws, so callers must check the result before relying on
	 * the lists being filled.
	 */
	public static RemindersStrings getInstance(){
		if (instance == null){
			try{
				instance = new RemindersStrings();
			}catch (Exception e){
				// The exception is logged, not rethrown. Lists are filled in place, so a failure
				// partway leaves the earlier lists filled, and a retry appends those texts a
				// second time.
				Log.e("RemindersStrings", "Error: we have an exception "+e.getMessage());
			    e.printStackTrace();
			}
		}
		return instance;
	}
	/**
	 * Package-private. Each construction appends every text again, so building it a second time
	 * doubles every list.
	 */
	RemindersStrings(){
		// Breakfast gets ten entries: index 0 is reminder 1 and index 9 is reminder 10.
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_2_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_3_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_4_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_5_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_6_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_7_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_8_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_9_breakfast));
		breakfastReminders.add(MyApp.getAppContext().getString(R.string.reminder_10_breakfast));
		
		// Eleven entries for the morning snack, indexes 0 to 10.
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_2_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_3_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_4_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_5_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_6_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_7_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_8_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_9_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_10_snackAM));
		snackAMReminders.add(MyApp.getAppContext().getString(R.string.reminder_11_snackAM));		
		
		// Eleven entries for lunch, indexes 0 to 10.
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_2_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_3_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_4_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_5_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_6_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_7_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_8_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_9_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_10_lunch));
		lunchReminders.add(MyApp.getAppContext().getString(R.string.reminder_11_lunch));		
		
		
		// Ten entries for the afternoon snack, indexes 0 to 9.
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_2_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_3_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_4_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_5_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_6_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_7_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_8_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_9_snackPM));
		snackPMReminders.add(MyApp.getAppContext().getString(R.string.reminder_10_snackPM));		
		

		
		// Eleven entries for dinner, indexes 0 to 10.
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_2_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_3_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_4_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_5_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_6_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_7_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_8_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_9_dinner));
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_10_dinner));	
		dinnerReminders.add(MyApp.getAppContext().getString(R.string.reminder_11_dinner));				
		
		// Three entries, each read from the same reminder_1_night_snack resource, so indexes 0 to
		// 2 all give the same text.
		nightSnackReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_night_snack));		
		nightSnackReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_night_snack));
		nightSnackReminders.add(MyApp.getAppContext().getString(R.string.reminder_1_night_snack));		

		
	}
	
	
}
