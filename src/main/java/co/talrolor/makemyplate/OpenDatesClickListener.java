/*
 * Opens the date picker over the shopping list. The current dates are saved in the temp fields and
 * cleared, the picker fragment replaces the container on the back stack, and the confirm button
 * appears; BackStackListener restores the temp dates if the picker is left without confirming.
 */
package co.talrolor.makemyplate;

import android.view.View;

class OpenDatesClickListener implements View.OnClickListener {
    final ShoppingListActivityV2 activity;

    OpenDatesClickListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A second tap while open would overwrite the saved dates with nulls, so it is ignored.
        if (activity.mDatesViewOpen) {
            return;
        }
        activity.mTempStartDate = activity.mStartDate;
        activity.mTempEndDate = activity.mEndDate;
        activity.mStartDate = null;
        activity.mEndDate = null;
        activity.updateDate(activity.mStartDate, activity.mEndDate);
        activity.mDatesViewOpen = true;
        activity.mListView.setVisibility(View.GONE);
        activity.mFragmentLayout.setVisibility(View.VISIBLE);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_shopping, activity.mFragment)
                .addToBackStack("stam")
                .commit();
        activity.mButton.setVisibility(View.VISIBLE);
    }
}
