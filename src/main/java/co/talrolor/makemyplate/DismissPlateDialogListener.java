/*
 * Dialog button handler that cancels the clicked dialog, whichever button fired it. It holds the
 * plate activity given at construction.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DismissPlateDialogListener implements DialogInterface.OnClickListener {
    final PlateFragmentNewActivity activity;

    DismissPlateDialogListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
