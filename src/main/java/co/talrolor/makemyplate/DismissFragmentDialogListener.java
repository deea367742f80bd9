/*
 * Dialog button handler that cancels the dialog whose button was pressed, whichever button that
 * was. It is constructed with a marketplace fragment, which it keeps.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;

class DismissFragmentDialogListener implements DialogInterface.OnClickListener {
    final MarketplaceFragment fragment;

    DismissFragmentDialogListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
