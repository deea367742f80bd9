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
        IEatingPlanComplete dialogFragment;
        // The host activity must implement IEatingPlanComplete. This button ends with
        // doEndTutorialWL.
        dialogFragment = (IEatingPlanComplete) fragment.getActivity();
        dialogFragment.doEndTutorialWL();
    }
}
