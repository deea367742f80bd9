package co.talrolor.makemyplate;

import android.view.View;

/**
 * Hidden admin screen: switches the app to mode 2 (production).
 */
class SwitchModeTwoClickListener implements View.OnClickListener {
    final DatePickerActivity activity;

    SwitchModeTwoClickListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchMode(2);
    }
}
