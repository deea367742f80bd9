/*
 * Dialog button handler that logs the user out through Util for the stored activity and then
 * cancels the dialog.
 */
package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.content.DialogInterface;

final class LogoutDialogListener implements DialogInterface.OnClickListener {

    final Activity activity;

    LogoutDialogListener(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id) {
        Util.logout(activity);
        dialog.cancel();
    }
}
