/*
 * Shows the eating plan start date saved in shared preferences as month-day-year, and lets the
 * user pick a new date through the activity's legacy dialog mechanism keyed by DATE_PICKER_ID.
 * Three buttons each attach a listener holding this activity; switchMode saves the chosen mode in
 * preferences, copies it into Constants and refreshes it there, shows a toast and resets the
 * cached eating plans. The year, month and day fields are filled in onCreate and become the
 * picker's starting date.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import java.util.Calendar;

public class DatePickerActivity extends Activity {

    /**
     * onCreateDialog builds the date picker only for this id.
     */
    static final int DATE_PICKER_ID = 1111;
    TextView Output;
    /**
     * year, month and day are seeded from the saved start date in onCreate; month is zero-based,
     * as Calendar returns it.
     */
    int year;
    int month;
    int day;

    // EatingPlanDateSetListener implementation
    private DatePickerDialog.OnDateSetListener pickerListener = new EatingPlanDateSetListener(this);

    // When Activity starts
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker);

        Output = (TextView) findViewById(R.id.Output);
        Button changeDate = (Button) findViewById(R.id.changeDate);

        // A missing key yields 0, the epoch, read in the device's default time zone: 1-1-1970 in
        // UTC but 12-31-1969 in zones west of UTC.
        long startDate = Util.getSharedPreferences().getLong("EatingPlanStartDate", 0);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(startDate);
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Calendar.MONTH is zero-based, hence month + 1: March 5 2024 shows as "3-5-2024 " with a
        // trailing space.
        Output.setText(new StringBuilder().append(month + 1)
                .append("-").append(day).append("-").append(year)
                .append(" "));

        changeDate.setOnClickListener(new DatePickerShowDialogListener(this));

        TextView closeWindows = (TextView) findViewById(R.id.closeWindows);
        closeWindows.setOnClickListener(new DatePickerFinishListener(this));

        Button stagingBtn = (Button) findViewById(R.id.btnStaging);
        stagingBtn.setOnClickListener(new SwitchModeOneClickListener(this));

        Button productionBtn = (Button) findViewById(R.id.btnProduction);
        productionBtn.setOnClickListener(new SwitchModeTwoClickListener(this));

        Button backBtn = (Button) findViewById(R.id.btnAdminMode);
        backBtn.setOnClickListener(new SwitchModeZeroClickListener(this));
    }

    final void switchMode(int mode) {
        SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
        editor.putInt("co.talrolor.makemyplate.AppMode", mode);
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();

        // The static mode is also set directly, so the running process uses it without rereading
        // preferences.
        Constants.APP_MODE = mode;
        Constants.updateAppMode();

        Toast.makeText(this, R.string.ExitAppBack, Toast.LENGTH_SHORT).show();
        EntityManager.getInstance().resetEatingPlans();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                // The Activity framework caches the returned dialog per id, so this runs on first
                // display and later shows reuse that dialog with its first date.
                return new DatePickerDialog(this, pickerListener, year, month, day);
        }
        // Any other id gets no dialog.
        return null;
    }
}
