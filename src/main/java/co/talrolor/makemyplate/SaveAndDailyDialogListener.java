package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.view.View;

/*-default*/class SaveAndDailyDialogListener implements DialogInterface.OnClickListener {
    final /*-default*/ PlateFragmentNewActivity activity;
    final /*-default*/ View view;

    /*-default*/ SaveAndDailyDialogListener(PlateFragmentNewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is closed, then the plate is saved before leaving for the daily screen.
        dialog.cancel();
        activity.saveToPlan(view, false);
        activity.gotoDailyScreen();
    }
}
