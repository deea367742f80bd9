/*
 * Turns gaining focus into a click on the same view, so focusing a field runs its click handler.
 * Losing focus does nothing.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PreferencesFocusListener implements View.OnFocusChangeListener {
    final Preferences4 preferences;

    PreferencesFocusListener(Preferences4 preferences) {
        this.preferences = preferences;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            v.performClick();
        }
    }
}
