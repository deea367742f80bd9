/*
 * Dialog button handler that cancels the clicked dialog for any button. It holds the marketplace
 * activity it was built with.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

class DismissMarketPlaceDialogListener implements DialogInterface.OnClickListener {
    final MarketPlaceActivity activity;

    DismissMarketPlaceDialogListener(MarketPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
