package co.talrolor.makemyplate;

import android.view.View;

/*-default*/class NextDayClickListener implements View.OnClickListener {

    final /*-default*/ PlateFragmentNewActivity activity;

    /*-default*/ NextDayClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing true is the only difference from PrevDayClickListener, which passes false.
        activity.changeToNextDay(true);
    }
}
