/*
 * Walks a plan user from the dashboard's restaurants tile through the restaurant grid, its dish
 * list and one dish to the save screen. It then checks the plate stored for the chosen meal and
 * plan day, and the calories the daily screen shows for it. The follow helper chains screens by
 * reading the intent the current screen started and launching its target with that same intent, so
 * extras carry over. The pick helper sets a date through the save screen's picker. Further cases
 * cover tomorrow picked and then today again, a clock change at tomorrow's midnight, restaurant id
 * 95, a rotation keeping the chosen dish, and a plate screen that stays open for the save screen's
 * result.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.manager.PlateSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Restaurants, their dish list, a dish, and saving it for a meal and a date. */
public class DishesTest extends PlanUserTest {

    /**
     * Asserts that the next intent started from the given screen targets the given class, then
     * launches that class with the very same intent.
     */
    static <T extends Activity> T follow(Activity from, Class<T> to) {
        Intent intent = nextStarted(from);
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return launch(to, intent);
    }

    @Test
    public void aDishFromARestaurantIsSavedForTomorrowsLunch() {
        // The third argument puts the user on plan day 3, which the later day-4 checks build on.
        inPlan(74, 87, 3);
        // as an earlier look at a saved dish from the daily screen leaves it
        prefs().edit().putBoolean("EatingPlanHasRest", true).putBoolean("co.talrolor.makemyplate.DishFromDaily", true).apply();
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent(Intent.ACTION_MAIN));
        dashboard.findViewById(R.id.btnRestaurants).performClick();
        PlateFragmentNewActivity restaurants = follow(dashboard, PlateFragmentNewActivity.class);
        // The restaurants screen opens with an alert dialog, and its neutral button clears it so
        // the grids can be reached.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("Restaurants", PlateEditorTest.text(restaurants, R.id.dayv3));
        GridView grid = restaurants.findViewById(R.id.gridview_images);
        // The image grid holds two restaurants and the generic grid holds one.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, ((GridView) restaurants.findViewById(R.id.gridview_Generic)).getAdapter().getCount());

        // Picks the grid item for restaurant 91, the id later found on the saved plate.
        clickItem(grid, 91);
        restaurants.findViewById(R.id.chooseDishListNew).performClick();
        // Opening the dish list closes the restaurants screen rather than stacking on it.
        assertTrue(restaurants.isFinishing());
        DishListActivity dishList = follow(restaurants, DishListActivity.class);
        ListView rows = dishList.findViewById(R.id.dishListViewMenu);
        assertEquals(2, rows.getAdapter().getCount());
        clickRow(rows, "Grilled chicken bowl");

        PlateFragmentNewActivity dish = follow(dishList, PlateFragmentNewActivity.class);
        assertEquals("Grilled chicken bowl", PlateEditorTest.text(dish, R.id.textViewDishHeader));
        // The same 510 comes back in the daily screen's lunch row at the end.
        assertEquals("510", PlateEditorTest.text(dish, R.id.imgCalories));
        dish.findViewById(R.id.bottom_leftv3).performClick();
        // Peek leaves the intent in place so follow can still read it, and the intent is kept so
        // the save result can be handed back to this screen later.
        Intent toSave = Shadows.shadowOf(dish).peekNextStartedActivityForResult().intent;
        SaveDishActivity save = follow(dish, SaveDishActivity.class);
        assertEquals(202, toSave.getIntExtra("co.talrolor.makemyplate.dish_id", 0));

