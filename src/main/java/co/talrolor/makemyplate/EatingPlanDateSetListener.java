package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.widget.DatePicker;

import co.talrolor.makemyplate.util.Util;

import java.util.Calendar;

/**
 * Moves the stored plan start to the picked date, keeping its time of day, and shows it as
 * DatePickerActivity does (month-day-year).
 */
class EatingPlanDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final DatePickerActivity activity;

    EatingPlanDateSetListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.year = year;
        activity.month = monthOfYear;
        activity.day = dayOfMonth;

        SharedPreferences sharedPref = Util.getSharedPreferences();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(sharedPref.getLong("EatingPlanStartDate", c.getTimeInMillis()));
        c.set(year, monthOfYear, dayOfMonth);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putLong("EatingPlanStartDate", c.getTimeInMillis());
        editor.apply();

        activity.Output.setText(new StringBuilder().append(monthOfYear + 1)
                .append("-").append(dayOfMonth).append("-").append(year)
                .append(" "));
    }
}
