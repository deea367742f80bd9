/*
 * Passes the meal time picked in the save-dish spinner to PlateSelector.setPlateTime as its
 * position. The fragment's mIsFirstTime flag swallows the first selection event.
 */
package co.talrolor.makemyplate;

import android.view.View;
import android.widget.AdapterView;

import co.talrolor.makemyplate.manager.PlateSelector;

class MealTimeSpinnerListener implements AdapterView.OnItemSelectedListener {

    final SaveDishActivity.MealSelectionFragment fragment;

    MealTimeSpinnerListener(SaveDishActivity.MealSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        // Android fires onItemSelected once when a spinner is first laid out. Skipping that call
        // keeps the initial layout from resetting the plate time.
        if (fragment.mIsFirstTime) {
            fragment.mIsFirstTime = false;

        } else {
            PlateSelector.getInstance().setPlateTime(pos);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Intentionally empty
    }

}
