package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final PlateFragmentNewActivity activity;

    DismissDialogListener2(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; nothing else changes.
        dialog.cancel();
    }
}
