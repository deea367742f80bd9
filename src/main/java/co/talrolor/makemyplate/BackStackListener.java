package co.talrolor.makemyplate;

import android.view.View;

/**
 * Reacts to back-stack changes on the shopping list screen.
 */
class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener {
    final ShoppingListActivityV2 activity;

    BackStackListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int entryCount = activity.getSupportFragmentManager().getBackStackEntryCount();

        // When entryCount is 0 and the picker is still flagged open, it was left without Confirm, so the
        // old dates come back. Otherwise the activity closes.
        if (entryCount==0) {
            if (activity.mDatesViewOpen) {
                // Leaving the date picker: restore the previously chosen dates
                activity.mStartDate = activity.mTempStartDate;
                activity.mEndDate = activity.mTempEndDate;
                activity.persistDates(activity.mStartDate, activity.mEndDate);
                activity.updateDate(activity.mStartDate, activity.mEndDate);
                activity.calculateListByDates();
                activity.mDatesViewOpen = false;
                activity.mShoppingListAdapterV2.notifyDataSetChanged();
                activity.mFragmentLayout.setVisibility(View.GONE);
                activity.mButton.setVisibility(View.GONE);
                activity.mListView.setVisibility(View.VISIBLE);
            } else {
                activity.finish();
            }
        }
        // When entryCount is 1 and no picker is open, the activity also finishes.
        if (entryCount ==1 && !activity.mDatesViewOpen) {
            activity.finish();
        }
    }
}
