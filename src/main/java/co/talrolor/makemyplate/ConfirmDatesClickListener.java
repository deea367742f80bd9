package co.talrolor.makemyplate;

import android.view.View;
import android.widget.Toast;

/**
 * Closes the date picker and shows the list recalculated for the chosen range.
 */
class ConfirmDatesClickListener implements View.OnClickListener {
    final ShoppingListActivityV2 activity;

    ConfirmDatesClickListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Don't allow to go back with empty dates
        if (activity.mStartDate == null || activity.mEndDate == null) {
            Toast.makeText(activity, R.string.ChooseStartAndEndDate,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The list is recalculated before the adapter is notified. mDatesViewOpen is cleared so
        // BackStackListener does not restore the previous dates.
        activity.calculateListByDates();
        activity.mDatesViewOpen = false;
        activity.mShoppingListAdapterV2.notifyDataSetChanged();
        activity.mFragmentLayout.setVisibility(View.GONE);
        activity.getSupportFragmentManager().beginTransaction()
                .remove(activity.mFragment)
                .commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.mButton.setVisibility(View.GONE);
        activity.mListView.setVisibility(View.VISIBLE);
    }
}
