/*
 * Delegates a click on the units control to the preferences screen's updateUnits, which does all
 * the work for that change.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PreferencesUnitsClickListener implements View.OnClickListener {

    final Preferences4 preferences;

    PreferencesUnitsClickListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        preferences.updateUnits();
    }
}
