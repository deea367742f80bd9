package co.talrolor.makemyplate.fragment;

import android.content.DialogInterface;

/**
 * confirm set plate listener (yes)
 */
class PlateFragmentConfirmListener implements DialogInterface.OnClickListener {
    final PlateFragmentNew fragment;
    final int day;
    final int mealTime;
    final boolean replace;

    /**
     * Day, meal time and replace are fixed when the dialog is built, so the server call uses these
     * values.
     */
    PlateFragmentConfirmListener(PlateFragmentNew plateFragmentNew, int day, int mealTime,
                                 boolean replace) {
        fragment = plateFragmentNew;
        this.day = day;
        this.mealTime = mealTime;
        this.replace = replace;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The plate is sent before the dialog closes.
        fragment.addSetPlateToServer(fragment.getActivity(), day, mealTime,
                replace);
        dialog.cancel();
    }
}
