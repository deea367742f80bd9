package co.talrolor.makemyplate;

import android.view.View;

/**
 * Hidden admin screen: switches the app to mode 1 (staging).
 */
class SwitchModeOneClickListener implements View.OnClickListener {
    final DatePickerActivity activity;

    SwitchModeOneClickListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.switchMode(1);
    }
}
