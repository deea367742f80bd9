package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

/**
 * The shopping-list tile opens the supermarket list, which works out its own date range. The
 * day-based list (ShoppingListActivity) needs the "days" extra a tip or push brings.
 */
class ShoppingListClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    ShoppingListClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShoppingListActivityV2.class);
        activity.startActivity(intent);
    }
}
