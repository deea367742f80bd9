/*
 * Negative button for the plate dialog. It only cancels the dialog and leaves the plate fragment
 * untouched.
 */
package co.talrolor.makemyplate.fragment;

import android.content.DialogInterface;

/**
 * on cancel set plate listener or ignore
 */
class PlateFragmentCancelListener implements DialogInterface.OnClickListener {
    final PlateFragmentNew fragment;

    PlateFragmentCancelListener(PlateFragmentNew plateFragmentNew) {
        fragment = plateFragmentNew;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
