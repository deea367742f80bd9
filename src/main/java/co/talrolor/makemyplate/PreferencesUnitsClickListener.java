package co.talrolor.makemyplate;

import android.view.View;

/*-default*/class PreferencesUnitsClickListener implements View.OnClickListener {

    final /*-default*/ Preferences4 preferences;

    /*-default*/ PreferencesUnitsClickListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onClick(View v) {
        // Every click re-applies the unit choice through the preferences screen.
        preferences.updateUnits();
    }
}
