/*
 * Checks DailyActivity's day pages for a chosen plan. Before the plan starts, the test checks the
 * meal rows with their calories, the new-item markers and the calorie wheel; after the start
 * dialog is confirmed, it checks the move to the dashboard, the day counter and swiping to the
 * next day. A second test pauses and resumes the activity, then checks that the sodium wheel still
 * shows a single day's total and is drawn as a ring. Prefs are set up with the DailyScreen
 * helpers, and pages are found by the tag the pager gives each fragment.
 */
package co.talrolor.makemyplate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import co.talrolor.makemyplate.manager.PlateSelector;

import static co.talrolor.makemyplate.DailyScreen.lines;
import static co.talrolor.makemyplate.DailyScreen.page;
import static co.talrolor.makemyplate.DailyScreen.rows;
import static co.talrolor.makemyplate.DailyScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The daily plan. */
public class DailyTest extends AppTest {
    @Test
    public void startThePlanAndSwipeItsDays() {
        DailyScreen.planChosen(74, 87, "FREE");
        // The user last looked at set plates before the plan's plates were made.
        prefs().edit().putLong("co.talrolor.makemyplate.newestSetPlateTime", 1711929600000L).commit();
        DailyActivity daily = launch(DailyActivity.class, new Intent());
        assertEquals(View.VISIBLE, daily.findViewById(R.id.startPlan).getVisibility());
        assertEquals("Day 1", text(page(daily, 0), R.id.daily_title));
        // Day 1's five meals add up to 1322 calories: 310 + 95 + 423 + 130 + 364.
        assertEquals(Arrays.asList("Breakfast | 310 Calories", "Morning snack | 95 Calories", "Lunch | 423 Calories",
                "Afternoon snack | 130 Calories", "Dinner | 364 Calories"), lines(daily, 0));
        for (View row : rows(daily, 0)) {
            // Every row carries the new marker, because the set-plate time stored above comes
            // before the plan's plates.
            assertEquals(View.VISIBLE, row.findViewById(R.id.newIndicator).getVisibility());
        }
        View day1 = page(daily, 0);
        // 1322 out of the 1500 target is 88.13%, shown as 88%.
        assertEquals("Calories 1322/1500 88%", text(day1, R.id.dailyTextTitle1) + " " + text(day1, R.id.dailyTextAmount1)
                + " " + text(day1, R.id.progressWheelText1));

        daily.findViewById(R.id.buttonStartPlan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("EATINGPLAN_STARTED_74", false));
        Intent dashboard = nextStarted(daily);
        assertEquals(DashboardActivity.class.getName(), dashboard.getComponent().getClassName());
        assertEquals("Daily", dashboard.getStringExtra("co.talrolor.makemyplate.screen_to_open"));

        daily = launch(DailyActivity.class, new Intent());
        assertEquals(View.GONE, daily.findViewById(R.id.startPlan).getVisibility());
        // Once the plan has started, the start panel is gone, the counter reads Day 1/28 and page
        // 0 is titled Today instead of Day 1.
        assertEquals("Day 1/28", text(daily.findViewById(android.R.id.content), R.id.progressBarTextDaily));
        assertEquals("Today", text(page(daily, 0), R.id.daily_title));
        ((ViewPager) daily.findViewById(R.id.pager_daily)).setCurrentItem(1);
        idle(0);
        assertEquals("Tomorrow", text(page(daily, 1), R.id.daily_title));
        assertEquals("Lunch | 359 Calories", lines(daily, 1).get(2));
        // Moving the pager to page 1 also sets the PlateSelector singleton's user plate day to 1.
        assertEquals(1, PlateSelector.getInstance().getUserPlateDay());
    }

    /** The sodium wheel (sugar, iron and fiber alike) counted the day again on each redraw. */
    @Test
    public void sodiumWheelShowsTheDayOnceAfterResume() {
        DailyScreen.planChosen(90, 90, "VEGAN2024");
        DailyScreen.planStarted(90);
        ActivityController<DailyActivity> controller = Robolectric.buildActivity(DailyActivity.class, new Intent()).setup();
        idle(0);
        // The check comes after pause and resume, so a total that was added again on each redraw
        // would show double the day's sodium, 818 instead of 409.
        controller.pause().resume();
        idle(0);
        View today = page(controller.get(), 0);
        // Sodium of the day's products: 257 + 0 + 40 + 2 + 110 mg.
        assertEquals("Sodium 409/2300mg 17%", text(today, R.id.dailyTextTitle4) + " " + text(today, R.id.dailyTextAmount4)
                + " " + text(today, R.id.progressWheelText4));
        // its wheel is a ring, as the main four's are, not the horizontal bar its style draws
        GradientDrawable ring = (GradientDrawable) ((LayerDrawable) ((ProgressBar) today.findViewById(R.id.progressWheel4))
                .getProgressDrawable()).findDrawableByLayerId(android.R.id.background);
        // The ring shape is read from the background layer of the progress drawable.
        assertEquals(GradientDrawable.RING, ring.getShape());
    }
}
