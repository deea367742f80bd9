/*
 * Handles the no-connection tutorial dialog's button by calling doEndNoConnection on the hosting
 * activity. It is the same call NotAuthorizedClickListener makes.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * no connection dialog
 */
class TutorialNoConnectionClickListener implements View.OnClickListener {

    final TutorialDialogFragmentNoConnection fragment;

    TutorialNoConnectionClickListener(TutorialDialogFragmentNoConnection
                                              tutorialDialogFragmentNoConnection) {
        fragment = tutorialDialogFragmentNoConnection;
    }

    @Override
    public void onClick(View v) {
        IEatingPlanComplete host;
        Activity activity = fragment.getActivity();
        // The host activity must implement IEatingPlanComplete, or this cast throws
        // ClassCastException on click.
        host = (IEatingPlanComplete) activity;
        host.doEndNoConnection();
    }
}
