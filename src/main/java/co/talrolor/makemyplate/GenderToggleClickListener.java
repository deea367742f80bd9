/*
 * Keeps the gender toggle's background in step with its checked state after each click: checked
 * shows male_selected, unchecked shows female_selected. Only the look changes here.
 */
package co.talrolor.makemyplate;

import android.view.View;

class GenderToggleClickListener implements View.OnClickListener {

    final Preferences4 preferences;

    GenderToggleClickListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        if (preferences.prefGenderToggleButton.isChecked()) {
            preferences.prefGenderToggleButton.setBackgroundResource(R.drawable.male_selected);
        } else {
            preferences.prefGenderToggleButton.setBackgroundResource(R.drawable.female_selected);
        }
    }
}
