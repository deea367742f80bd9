/*
 * Moves the plate screen one day back by calling changeToNextDay with false, the counterpart of
 * NextDayClickListener.
 */
package co.talrolor.makemyplate;

import android.view.View;

class PrevDayClickListener implements View.OnClickListener {

    final PlateFragmentNewActivity activity;

    PrevDayClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.changeToNextDay(false);
    }
}