        ((Spinner) save.findViewById(R.id.spinnerMeal)).setSelection(2);
        // Spinner position 2 is the meal read back below as meal time 2, and the idle lets the
        // selection callback run before the date is picked.
        idle(100);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pick(save, tomorrow);
        save.findViewById(R.id.buttonSaveDishChanges).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(save).getResultCode());
        assertTrue(save.isFinishing());

        // The two screens were launched separately, so the save result is passed back by hand with
        // the kept intent.
        Shadows.shadowOf(dish).receiveResult(toSave, Activity.RESULT_OK, null);
        idle(300);
        // With the result in, the dish screen starts the next screen with "Daily" as the screen to
        // open.
        assertEquals("Daily", nextStarted(dish).getStringExtra("co.talrolor.makemyplate.screen_to_open"));
        // Tomorrow is plan day 4 for a user 3 days into the plan
        assertEquals(202, PlateSelector.getInstance().getPlateByMealTimeAndDay(2, 4).getDishId());
        assertEquals(91, PlateSelector.getInstance().getPlateByMealTimeAndDay(2, 4).getRestId());
        assertEquals(TabMode.DISH, PlateSelector.getInstance().getPlateByMealTimeAndDay(2, 4).getTabMode());

        DailyActivity daily = openDaily();
        // Pager page 4 is plan day 4, where the dish was saved.
        daily.mViewPager.setCurrentItem(4);
        idle(300);
        // The row's text is the failure message, so a mismatch shows what the row held.
        assertTrue(mealRow(daily, 2), mealRow(daily, 2).contains("510 Calories"));
    }

    /** The save screen's date label tapped and the given date set in its picker. */
    static void pick(SaveDishActivity save, Calendar date) {
        // Tapping the date label opens a DatePickerDialog, taken below as the latest dialog.
        save.findViewById(R.id.chooseDateDish).performClick();
        idle(100);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based like the picker's month, so the values pass straight
        // through.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        // The positive button applies the date to the save screen; the idle after it lets the
        // resulting updates run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /** The save screen as the dish screen starts it for dish 202 of the given restaurant. */
    static SaveDishActivity saveScreen(int restId) {
        // Gives the same extras the dish screen passes, dish 202 and the restaurant id, without
        // walking through the screens.
        return launch(SaveDishActivity.class, new Intent().putExtra("co.talrolor.makemyplate.dish_id", 202)
                .putExtra("co.talrolor.makemyplate.rest_id", restId));
    }

    @Test
    public void tomorrowPickedAndThenTodayAgainIsTodaysPlanDay() {
        inPlan(74, 87, 3);
        SaveDishActivity save = saveScreen(91);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        pick(save, tomorrow);
        // Picking today after tomorrow must reset both the label and the plan day, not leave day 4
        // from the first pick.
        pick(save, Calendar.getInstance());
        assertEquals(save.getString(R.string.Today), PlateEditorTest.text(save, R.id.chooseDateDish));
        assertEquals(3, PlateSelector.getInstance().getUserPlateDay());
    }

    @Test
    public void tomorrowPastAClockChangeIsTheNextPlanDay() {
        TimeZone zone = TimeZone.getDefault();
        try {
            // a zone where it is about noon now and the clocks go forward an hour at tomorrow's midnight
            int offset = (12 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) * 3600000;
            // Tomorrow is computed in a plain zone without a clock change, so it lands on tomorrow
            // at about noon.
            Calendar tomorrow = Calendar.getInstance(new SimpleTimeZone(offset, "Noon"));
            tomorrow.add(Calendar.DATE, 1);
            int month = tomorrow.get(Calendar.MONTH), day = tomorrow.get(Calendar.DAY_OF_MONTH);
            // A day-of-week of 0 makes start and end exact dates, so summer time begins at 00:00
            // of tomorrow and ends at 23:00 the same day, and tomorrow starts an hour late.
            TimeZone.setDefault(new SimpleTimeZone(offset, "Noon", month, day, 0, 0, month, day, 0, 23 * 3600000));
            // The plan is set up only after the new default zone is in place.
            inPlan(74, 87, 3);
            pick(saveScreen(91), tomorrow);
            // Day 4, as without the change: a day an hour short still counts as one plan day.
            assertEquals(4, PlateSelector.getInstance().getUserPlateDay());
        } finally {
            // The default zone is JVM-wide, so it is restored even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aDishOfARestaurantNoLongerListedCanBeSaved() {
        inPlan(74, 87);
        // The grid shown above lists restaurant 91; here a dish of restaurant 95 is saved
        // directly.
        SaveDishActivity save = saveScreen(95);
        save.findViewById(R.id.buttonSaveDishChanges).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(save).getResultCode());
    }

    @Test
    public void turningTheDeviceKeepsTheDishPickedFromARestaurant() {
        inPlan(74, 87);
        prefs().edit().putBoolean("EatingPlanHasRest", true).apply();
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent(Intent.ACTION_MAIN));
        dashboard.findViewById(R.id.btnRestaurants).performClick();
        // Built through a controller rather than launch, so the same screen can be recreated
        // later.
        ActivityController<PlateFragmentNewActivity> screen = Robolectric.buildActivity(PlateFragmentNewActivity.class,
                nextStarted(dashboard)).setup();
        idle(0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        clickItem((GridView) screen.get().findViewById(R.id.gridview_images), 91);
        // The chosen dish is read right after the restaurant pick, as the value the rotation must
        // keep.
        int dish = prefs().getInt("co.talrolor.makemyplate.chosen_dish", 0);

        // recreate runs the configuration-change cycle, as turning the device does.
        screen.recreate();
        idle(300);
        assertEquals(dish, prefs().getInt("co.talrolor.makemyplate.chosen_dish", 0));
    }

    @Test
    public void aPhaseThreeDishWaitsForItsMealAndDateBeforeGoingToTheDailyScreen() {
        inPlan(86, 89);
        // the cheat-meal restaurant's dish list, as the dish screen's list link opens it
        DishListActivity dishList = launch(DishListActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("co.talrolor.makemyplate.dish_restid", 94));
        clickRow((ListView) dishList.findViewById(R.id.dishListViewMenu), "Pizza slice");
        PlateFragmentNewActivity dish = follow(dishList, PlateFragmentNewActivity.class);

        dish.findViewById(R.id.bottom_leftv3).performClick();
        idle(300);
        // The save screen is started for its result, and the plate screen stays to receive it
        assertEquals(SaveDishActivity.class.getName(), nextStarted(dish).getComponent().getClassName());
        // Nothing else was started, so the daily screen is not opened before the save screen
        // answers.
        assertEquals(null, nextStarted(dish));
        assertTrue(!dish.isFinishing());
    }
}
