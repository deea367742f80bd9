/*
 * Passes a click from the save-dish screen to the meal selection fragment's returnToPlateScreen,
 * which does the navigation.
 */
package co.talrolor.makemyplate;

import android.view.View;

class ReturnToPlateClickListener implements View.OnClickListener {

    final SaveDishActivity.MealSelectionFragment fragment;

    ReturnToPlateClickListener(SaveDishActivity.MealSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.returnToPlateScreen();
    }
}
