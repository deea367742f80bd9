/*
 * Reset button handler that only asks the activity to show its confirmation dialog; nothing is
 * reset on the tap itself.
 */
package co.talrolor.makemyplate;

import android.view.View;

class ResetListClickListener implements View.OnClickListener {
    final ShoppingListActivityV2 activity;

    ResetListClickListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.areYouSureResetDialog();
    }
}
