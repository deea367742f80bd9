package co.talrolor.makemyplate;

import android.view.View;

/**
 * Opens the managed date dialog that DatePickerActivity.onCreateDialog builds.
 */
class DatePickerShowDialogListener implements View.OnClickListener {
    final DatePickerActivity activity;

    DatePickerShowDialogListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(DatePickerActivity.DATE_PICKER_ID);
    }
}
