package co.talrolor.makemyplate;

import android.view.View;

/*-default*/class SaveToPlanClickListener implements View.OnClickListener {

    final /*-default*/ PlateFragmentNewActivity activity;

    /*-default*/ SaveToPlanClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Passes true, unlike the confirm and dialog paths, which call saveToPlan with false.
        activity.saveToPlan(view, true);
    }
}
