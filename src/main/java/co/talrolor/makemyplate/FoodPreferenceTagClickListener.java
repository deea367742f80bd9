package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.entities.EatingPlanGroupTagValue;

/**
 * A tapped food-group image (its tag is the index in the step's list) selects that group and moves
 * on to the next step, unless the A-to-F notice is shown first; doEnd then decides, as it does for
 * that notice.
 */
class FoodPreferenceTagClickListener implements View.OnClickListener {
    final FoodPreferenceActivity.FoodPreferenceFragment fragment;

    FoodPreferenceTagClickListener(FoodPreferenceActivity.FoodPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        FoodPreferenceActivity activity = (FoodPreferenceActivity) fragment.getActivity();
        activity.mImageTag = (Integer) v.getTag();
        if (fragment.doAFPreferences()) {
            return;
        }
        EatingPlanGroupTagValue groupTag = activity.mEatingPlanGroupTags.get(activity.mImageTag);
        activity.mOrder++;
        activity.mGroupIds.add(groupTag.getGroupId());
        activity.nextStep();
    }
}
