/*
 * Handles the positive button of the eating-plan-ended dialog by calling doEndPlanYes on the
 * hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * dialog yes click listener
 */
class EatingPlanYesClickListener implements View.OnClickListener {
    final EatingPlanEndedDialogFragment fragment;

    EatingPlanYesClickListener(EatingPlanEndedDialogFragment eatingPlanEndedDialogFragment) {
        fragment = eatingPlanEndedDialogFragment;
    }

    @Override
    public void onClick(View v) {
        IEatingPlanComplete host;
        // The host activity must implement IEatingPlanComplete, or this cast throws
        // ClassCastException on click.
        host = (IEatingPlanComplete) fragment.getActivity();
        host.doEndPlanYes();
    }
}
