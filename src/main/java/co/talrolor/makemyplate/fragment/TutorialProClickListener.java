/*
 * Handles the pro tutorial dialog's button by calling doEnd on the hosting activity.
 */
package co.talrolor.makemyplate.fragment;

import android.view.View;

import co.talrolor.makemyplate.interfaces.IDailyTutorialComplete;

/**
 * pro tutorial dialog click listener
 */
class TutorialProClickListener implements View.OnClickListener {
    final TutorialDialogProFragment fragment;

    TutorialProClickListener(TutorialDialogProFragment tutorialDialogProFragment) {
        fragment = tutorialDialogProFragment;
    }

    @Override
    public void onClick(View v) {
        IDailyTutorialComplete host;
        // The host activity must implement IDailyTutorialComplete, or this cast throws
        // ClassCastException on click.
        host = (IDailyTutorialComplete) fragment.getActivity();
        host.doEnd();
    }
}
