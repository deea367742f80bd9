package co.talrolor.makemyplate.fragment;

import android.content.DialogInterface;

/**
 * confirm set plate listener (yes)
 */
class PlateFragmentConfirmListener implements DialogInterface.OnClickListener {
    final PlateFragmentNew fragment;
    final int mealTime;
    final int dayInPlan;
    final boolean isNew;

    /**
     * Meal time, day and isNew are fixed when the dialog is built, so the server call uses these
     * values.
     */
    PlateFragmentConfirmListener(PlateFragmentNew plateFragmentNew, int mealTime, int dayInPlan,
                                 boolean isNew) {
        fragment = plateFragmentNew;
        this.mealTime = mealTime;
        this.dayInPlan = dayInPlan;
        this.isNew = isNew;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The plate is sent before the dialog closes.
        fragment.addSetPlateToServer(fragment.getActivity(), mealTime, dayInPlan,
                isNew);
        dialog.cancel();
    }
}
