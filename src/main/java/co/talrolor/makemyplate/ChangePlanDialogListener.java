/*
 * Confirms a plan change: clears the stored eating plan, has the marketplace fragment start a new
 * plan, then cancels the dialog.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.util.Util;

class ChangePlanDialogListener implements DialogInterface.OnClickListener {
    final MarketplaceFragment fragment;

    ChangePlanDialogListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int id) {
        Util.clearEatingPlan();
        fragment.startNewPlan();
        dialog.cancel();
    }
}
