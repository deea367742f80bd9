/*
 * Handles the WL tutorial dialog's button by calling doEndTutorialWL on the hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * WL tutorial dialog click listener
 */
class TutorialWLClickListener implements View.OnClickListener {
    final TutorialDialogFragmentWL fragment;

    TutorialWLClickListener(TutorialDialogFragmentWL tutorialDialogFragmentWL) {
        fragment = tutorialDialogFragmentWL;
    }

    @Override
    public void onClick(View v) {
        IEatingPlanComplete host;
        // The host activity must implement IEatingPlanComplete, or this cast throws
        // ClassCastException on click.
        host = (IEatingPlanComplete) fragment.getActivity();
        host.doEndTutorialWL();
    }
}
