/*
 * Saves the current plate through saveToPlan with the flag set to true. Of the listeners here, it
 * is the only caller that passes true.
 */
package co.talrolor.makemyplate;

import android.view.View;

class SaveToPlanClickListener implements View.OnClickListener {

    final PlateFragmentNewActivity activity;

    SaveToPlanClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveToPlan(view, true);
    }
}
