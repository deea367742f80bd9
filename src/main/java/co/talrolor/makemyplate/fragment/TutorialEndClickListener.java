/*
 * Handles the tutorial dialog's button by calling doEndTutorial on the hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * tutorial dialog click listener
 */
class TutorialEndClickListener implements View.OnClickListener {
    final TutorialDialogFragment fragment;

    TutorialEndClickListener(TutorialDialogFragment tutorialDialogFragment) {
        fragment = tutorialDialogFragment;
    }

    @Override
    public void onClick(View v) {
        IEatingPlanComplete host;
        Activity activity = fragment.getActivity();
        // The host activity must implement IEatingPlanComplete, or this cast throws
        // ClassCastException on click.
        host = (IEatingPlanComplete) activity;
        host.doEndTutorial();
    }
}
