/*
 * Dialog button handler that only cancels the dialog it was pressed on; the held activity is not
 * used by the click.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final ShoppingListActivityV2 activity;

    CancelDialogClickListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
