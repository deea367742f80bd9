/*
 * Dialog button handler that cancels the clicked dialog, ignoring the button id.
 */
package co.talrolor.makemyplate.util;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        dialog.cancel();
    }
}
