/*
 * Dialog handler that asks the plate activity to save to the plan with the stored view, passing
 * false as the flag, and then cancels the dialog.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.view.View;

class SavePlanDialogListener implements DialogInterface.OnClickListener {
    final PlateFragmentNewActivity activity;
    final View view;

    SavePlanDialogListener(PlateFragmentNewActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.saveToPlan(view, false);
        dialog.cancel();
    }
}
