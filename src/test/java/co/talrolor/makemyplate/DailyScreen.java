package co.talrolor.makemyplate;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import co.talrolor.makemyplate.util.Util;

/** The prefs a plan choice leaves behind, and the day pages of DailyActivity as the user sees them. */
final class DailyScreen {
    private DailyScreen() {
    }

    /** A user past the first run whose plan is stored: what the splash and the dashboard read. */
    static void planOf(int planId, String code) {
        MarketPlaceTest.newUser();
        Util.getSharedPreferences().edit().putInt("EatingPlanId", planId).putString("EatingPlanCode", code)
                .putBoolean("ShowMarketPlace", false).putBoolean("ShowPreferences", false).commit();
    }

    /** As MarketPlaceActivity.planChosen leaves them: plan chosen, not yet started. */
    static void planChosen(int planId, int businessOwnerId, String code) {
        planOf(planId, code);
        Util.getSharedPreferences().edit()
                .putInt("BusinessOwnerId", businessOwnerId).putBoolean("EATINGPLAN_START_NEW", true)
                .putBoolean("EATINGPLAN_STARTED_" + planId, false).putBoolean("ShouldCheckTime", true)
                .putLong("EatingPlanStartTrialDate", System.currentTimeMillis())
                .putLong("EatingPlanStartDate", System.currentTimeMillis() + java.util.TimeZone.getDefault().getRawOffset())
                .commit();
    }

    /** Cheese, an A-to-F product, at the first day's breakfast and dinner. */
    static void cheeseAtBreakfastAndDinner() {
        co.talrolor.makemyplate.manager.PlateSelector plates = co.talrolor.makemyplate.manager.PlateSelector.getInstance();
        plates.setUserPlateDay(0);
        for (int time : new int[]{0, 4}) {
            plates.setPlateTime(time);
            co.talrolor.makemyplate.entities.UserPlateValue plate = plates.getCurrentPlate();
            plate.setProduct1(12);
            plates.updatePlate(plate);
        }
    }

    /** As StartPlanClickListener leaves them. */
    static void planStarted(int planId) {
        Util.getSharedPreferences().edit().putBoolean("EATINGPLAN_STARTED_" + planId, true).commit();
    }

    static View page(DailyActivity daily, int page) {
        return daily.getFragmentManager().findFragmentByTag("pager:" + R.id.pager_daily + ":" + page).getView();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Each row of the page's list as its adapter draws it. */
    static List<View> rows(DailyActivity daily, int page) {
        ListView list = page(daily, page).findViewById(R.id.dailyListView);
        ListAdapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, list));
        }
        return rows;
    }

    /** "first line | second line" of each row. */
    static List<String> lines(DailyActivity daily, int page) {
        List<String> lines = new ArrayList<>();
        for (View row : rows(daily, page)) {
            TextView second = row.findViewById(R.id.textViewSecondLineList);
            lines.add(text(row, R.id.textViewFirstLineList)
                    + (second.getVisibility() == View.VISIBLE ? " | " + second.getText() : ""));
        }
        return lines;
    }

    /** The row whose first line is the given text. */
    static View row(DailyActivity daily, int page, String firstLine) {
        for (View row : rows(daily, page)) {
            if (text(row, R.id.textViewFirstLineList).equals(firstLine)) {
                return row;
            }
        }
        return null;
    }
}
