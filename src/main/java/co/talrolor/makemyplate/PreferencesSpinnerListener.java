/*
 * After the user picks an item, focus moves from the activity-level spinner to the email field.
 * When nothing is selected, the keyboard is hidden.
 */
package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

class PreferencesSpinnerListener implements AdapterView.OnItemSelectedListener {

    final Preferences4 preferences;

    PreferencesSpinnerListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Android fires onItemSelected once when the spinner is first laid out. This flag swallows
        // that call so focus doesn't jump before the user acts.
        if (preferences._spinnerFirstTime) {
            preferences._spinnerFirstTime = false;
        } else {
            preferences.prefActivityLevelSpinner.clearFocus();
            preferences.prefEmailEditText.requestFocus();

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        preferences.hideKeyboard();
    }
}
