/*
 * Reacts to a meal alarm switch. The switch's new state is stored under alarm_meal_<tag>. Then the
 * reminders for each ticked weekday are rescheduled from the four meal switches on the settings
 * fragment. The alarm_day_ flags it reads are the ones DayAlarmClickListener writes.
 */
package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Switch;

import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.util.Util;

class MealAlarmClickListener implements View.OnClickListener {

    final SettingsActivity.SettingsFragment fragment;

    MealAlarmClickListener(SettingsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag identifies the flipped meal switch and becomes the suffix of its preference key.
        String tag = (String) view.getTag();
        // The cast requires this listener to be attached only to Switch views; any other view type
        // throws ClassCastException.
        Switch button = (Switch) view;

        SharedPreferences mSettings = Util.getSharedPreferences();
        SharedPreferences.Editor editor = mSettings.edit();
        // apply() writes to disk asynchronously, but reads through the same SharedPreferences
        // instance already see the change in memory.
        editor.putBoolean("alarm_meal_" + tag, button.isChecked());
        editor.apply();

        // Days 1 through 7 that the user left ticked (alarm_day_ preference) are rescheduled with
        // the current switch states. The arguments go in breakfast, snacks, lunch, dinner order,
        // the same order DayAlarmClickListener uses, and a change there must be made in all seven
        // calls.
        if (mSettings.getBoolean("alarm_day_1", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 1, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        // A missing alarm_day_ key defaults to true, so a day never touched in settings counts as
        // ticked. On first use, for example, all seven days are rescheduled.
        if (mSettings.getBoolean("alarm_day_2", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 2, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        if (mSettings.getBoolean("alarm_day_3", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 3, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        if (mSettings.getBoolean("alarm_day_4", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 4, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        if (mSettings.getBoolean("alarm_day_5", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 5, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        if (mSettings.getBoolean("alarm_day_6", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 6, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
        // Days whose flag is stored as false are skipped, so their alarms are left as they are.
        if (mSettings.getBoolean("alarm_day_7", true)) RemindersManager.getInstance().setDayAlarm(fragment.getActivity(), 7, fragment.mSwitchBreakfast.isChecked(), fragment.mSwitchSnacks.isChecked(), fragment.mSwitchLunch.isChecked(), fragment.mSwitchDinner.isChecked());
    }
}
