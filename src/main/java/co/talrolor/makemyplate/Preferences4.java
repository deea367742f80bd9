/*
 * Shows and edits the user's profile: email, name, gender, unit system, height, weight and
 * activity level, all kept in shared preferences. onCreate binds the views and styles them, then
 * picks one of two modes from the "secondTime" extra: a drawer screen with a save button, or a
 * first-run screen with the header hidden. Both modes fill the form from stored values through
 * loadPreferences, and updateUnits then switches the height row between one metric field and feet
 * plus inch fields. Listener objects built with this activity call the package-visible members
 * savePreferences, checkValidation, updateUnits and hideKeyboard.
 */
package co.talrolor.makemyplate;

import static co.talrolor.makemyplate.util.Constants.TFRobotoRegular;
import static co.talrolor.makemyplate.util.Constants.TFRobotoThin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.ToggleButton;

import co.talrolor.makemyplate.entities.User;
import co.talrolor.makemyplate.fragment.NavigationDrawerFragment;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Util;
import co.talrolor.makemyplate.util.Validation;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Preferences4 extends Activity implements NavigationDrawerFragment.NavigationDrawerCallbacks {

	private static final String SCREEN_NAME = "User preferences Screen";
	private static final String MY_PROFILE = "My profile";

	EditText prefEmailEditText;
	private EditText prefNameEditText;
	ToggleButton prefGenderToggleButton;
	private ToggleButton prefUnitsToggleButton;
	private EditText prefHeightEditTextFeet;
	private EditText prefHeightEditTextInch;
	private EditText prefWeightEditText;
	/**
	 * Set in onCreate from the device locale, and used only to pick the first unit labels in
	 * setupViews; loadPreferences later replaces those labels based on the units toggle.
	 */
	private boolean _isImperial = true;
	private TextView tvGenderText;
	private TextView tvUnitsText;
	private TextView tvHeight;
	private TextView tvWeight;
	private TextView tvActivityLevel;
	private TextView tvEmail;
	private TextView tvName;
	private TextView tvHeader;
	private TextView tvTextViewRequired;
	private TextView tvWeightUnit;
	private TextView tvHeightUnitFoot;
	private TextView tvHeightUnitInch;
	private Button btnClose;

	/**
	 * Package-visible and not read in this class.
	 */
	boolean _spinnerFirstTime = true;
	Spinner prefActivityLevelSpinner;
	/**
	 * The order of this array fixes what the stored "prefActivityLevel" index means, so reordering
	 * it changes how values already saved are read back.
	 */
	private String[] _activityLevel = null;

	boolean mIsSecondTime = false;
	private BusinessOwnerStyle mBusinessOwnerStyle;

	private NavigationDrawerFragment mNavigationDrawerFragment;

	private boolean mIsFirstTimeDrawer = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Util.runTracker(getApplication(), SCREEN_NAME);

		setContentView(R.layout.custom_pref);

		// Compares three-letter country codes, so any default locale whose country is the United
		// States counts as imperial.
		_isImperial = Locale.getDefault().getISO3Country()
				.equals(Locale.US.getISO3Country());

		// Must run before setupViews, which sets the typeface on the email and name fields found
		// here.
		setupEditTexts();

		setupViews();

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mIsSecondTime = extras.getBoolean("secondTime");
		}

		// Drawer mode: the drawer fragment must be found and set up before it can report
		// selections to onNavigationDrawerItemSelected.
		if (mIsSecondTime) {
			mBusinessOwnerStyle = EntityManager.getInstance()
					.getBusinessOwnerStyle(this);
			mNavigationDrawerFragment = (NavigationDrawerFragment) getFragmentManager()
					.findFragmentById(R.id.navigation_drawer_preferences);
			mNavigationDrawerFragment.setUp(
					R.id.navigation_drawer_preferences,
					(DrawerLayout) findViewById(R.id.drawer_layout), 4);
			updatePreferences();
			getActionBar().setTitle("");
			Util.getBusinessOwnerIcon(this, mBusinessOwnerStyle);
		} else {
			getActionBar().setIcon(
					new ColorDrawable(getResources().getColor(
							android.R.color.transparent)));
			getActionBar().setTitle(getString(R.string.personal_details));
			loadPreferences();
		}
		// Attached after loadPreferences has already set the spinner's selection from stored data.
		setupValidations();

		Validation.set_context(this);
		if (!mIsSecondTime) {
			tvHeader.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNavigationDrawerItemSelected(final int position) {
		// Ignores the first drawer callback and acts only on later ones.
		if (mIsFirstTimeDrawer) {
			mIsFirstTimeDrawer = false;
		} else
			Util.doDrawerAction(position, this, 5);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// MyApp.wasInBackground is a static flag, so clearing it here means the "App open" event
		// is sent once per return from the background and not on every onStart.
		if (MyApp.wasInBackground) {
			Mixpanel.trackEventNew("App open", "Screen name",
					SCREEN_NAME);
			MyApp.wasInBackground = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private void setupValidations() {
		prefActivityLevelSpinner
				.setOnItemSelectedListener(new PreferencesSpinnerListener(this));
		prefActivityLevelSpinner
				.setOnFocusChangeListener(new PreferencesFocusListener(this));
	}

	private void updatePreferences() {
		// Drawer mode turns the close button into a save button coloured from the business owner
		// style, which must already be loaded into mBusinessOwnerStyle.
		btnClose.setText(getString(R.string.save));
		btnClose.setBackground(Util.getColorDrawable(mBusinessOwnerStyle
				.getMpsSaveButtonUnpressedColor()));
		tvHeader.setText(getString(R.string.my_profile));
		loadPreferences();
	}

	private void setupEditTexts() {
		prefEmailEditText = (EditText) findViewById(R.id.editTextEmail);
		prefNameEditText = (EditText) findViewById(R.id.editTextName);
		prefHeightEditTextFeet = (EditText) findViewById(R.id.editTextHeightFeet);
		prefHeightEditTextInch = (EditText) findViewById(R.id.editTextHeightInch);
		prefWeightEditText = (EditText) findViewById(R.id.editTextWeight);
	}

	private void setupViews() {
		prefEmailEditText.setTypeface(TFRobotoRegular);
		prefEmailEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);
		prefNameEditText.setTypeface(TFRobotoRegular);
		prefNameEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);

		prefUnitsToggleButton = (ToggleButton) findViewById(R.id.pref_units);
		prefUnitsToggleButton.setTypeface(TFRobotoRegular);
		prefUnitsToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);
		prefUnitsToggleButton
				.setOnClickListener(new PreferencesUnitsClickListener(this));

		prefGenderToggleButton = (ToggleButton) findViewById(R.id.pref_gender);
		prefGenderToggleButton.setTypeface(TFRobotoRegular);
		prefGenderToggleButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				14.0F);
		prefGenderToggleButton
				.setOnClickListener(new GenderToggleClickListener(this));

		tvUnitsText = (TextView) findViewById(R.id.textViewUnits);
		tvUnitsText.setTypeface(TFRobotoRegular);
		tvUnitsText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvGenderText = (TextView) findViewById(R.id.textViewGender);
		tvGenderText.setTypeface(TFRobotoRegular);
		tvGenderText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvHeight = (TextView) findViewById(R.id.textViewHeight);
		tvHeight.setTypeface(TFRobotoRegular);
		tvHeight.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvWeight = (TextView) findViewById(R.id.textViewWeight);
		tvWeight.setTypeface(TFRobotoRegular);
		tvWeight.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvActivityLevel = (TextView) findViewById(R.id.textViewAcitivityLevel);
		tvActivityLevel.setTypeface(TFRobotoRegular);
		tvActivityLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvEmail = (TextView) findViewById(R.id.textViewEmail);
		tvEmail.setTypeface(TFRobotoRegular);
		tvEmail.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvName = (TextView) findViewById(R.id.textViewName);
		tvName.setTypeface(TFRobotoRegular);
		tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		btnClose = (Button) findViewById(R.id.btnClose);
		btnClose.setTypeface(TFRobotoRegular);
		btnClose.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				18.0F);

		tvHeader = (TextView) findViewById(R.id.textViewHeader);
		tvHeader.setTypeface(TFRobotoRegular);
		tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				18.0F);

		tvTextViewRequired = (TextView) findViewById(R.id.textViewRequired);
		tvTextViewRequired.setTypeface(TFRobotoThin);
		tvTextViewRequired.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				12.0F);

		tvWeightUnit = (TextView) findViewById(R.id.textViewWeightUnit);
		tvWeightUnit.setTypeface(TFRobotoRegular);
		tvWeightUnit.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvHeightUnitFoot = (TextView) findViewById(R.id.textViewHeightUnitFt);
		tvHeightUnitFoot.setTypeface(TFRobotoRegular);
		tvHeightUnitFoot.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		tvHeightUnitInch = (TextView) findViewById(R.id.textViewHeightUnitInch);
		tvHeightUnitInch.setTypeface(TFRobotoRegular);
		tvHeightUnitInch.setTextSize(TypedValue.COMPLEX_UNIT_SP,
				14.0F);

		btnClose.setOnClickListener(new PreferencesSaveClickListener(this));

		// Sets the first unit labels from the locale; updateUnits overwrites them from the toggle
		// whenever loadPreferences runs.
		if (!_isImperial) {
			tvHeightUnitFoot.setText(R.string.CENTIMETER);
			tvWeightUnit.setText(R.string.KILOGRAM);
		} else {
			tvHeightUnitFoot.setText(R.string.FEET);
			tvWeightUnit.setText(R.string.POUNDS);
		}

		prefActivityLevelSpinner = (Spinner) findViewById(R.id.activityLevel);
		prefActivityLevelSpinner.setFocusableInTouchMode(true);
		if (_activityLevel == null) {
			_activityLevel = new String[4];
			_activityLevel[0] = getString(R.string.activity_level_lightly_active);
			_activityLevel[1] = getString(R.string.activity_level_active);
			_activityLevel[2] = getString(R.string.activity_level_very_active);
			_activityLevel[3] = getString(R.string.activity_level_not_active);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, _activityLevel);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		prefActivityLevelSpinner.setAdapter(adapter);
	}

	/**
	 * Writes the form to shared preferences and returns a User holding the same values.
	 * Integer.valueOf throws NumberFormatException on empty or non-integer text in the height or
	 * weight fields, so callers must make sure these hold integers before calling.
	 */
	final User savePreferences() {

		User user = new User();
		String userName = Util.getUserName();
		user.setUserName(userName);
		// The device id gets the same value as the user name.
		user.setDeviceId(userName);
		user.setAppVersion(Util.getAppVersion());
		user.setDeviceType(Util.getDeviceInfo());

		final SharedPreferences.Editor editor = Util.getSharedPreferences()
				.edit();
		final String prefEmailAddress = prefEmailEditText.getText().toString();
		// loadPreferences reads back this exact key spelling, so both must change together.
		editor.putString("prefEmailAddrss", prefEmailAddress);
		user.setEmail(prefEmailAddress);

		// A test-account email opts out of crash reporting and switches analytics off; any other
		// email switches both back on and registers the user id, email and app version as
		// analytics super properties.
		if (Util.isTestAccountEmail(prefEmailAddress)) {
			com.crittercism.app.Crittercism.setOptOutStatus(true);
			Mixpanel.setDisabled(true);
		} else {
			com.crittercism.app.Crittercism.setOptOutStatus(false);
			com.crittercism.app.Crittercism.setUsername(prefEmailAddress);
			Mixpanel.setDisabled(false);
			JSONObject properties = new JSONObject();
			try {
				properties.put("User id", userName);
				properties.put("User email", prefEmailAddress);
				properties.put("App version", Util.getAppVersion());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Mixpanel.registerSuperProperties(properties);
		}

		if (prefNameEditText.getText() != null
				&& prefNameEditText.getText().toString() != null
				&& !prefNameEditText.getText().toString().isEmpty()) {

			// Splits on runs of whitespace and keeps at most two tokens: "Ann Lee Smith" stores
			// first "Ann" and last "Lee" and drops "Smith". Leading whitespace yields an empty
			// first token, so " Ann" stores first "" and last "Ann".
			String[] names = prefNameEditText.getText().toString().split("\\s+");

			if (names.length > 1) {
				editor.putString("prefName", names[0]);
				user.setFirstName(names[0]);

				editor.putString("prefNameLast", names[1]);
				user.setLastName(names[1]);
			} else if (names.length == 1) {
				editor.putString("prefName", names[0]);
				user.setFirstName(names[0]);
			}
		}
		editor.putBoolean("prefGender", prefGenderToggleButton
				.isChecked());
		// A checked gender toggle means "Male", both here and in the drawable chosen in
		// loadPreferences.
		user.setGender(prefGenderToggleButton.isChecked() ? "Male" : "Female");

		editor.putBoolean("prefUnitsToggle", prefUnitsToggleButton
				.isChecked());
		// The unit is stored as the text of the weight label, for example the POUNDS or KILOGRAM
		// string, not as a code.
		editor.putString("prefUnits", tvWeightUnit.getText()
				.toString());
		user.setWeightUnit(tvWeightUnit.getText().toString());

		editor.putInt("prefHeight", Integer
				.valueOf(prefHeightEditTextFeet.getText().toString()));
		user.setHeight(Integer.valueOf(prefHeightEditTextFeet.getText()
				.toString()));
		// The inch field is hidden in metric mode; when hidden or empty nothing is written, so an
		// earlier "prefHeightInch" value stays stored.
		if (prefHeightEditTextInch.getVisibility() == View.VISIBLE
				&& prefHeightEditTextInch.getText().toString().length() > 0) {
			editor.putInt("prefHeightInch", Integer
					.valueOf(prefHeightEditTextInch.getText().toString()));
		}

		editor.putInt("prefWeight", Integer
				.valueOf(prefWeightEditText.getText().toString()));
		user.setWeight(Integer.valueOf(prefWeightEditText.getText().toString()));

		// The spinner position is stored as an int, and the user gets the same index as a string,
		// for example 2 becomes "2".
		editor.putInt("prefActivityLevel", prefActivityLevelSpinner
				.getSelectedItemPosition());
		user.setSportActivityLevel(String.valueOf(prefActivityLevelSpinner
				.getSelectedItemPosition()));
		// apply writes the edits without waiting for disk, so this method returns before the data
		// is saved.
		editor.apply();

		// Identify and flush run after the analytics state above has been set for this email.
		Mixpanel.setIdentify(this);
		Mixpanel.flush();

		return user;

	}

	private void loadPreferences() {

		final SharedPreferences sharedPreference = Util.getSharedPreferences();
		prefEmailEditText.setText(sharedPreference.getString(
				"prefEmailAddrss", ""));
		final String firstName = sharedPreference.getString(
				"prefName", "");
		final String lastName = sharedPreference.getString(
				"prefNameLast", "");
		// The two parts are always joined with a space, so a stored first name "Ann" with no last
		// name shows as "Ann " with a trailing space.
		final String fullName = firstName + " " + lastName;
		prefNameEditText.setText(fullName);

		// With nothing stored the toggle is unchecked, which shows the female drawable.
		prefGenderToggleButton.setChecked(sharedPreference.getBoolean(
				"prefGender", false));
		if (prefGenderToggleButton.isChecked()) {
			prefGenderToggleButton
					.setBackgroundResource(R.drawable.male_selected);
		} else {
			prefGenderToggleButton
					.setBackgroundResource(R.drawable.female_selected);
		}

		// With nothing stored the toggle is unchecked, so updateUnits shows the feet and pounds
		// layout.
		prefUnitsToggleButton.setChecked(sharedPreference.getBoolean(
				"prefUnitsToggle", false));
		updateUnits();

		// Only positive stored values are written into the fields; a stored 0 or missing key
		// leaves the field as it is.
		if (sharedPreference.getInt("prefHeight", 0) > 0) {
			prefHeightEditTextFeet.setText(String.valueOf(sharedPreference
					.getInt("prefHeight", 0)));
		}

		if (sharedPreference.getInt("prefHeightInch", 0) > 0) {
			prefHeightEditTextInch.setText(String.valueOf(sharedPreference
					.getInt("prefHeightInch", 0)));
		}

		if (sharedPreference.getInt("prefWeight", 0) > 0) {
			prefWeightEditText.setText(String.valueOf(sharedPreference.getInt(
					"prefWeight", 0)));
		}

		// Defaults to index 0, the first entry of _activityLevel.
		prefActivityLevelSpinner.setSelection(sharedPreference.getInt(
				"prefActivityLevel", 0));

	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	final boolean checkValidation() {
		// Each check runs even after an earlier one fails, instead of stopping at the first
		// failure, and the result is the AND of all of them.
		boolean checkValues = true;

		if (!Validation.isNumber(prefWeightEditText, true,
				"Please enter your weight")) {
			checkValues = false;
		}

		if (!Validation.isEmailAddress(prefEmailEditText, true)) {
			checkValues = false;
		}

		if (!Validation.isNumber(prefHeightEditTextFeet, true,
				"Please enter your height")) {
			checkValues = false;
		}

		// The inch field is checked only when it is visible, which updateUnits sets for the
		// unchecked, feet and inch, layout.
		if (prefHeightEditTextInch.getVisibility() == View.VISIBLE) {
			if (!Validation.isNumber(prefHeightEditTextInch, true,
					"Please enter your height")) {
				checkValues = false;
			}
		}

		return checkValues;
	}

	/**
	 * A checked toggle means metric. The row uses TableRow weights with width 0, so the weights
	 * share the row: metric gives the height field 0.75 and collapses the inch label and field to
	 * weight 0 and GONE; imperial gives the inch label 0.1 and the feet and inch fields 0.32 each.
	 */
	final void updateUnits() {
		if (prefUnitsToggleButton.isChecked()) {
			tvHeightUnitFoot.setText(R.string.CENTIMETER);
			tvWeightUnit.setText(R.string.KILOGRAM);
			prefUnitsToggleButton.setBackgroundResource(R.drawable.metric_selected);
			final LayoutParams hiddenParams = new TableRow.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 0);
			tvHeightUnitInch.setVisibility(View.GONE);
			tvHeightUnitInch.setLayoutParams(hiddenParams);
			prefHeightEditTextInch.setVisibility(View.GONE);
			prefHeightEditTextInch.setLayoutParams(hiddenParams);
			final LayoutParams feetParams = new TableRow.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 0.75f);
			// In metric mode focus moves from height straight to weight, since the inch field is
			// gone.
			prefHeightEditTextFeet.setNextFocusDownId(R.id.editTextWeight);
			prefHeightEditTextFeet.setLayoutParams(feetParams);
		} else {
			tvHeightUnitFoot.setText(R.string.FEET);
			tvWeightUnit.setText(R.string.POUNDS);
			prefUnitsToggleButton.setBackgroundResource(R.drawable.us_selected);
			final LayoutParams inchLabelParams = new TableRow.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 0.1f);
			tvHeightUnitInch.setVisibility(View.VISIBLE);
			tvHeightUnitInch.setLayoutParams(inchLabelParams);
			final LayoutParams heightFieldParams = new TableRow.LayoutParams(0,
					LayoutParams.WRAP_CONTENT, 0.32f);
			prefHeightEditTextInch.setVisibility(View.VISIBLE);
			prefHeightEditTextInch.setLayoutParams(heightFieldParams);
			// In imperial mode focus moves from feet to inches before weight.
			prefHeightEditTextFeet.setNextFocusDownId(R.id.editTextHeightInch);
			prefHeightEditTextFeet.setLayoutParams(heightFieldParams);
		}
	}

}
