/*
 * Dialog button handler that cancels the dialog for any pressed button. It keeps the plate
 * activity passed to its constructor.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DismissPlateNutritionDialogListener implements DialogInterface.OnClickListener {
    final PlateFragmentNewActivity activity;

    DismissPlateNutritionDialogListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
