package co.talrolor.makemyplate;

import android.view.View;

/**
 * Hidden admin screen: switches the app to mode 0 (admin mode).
 */
class SwitchModeZeroClickListener implements View.OnClickListener {
    final DatePickerActivity activity;

    SwitchModeZeroClickListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchMode(0);
    }
}
