/*
 * Handles the negative button of the eating-plan-ended dialog by calling doEndPlanNo on the
 * hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * dialog no click listener
 */
class EatingPlanNoClickListener implements View.OnClickListener {
    final EatingPlanEndedDialogFragment fragment;

    EatingPlanNoClickListener(EatingPlanEndedDialogFragment eatingPlanEndedDialogFragment) {
        fragment = eatingPlanEndedDialogFragment;
    }

    @Override
    public void onClick(View v) {
        IEatingPlanComplete host;
        // The host activity must implement IEatingPlanComplete, or this cast throws
        // ClassCastException on click.
        host = (IEatingPlanComplete) fragment.getActivity();
        host.doEndPlanNo();
    }
}
