/*
 * Runnable that shows a long toast saying the set plate with the given value's id was not found.
 */
package co.talrolor.makemyplate.fragment;

import android.widget.Toast;

import co.talrolor.makemyplate.entities.UserPlateValue;

/**
 * plate not found error runnable
 */
class PlateNotFoundToastRunnable implements Runnable {
    final PlateFragmentNew fragment;
    final UserPlateValue value;

    PlateNotFoundToastRunnable(PlateFragmentNew plateFragmentNew, UserPlateValue userPlateValue) {
        fragment = plateFragmentNew;
        value = userPlateValue;
    }

    @Override
    public void run() {
        String message = "Set Plate # " + value.getId() + " not found! Report to product " +
                "manager.";
        // The fragment's activity is read only when run executes, so the fragment must still be
        // attached then for the toast to have a context.
        final Toast toast = Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG);
        toast.show();
    }
}
