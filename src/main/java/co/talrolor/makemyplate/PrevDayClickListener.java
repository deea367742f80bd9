package co.talrolor.makemyplate;

import android.view.View;

/*-default*/class PrevDayClickListener implements View.OnClickListener {

    final /*-default*/ PlateFragmentNewActivity activity;

    /*-default*/ PrevDayClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passing false is the only difference from NextDayClickListener, which passes true.
        activity.changeToNextDay(false);
    }
}
