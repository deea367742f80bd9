/*
 * Settings screen: the activity adds SettingsFragment, applies the branded action-bar icon and
 * sets up a navigation drawer. The first drawer selection callback is ignored and later ones go to
 * Util.doDrawerAction. The fragment styles the privacy, terms and reminder labels and appends
 * reminder times to the meal labels; in 4321 mode it renames the meals to Meal1 to Meal4. It
 * restores the weekday checkboxes, meal switches and tips switch from shared-preference keys and
 * attaches click listeners for later changes. The day keys alarm_day_1 to alarm_day_7 map Sunday
 * to Saturday, and alarm_meal_1 to alarm_meal_4 map breakfast, snacks, lunch and dinner.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import co.talrolor.makemyplate.fragment.NavigationDrawerFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

public class SettingsActivity extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks{
	private BusinessOwnerStyle mBusinessOwnerStyle;

	/**
	 * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
	 */
	private NavigationDrawerFragment mNavigationDrawerFragment;
	private static final String SCREEN_NAME = "Settings Screen";
	/**
	 * Only the first call to onNavigationDrawerItemSelected is swallowed; every later call
	 * triggers a drawer action.
	 */
	private boolean mIsFirstTimeDrawer = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Util.runTracker(getApplication(), SCREEN_NAME);

		setContentView(R.layout.activity_settings);

		// Skipped after recreation because the fragment manager restores the existing fragment.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction()
			.add(R.id.container, new SettingsFragment()).commit();
		}
		
		//Setting the title of the actionbar, which behaves as the toolbar.
		mBusinessOwnerStyle = EntityManager.getInstance().getBusinessOwnerStyle(this);
		getActionBar().setTitle("");
		Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
		
		// The drawer fragment comes from the layout, so setContentView must run before this
		// lookup.
		mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.navigation_drawer_settings);
		// Set up the drawer.
		mNavigationDrawerFragment.setUp(R.id.navigation_drawer_settings,(DrawerLayout) findViewById(R.id.drawer_layout),1);
	}

	@Override
	public void onNavigationDrawerItemSelected(int position) {
		if (mIsFirstTimeDrawer){
			mIsFirstTimeDrawer = false;
		} else {
			Util.doDrawerAction(position, SettingsActivity.this, 2);
		}
	}

	@Override  
	protected void onStart() {  
		super.onStart();

		if (MyApp.wasInBackground) {
			// Analytics!
			Mixpanel.trackEventNew("App open", "Screen name", SCREEN_NAME);  
			MyApp.wasInBackground = false;
		}
	}  

	
	@Override  
	protected void onStop(){
		super.onStop();
	}
	
	/**
	 * Static with a public no-argument constructor so the framework can re-instantiate it on its
	 * own.
	 */
	public static class SettingsFragment extends Fragment {
		/**
		 * Starts at 0 for each fragment instance and is reachable from helper classes in the
		 * package.
		 */
		protected int mHiddenCounter = 0;

		private TextView mTextViewMealReminderDays;
		private CheckBox mCheckBoxSun,mCheckBoxMon,mCheckBoxTue,mCheckBoxWed,mCheckBoxThu,mCheckBoxFri,mCheckBoxSat;
		private TextView mTextViewBreakfast, mTextViewSnacks;
		private TextView mTextViewLunch, mTextViewDinner;
		private TextView mTextViewNotifications;
		
		Switch mSwitchBreakfast, mSwitchSnacks, mSwitchLunch, mSwitchDinner, mSwitchTipsAndMotivation;
		

		public SettingsFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View rootView = inflater.inflate(R.layout.fragment_settings,container, false);

			// Privacy policy text
			TextView textViewPrivacy = (TextView) rootView.findViewById(R.id.textViewPrivacy);
			textViewPrivacy.setTypeface(Constants.TFRobotoRegular);
			textViewPrivacy.setTextSize(14.0F);
			ImageView imageButtonPrivacy = (ImageView) rootView.findViewById(R.id.imageButtonPrivacy);
			imageButtonPrivacy.setOnClickListener(new PrivacyLinkClickListener(this));
			RelativeLayout privacyRow = (RelativeLayout) rootView.findViewById(R.id.relative2);
			privacyRow.setOnClickListener(new PrivacyPageClickListener(this));
			
			
			// terms of use text
			TextView textViewTermsOfUse = (TextView) rootView.findViewById(R.id.textViewTermsOfUse);
			textViewTermsOfUse.setTypeface(Constants.TFRobotoRegular);
			textViewTermsOfUse.setTextSize(14.0F);
			ImageView imageButtonTermsOfUse = (ImageView) rootView.findViewById(R.id.imageButtonTermsOfUse);
			imageButtonTermsOfUse.setOnClickListener(new TermsLinkClickListener(this));
			RelativeLayout termsRow = (RelativeLayout) rootView.findViewById(R.id.relative1);
			termsRow.setOnClickListener(new TermsPageClickListener(this));
			
			
			ImageView hiddenSettings = (ImageView)rootView.findViewById(R.id.hiddenSettings);
			hiddenSettings.setOnClickListener(new HiddenCounterClickListener(this));
			
			
			//Notifications styling
			setStyle(rootView, R.id.textViewNotification, mTextViewNotifications, "");
			setStyle(rootView, R.id.textViewBreakfast, mTextViewBreakfast, " (8:00)");
			// Snack times default to two; 4321 mode shows one, and more than five meals a day
			// overrides both; e.g. six meals in 4321 mode gives " (10:00, 15:00, 21:00)".
			String mealString = (Util.is4321() ? " (10:00)" : " (10:00, 15:00)");
			mealString = (EntityManager.getInstance().getMealsPerDay() > 5 ? " (10:00, 15:00, 21:00)" : mealString);
			setStyle(rootView, R.id.textViewSnacks, mTextViewSnacks, mealString);
			setStyle(rootView, R.id.textViewLunch, mTextViewLunch, " (12:00)");
			setStyle(rootView, R.id.textViewDinner, mTextViewDinner, " (18:00)");
			
			setStyle(rootView, R.id.textViewMealReminderDays, mTextViewMealReminderDays, "");
			
			final SharedPreferences sharedPref = Util.getSharedPreferences();
			
			//checkbox
			boolean isAlarmDay1 = sharedPref.getBoolean("alarm_day_1", false);
			setStyleAndClick(rootView, R.id.checkBoxSun, mCheckBoxSun, isAlarmDay1);
			
			boolean isAlarmDay2 = sharedPref.getBoolean("alarm_day_2", false);
			setStyleAndClick(rootView, R.id.checkBoxMon, mCheckBoxMon, isAlarmDay2);
			
			boolean isAlarmDay3 = sharedPref.getBoolean("alarm_day_3", false);
			setStyleAndClick(rootView, R.id.checkBoxTue, mCheckBoxTue, isAlarmDay3);
			
			boolean isAlarmDay4 = sharedPref.getBoolean("alarm_day_4", false);
			setStyleAndClick(rootView, R.id.checkBoxWed, mCheckBoxWed, isAlarmDay4);
			
			boolean isAlarmDay5 = sharedPref.getBoolean("alarm_day_5", false);
			setStyleAndClick(rootView, R.id.checkBoxThu, mCheckBoxThu, isAlarmDay5);
			
			boolean isAlarmDay6 = sharedPref.getBoolean("alarm_day_6", false);
			setStyleAndClick(rootView, R.id.checkBoxFri, mCheckBoxFri, isAlarmDay6);
			
			boolean isAlarmDay7 = sharedPref.getBoolean("alarm_day_7", false);
			setStyleAndClick(rootView, R.id.checkBoxSat, mCheckBoxSat, isAlarmDay7);
			
			// Tips & Motivation toggle
			mSwitchTipsAndMotivation = (Switch) rootView.findViewById(R.id.switchTipsAndMotivation);
			// Tips and motivation defaults to on, unlike the alarms.
			boolean isTipsMotivationChecked = sharedPref.getBoolean("tips_and_motivation", true);
			mSwitchTipsAndMotivation.setChecked(isTipsMotivationChecked);
			mSwitchTipsAndMotivation.setOnClickListener(new SettingsTipsClickListener(this));
			
			// Meal time toggles
			mSwitchBreakfast = (Switch) rootView.findViewById(R.id.switchBreakfast);
			mSwitchSnacks = (Switch) rootView.findViewById(R.id.switchSnacks);
			mSwitchLunch = (Switch) rootView.findViewById(R.id.switchLunch);
			mSwitchDinner = (Switch) rootView.findViewById(R.id.switchDinner);

			// The four meal keys follow the order breakfast, snacks, lunch, dinner.
			boolean isAlarmMeal1 = sharedPref.getBoolean("alarm_meal_1", false);
			setStyleAndClick(rootView, mSwitchBreakfast, isAlarmMeal1);
			
			boolean isAlarmMeal2 = sharedPref.getBoolean("alarm_meal_2", false);
			setStyleAndClick(rootView, mSwitchSnacks, isAlarmMeal2);
			
			boolean isAlarmMeal3 = sharedPref.getBoolean("alarm_meal_3", false);
			setStyleAndClick(rootView, mSwitchLunch, isAlarmMeal3);
			
			boolean isAlarmMeal4 = sharedPref.getBoolean("alarm_meal_4", false);
			setStyleAndClick(rootView, mSwitchDinner, isAlarmMeal4);

			return rootView;
		}

		
		/**
		 * The label is looked up by id; the passed TextView is not used.
		 */
		private void setStyle(View rootView, int textViewId, TextView textView, String finalString){
			TextView label = (TextView) rootView.findViewById(textViewId);
			label.setTypeface(Constants.TFRobotoRegular);
			label.setTextSize(14.0F);
			
			// The rename compares the label's full text with the meal string resources, so it must
			// happen before the time suffix is appended. A label matching none of them keeps its
			// text and only gets the suffix.
			if (Util.is4321()){
				if (label.getText().equals(getString(R.string.Breakfast))){
					label.setText(getString(R.string.Meal1));
				} else if (label.getText().equals(getString(R.string.Snacks))){
					label.setText(getString(R.string.Meal2));
				} else if (label.getText().equals(getString(R.string.Lunch))){
					label.setText(getString(R.string.Meal3));
				} else if (label.getText().equals(getString(R.string.Dinner))){
					label.setText(getString(R.string.Meal4));
				}
			}
			label.setText(label.getText() + finalString);
		}
		
		/**
		 * Each day checkbox shares the single listener mClickListener.
		 */
		private void setStyleAndClick(View rootView, int viewId, CheckBox view, boolean isAlarmDayX){
			CheckBox checkBox = (CheckBox) rootView.findViewById(viewId);
			checkBox.setTypeface(Constants.TFRobotoRegular);
			checkBox.setTextSize(14.0F);
			checkBox.setOnClickListener(mClickListener);
			// The checked state is set programmatically, which does not fire the click listener,
			// so restoring saved state triggers no write-back.
			checkBox.setChecked(isAlarmDayX);
		}
		
		/**
		 * The overload for switches already found by the caller only attaches the shared switch
		 * listener and restores the state.
		 */
		private void setStyleAndClick(View rootView, Switch view, boolean isAlarmDayX){
			view.setOnClickListener(mClickListenerSwitch);
			view.setChecked(isAlarmDayX);
		}
		
		/**
		 * Field initializers run during construction, before onCreateView, so both listeners
		 * already exist when setStyleAndClick attaches them.
		 */
		private View.OnClickListener mClickListener = new DayAlarmClickListener(this);
		
		
		private View.OnClickListener mClickListenerSwitch = new MealAlarmClickListener(this);
	}

}
