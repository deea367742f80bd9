package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.TimeZone;

import co.talrolor.makemyplate.util.ImageLoader;

/** A user who chose and started a plan (DailyScreen's prefs), and the taps and waits of the screens such a user opens. */
public abstract class PlanUserTest extends AppTest {

    /** The plate pictures' loader keeps the files of the app it was made in: each test's app gets its own. */
    @Before
    public void freshImageLoader() throws Exception {
        Field instance = ImageLoader.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    protected static void inPlan(int planId, int ownerId) {
        inPlan(planId, ownerId, 0);
    }

    /** A user some days into the plan, past the plate screen's tutorial and tool tips. */
    protected static void inPlan(int planId, int ownerId, int daysIn) {
        DailyScreen.planChosen(planId, ownerId, "FREE");
        DailyScreen.planStarted(planId);
        prefs().edit().putLong("EatingPlanStartDate", System.currentTimeMillis() + TimeZone.getDefault().getRawOffset()
                        - daysIn * 86400000L)
                .putBoolean("ShowTutorialPlateScreen" + planId, false).putInt("ToolTipState", 4).apply();
    }

    /** The daily screen as the dashboard opens it. */
    protected static DailyActivity openDaily() {
        DailyActivity daily = launch(DailyActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(500);
        return daily;
    }

    /** The view of the shown day page whose tag is the given one (e.g. "plate_2", "moreOptions_0"). */
    protected static View tagged(DailyActivity daily, String tag) {
        ListView list = shownDay(daily).findViewById(R.id.dailyListView);
        layOut(list);
        View v = list.findViewWithTag(tag);
        if (v == null) throw new AssertionError("no view tagged " + tag);
        return v;
    }

    /** The first line and second line of the meal row for the given meal time on the shown day. */
    protected static String mealRow(DailyActivity daily, int mealTime) {
        View plate = tagged(daily, "moreOptions_" + mealTime);
        ViewGroup row = (ViewGroup) plate.getParent();
        while (row.findViewById(R.id.textViewSecondLineList) == null) row = (ViewGroup) row.getParent();
        return ((android.widget.TextView) row.findViewById(R.id.textViewFirstLineList)).getText() + " | "
                + ((android.widget.TextView) row.findViewById(R.id.textViewSecondLineList)).getText();
    }

    /** Idles the main looper while the app's worker threads and image loads run, until the condition holds. */
    protected static void waitUntil(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
        idle(100);
    }

    /** Clicks the item of the grid or list whose adapter id is the given one. */
    protected static void clickItem(android.widget.AbsListView list, long id) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (list.getItemIdAtPosition(position) == id) {
                list.performItemClick(list.getChildAt(i), position, id);
                idle(300);
                return;
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** Clicks the row of the list that shows the given text, as a finger on that row would. */
    protected static void clickRow(ListView list, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                idle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lays the list out on a tall screen, so that all its rows are views. */
    static void layOut(android.widget.AbsListView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    protected static View shownDay(DailyActivity daily) {
        return DailyScreen.page(daily, daily.mViewPager.getCurrentItem());
    }
}
