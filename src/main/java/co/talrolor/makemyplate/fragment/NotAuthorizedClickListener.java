/*
 * Handles the not-authorized dialog's button by calling doEndNoConnection on the hosting activity.
 * TutorialNoConnectionClickListener calls the same method.
 */
package co.talrolor.makemyplate.fragment;

import android.app.Activity;
import android.view.View;

import co.talrolor.makemyplate.interfaces.IEatingPlanComplete;

/**
 * not authorized dialog click listener
 */
class NotAuthorizedClickListener implements View.OnClickListener {

    final DialogFragmentNotAuthorizedAssuta fragment;

    NotAuthorizedClickListener(DialogFragmentNotAuthorizedAssuta
                                       dialogFragmentNotAuthorizedAssuta) {
        fragment = dialogFragmentNotAuthorizedAssuta;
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
