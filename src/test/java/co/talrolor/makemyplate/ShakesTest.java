/*
 * Adds a cheat meal on one plan and a shake on another through the daily screen's add button. It
 * then checks which meal page lists each entry, deletes the shake from its row, and clears the
 * plan to remove the stored cheat meals. Both parts run in one test because the cheat meal stored
 * in the first part is still counted at the end, after the second plan is set up.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.database.query.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import co.talrolor.makemyplate.orm.CheatMeal;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.orm.DailyShake;
import co.talrolor.makemyplate.util.Util;

import static co.talrolor.makemyplate.DailyScreen.lines;
import static co.talrolor.makemyplate.DailyScreen.page;
import static co.talrolor.makemyplate.DailyScreen.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Shakes (4321 plan) and cheat meals (David's phase 3) added, listed, deleted and cleared with the plan. */
public class ShakesTest extends AppTest {
    /** Taps the page's add button, closes the add screen with its button, and hands its result back. */
    private static void addFromPage(DailyActivity daily, int page) {
        ((ViewPager) daily.findViewById(R.id.pager_daily)).setCurrentItem(page);
        // Idling lets the pager settle on the page before its add button is looked up.
        idle(0);
        page(daily, page).findViewById(R.id.addShake).performClick();
        // The add screen is started for a result. The test launches it from that intent, closes
        // it, and feeds its result code back to the daily activity itself, since Robolectric does
        // not route the result between separately launched activities.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(daily).getNextStartedActivityForResult();
        AddShakeActivity add = launch(AddShakeActivity.class, request.intent);
        add.findViewById(R.id.addShakeClose).performClick();
        assertTrue(add.isFinishing());
        Shadows.shadowOf(daily).receiveResult(request.intent, Shadows.shadowOf(add).getResultCode(), null);
        idle(0);
    }

    @Test
    public void cheatMealAndShakeOnTheirDayThenDeletedAndCleared() {
        DailyScreen.planChosen(86, 89, "Phase");
        DailyScreen.planStarted(86);
        // Built with a controller so this daily screen can be paused, stopped and destroyed before
        // the next plan is set up.
        ActivityController<DailyActivity> phase3 = Robolectric.buildActivity(DailyActivity.class, new Intent()).setup();
        DailyActivity daily = phase3.get();
        addFromPage(daily, 1);
        // Listed under the meal of the hour it was added, with the cheat dish's calories.
        assertTrue(lines(daily, 1).contains(daily.getString(R.string.cheatMeal) + " | 450 Calories"));
        // The cheat meal appears on page 1 only, not on page 0.
        assertNull(row(daily, 0, daily.getString(R.string.cheatMeal)));
        phase3.pause().stop().destroy();

        // A later run of the app, on the 4321 plan.
        PlateSelector.resetPlateSelector();
        DailyScreen.planChosen(78, 88, "TRIAL");
        DailyScreen.planStarted(78);
        daily = launch(DailyActivity.class, new Intent());
        addFromPage(daily, 2);
        String shake = daily.getString(R.string.ShakeTitle);
        // The shake is listed on page 2, where it was added, and not on page 1.
        assertNotNull(row(daily, 2, shake));
        assertNull(row(daily, 1, shake));
        row(daily, 2, shake).findViewById(R.id.buttonDeleteList).performClick();
        assertNull(row(daily, 2, shake));
        // Deleting the row also removes the stored DailyShake, leaving none.
        assertEquals(0, new Select().from(DailyShake.class).execute().size());

        // The cheat meal from the first plan stays stored until clearEatingPlan removes it.
        assertEquals(1, new Select().from(CheatMeal.class).execute().size());
        Util.clearEatingPlan();
        assertEquals(0, new Select().from(CheatMeal.class).execute().size());
    }
}
