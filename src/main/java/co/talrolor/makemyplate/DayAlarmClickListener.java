/*
 * Each day checkbox carries its day number as a string tag. A click stores the checkbox state
 * under alarm_day_<tag> and reschedules that day's reminders: with the four meal switches when
 * ticked, or with every meal off when unticked. MealAlarmClickListener reads these same day keys.
 */
package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.util.Util;

class DayAlarmClickListener implements View.OnClickListener {
    final SettingsActivity.SettingsFragment fragment;

    DayAlarmClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String tag = (String) view.getTag();
        // A tag that is not a plain integer makes parseInt throw NumberFormatException.
        Integer day = Integer.parseInt(tag);
        CheckBox button = (CheckBox) view;

        SharedPreferences mSettings = Util.getSharedPreferences();
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putBoolean("alarm_day_" + tag, button.isChecked());
        editor.apply();

        // The switches are read at click time and passed in breakfast, snacks, lunch, dinner
        // order.
        if (button.isChecked()) {
            RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), day, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        } else {
            RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), day, false, false, false, false);
        }
    }
}
