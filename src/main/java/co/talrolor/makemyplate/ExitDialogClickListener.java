/*
 * Confirms leaving the plate screen, and picks the exit by tab mode. A dish goes to the daily
 * screen or back to the restaurant view, depending on mFromDaily. A restaurant just closes the
 * activity. Any other mode reloads the per-meal-time plates from JSON and restores the original
 * set plate in PlateSelector before closing. The dialog is cancelled after each path.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.manager.PlateSelector;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final PlateFragmentNewActivity activity;

    ExitDialogClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.mTabMode == TabMode.DISH) {
            if (activity.mFromDaily) {
                activity.gotoDailyScreen();
            } else {
                activity.switchToRestaurant();
            }
        } else if (activity.mTabMode == TabMode.RESTAURANT) {
            activity.finish();
        } else {
            PlateSelector.getInstance().loadPlatesPerMealTimeFromJson();
            PlateSelector.getInstance().restoreOrigSetPlate();
            activity.finish();
        }
        dialog.cancel();
    }
}
