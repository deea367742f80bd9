/*
 * Handles the explore button of the free-trial-ended dialog by calling exploreMore on the hosting
 * activity.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

import co.talrolor.makemyplate.interfaces.IEndTrial;

/**
 * free trial ended dialog explore click listener
 */
class TrialExploreClickListener implements View.OnClickListener {
    final FreeTrialEndedDialogFragment fragment;

    TrialExploreClickListener(FreeTrialEndedDialogFragment freeTrialEndedDialogFragment) {
        fragment = freeTrialEndedDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // The activity must implement IEndTrial, or this cast throws ClassCastException on click.
        // The local variable holds the activity.
        IEndTrial dialogFragment = (IEndTrial) fragment.getActivity();
        dialogFragment.exploreMore();//explore more
    }
}
