/*
 * Handles choosing a plan on a marketplace page. It hides the keyboard opened for the plan code
 * field, then compares the page's plan id with the stored current eating plan. When there is no
 * current plan, or it is the same plan, the new plan starts at once.
 */
package co.talrolor.makemyplate;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.talrolor.makemyplate.MarketPlaceActivity.MarketplaceFragment;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Util;

class PlanSelectClickListener implements View.OnClickListener {
    final MarketplaceFragment fragment;

    PlanSelectClickListener(MarketplaceFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) fragment
                .getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(fragment.mEditTextPlanCode.getWindowToken(), 0);
        int newPlan = fragment.mEatingPlanItem.getPlanid();
        EatingPlanValue currentPlan = EntityManager.getInstance().getCurrentEatingPlan(
                MyApp.getAppContext());
        if ((currentPlan != null) && (currentPlan.getId() != newPlan)) {
            // When switching to a different plan, the isAssuta case clears the old plan and starts
            // the new one; in any other case the user is asked to confirm a logout first.
            if (Util.isAssuta()) {
                // Clear settings old plan
                Util.clearEatingPlan();
                fragment.startNewPlan();
            } else {
                fragment.areYouSureLogout(fragment.getActivity());
            }
        } else {
            fragment.startNewPlan();
        }

    }
}
