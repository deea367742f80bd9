/*
 * Dialog action that resets the shopping range to a default week starting today. It computes the
 * dates, writes them and an emptied checked-products list to shared preferences, closes the date
 * picker if it is showing, then refreshes the date header and recalculates the list.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import co.talrolor.makemyplate.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONArray;

class DefaultDatesDialogListener implements DialogInterface.OnClickListener {
    final ShoppingListActivityV2 activity;

    DefaultDatesDialogListener(ShoppingListActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Calendar now = Calendar.getInstance();
        // The start is today's midnight, as the calendar picks a day.
        Calendar c = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE));
        Date startDate = c.getTime();
        Date endDate;
        // Adding six days gives a seven-day range counting both ends, for example a start on the
        // 10th and an end on the 16th, both at midnight.
        c.add(Calendar.DATE, 6);
        endDate = c.getTime();
        Date lastDate = Util.getLastDateInPlan();
        // Date.compareTo returns 1 only when endDate is later, so the range is clamped to the
        // plan's last day; an equal or earlier end stays as it is.
        if (endDate.compareTo(lastDate) == 1) {
            endDate = lastDate;
        }
        SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
        editor.putLong("co.talrolor.makemyplate.shoppingStartDate", startDate.getTime());
        editor.putLong("co.talrolor.makemyplate.shoppingEndDate", endDate.getTime());
        // Storing an empty JSON array unchecks every product.
        editor.putString("co.talrolor.makemyplate.smCheckedList", new JSONArray().toString());
        editor.apply();
        if (activity.mDatesViewOpen) {
            activity.mFragmentLayout.setVisibility(View.GONE);
            activity.getSupportFragmentManager().beginTransaction()
                    .remove(activity.mFragment)
                    .commit();
            activity.mButton.setVisibility(View.GONE);
            activity.mListView.setVisibility(View.VISIBLE);
        }
        activity.mDatesViewOpen = false;
        activity.updateDate(startDate, endDate);
        activity.calculateListByDates();
        activity.mShoppingListAdapterV2.notifyDataSetChanged();
    }
}
