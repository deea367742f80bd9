/*
 * Moves the plate screen one day forward by calling changeToNextDay with true;
 * PrevDayClickListener passes false.
 */
package co.talrolor.makemyplate;

import android.view.View;

class NextDayClickListener implements View.OnClickListener {

    final PlateFragmentNewActivity activity;

    NextDayClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeToNextDay(true);
    }
}
