package co.talrolor.makemyplate;

import android.content.DialogInterface;

/*-default*/class DismissDialogListener2 implements DialogInterface.OnClickListener {

    final /*-default*/ PlateFragmentNewActivity activity;

    /*-default*/ DismissDialogListener2(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only closes the dialog; nothing else changes.
        dialog.cancel();
    }
}
