package co.talrolor.makemyplate;

import android.view.View;

class DatePickerFinishListener implements View.OnClickListener {
    final DatePickerActivity activity;

    DatePickerFinishListener(DatePickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
