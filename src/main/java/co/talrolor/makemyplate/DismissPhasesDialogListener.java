/*
 * Dialog button handler that cancels the dialog whose button was pressed, for any button.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

final class DismissPhasesDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
