/*
 * Applies the tips-and-motivation switch from the settings screen by passing its state to
 * Util.subscribeCurrentEatingPlan and saving it under tips_and_motivation.
 */
package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.view.View;

import co.talrolor.makemyplate.util.Util;

class SettingsTipsClickListener implements View.OnClickListener {
    final SettingsActivity.SettingsFragment fragment;

    SettingsTipsClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
            SharedPreferences preferences = Util.getSharedPreferences();
            int eatingPlanId = preferences.getInt("EatingPlanId", 0);
            // With no stored plan id (default 0) nothing is subscribed or saved, so the preference
            // keeps its old value whatever the switch shows.
            if (eatingPlanId != 0) {
                Util.subscribeCurrentEatingPlan(eatingPlanId, fragment.mSwitchTipsAndMotivation.isChecked());
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("tips_and_motivation", fragment.mSwitchTipsAndMotivation.isChecked());
                editor.apply();
            }
    }
}
