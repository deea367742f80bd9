/*
 * Each click creates a new SaveDishActivity.DatePickerFragment and shows it as a dialog, tagged
 * "datePicker", through the support fragment manager of the meal selection fragment's activity.
 */
package co.talrolor.makemyplate;

import android.support.v4.app.DialogFragment;
import android.view.View;

class OpenDatePickerClickListener implements View.OnClickListener {

    final SaveDishActivity.MealSelectionFragment fragment;

    OpenDatePickerClickListener(SaveDishActivity.MealSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogFragment newFragment = new SaveDishActivity.DatePickerFragment();
        newFragment.show(fragment.getActivity().getSupportFragmentManager(), "datePicker");
    }
}
