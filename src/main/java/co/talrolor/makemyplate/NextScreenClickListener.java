/*
 * Leaves a tip screen for the screen named in mNextScreenToShow. Empty or None just finishes;
 * ShoppingList, Chat, Daily and Dashboard, compared ignoring case, start the matching activity,
 * and the tip screen finishes afterwards in every case.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class NextScreenClickListener implements View.OnClickListener {
    final WebTipActivity activity;

    NextScreenClickListener(WebTipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(activity.mNextScreenToShow) || activity.mNextScreenToShow
                .equalsIgnoreCase("None")) {
            activity.finish();
        } else {

            if (activity.mNextScreenToShow.equalsIgnoreCase("ShoppingList")) {
                Intent intent = new Intent(activity, ShoppingListActivity.class);
                // Only the shopping list receives the tip screen's own extras; the other targets
                // start without them.
                intent.putExtras(activity.getIntent().getExtras());
                activity.startActivity(intent);
            }
            if (activity.mNextScreenToShow.equalsIgnoreCase("Chat")) {
                Intent intent = new Intent(activity, ChatActivity.class);
                activity.startActivity(intent);
            }
            if (activity.mNextScreenToShow.equalsIgnoreCase("Daily")) {
                Intent intent = new Intent(activity, DailyActivity.class);
                activity.startActivity(intent);
            }
            if (activity.mNextScreenToShow.equalsIgnoreCase("Dashboard")) {
                Intent intent = new Intent(activity, DashboardActivity.class);
                activity.startActivity(intent);
            }
            // An unknown name starts nothing, so it ends the same way as None.
            activity.finish();
        }
    }
}
