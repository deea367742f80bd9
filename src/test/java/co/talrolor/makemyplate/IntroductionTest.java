/*
 * Opens the plan introduction for a user placed on a plan and checks its three tabs, each chosen
 * by a radio button that moves the pager: the welcome text, the rules and the menu list. The start
 * button then opens the dashboard and finishes the introduction. A plan with no introduction
 * leaves the menu tab's list with no adapter at all.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import static co.talrolor.makemyplate.PlateEditorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plan introduction's three tabs, filled from the plan's introduction, and start to the dashboard. */
public class IntroductionTest extends AppTest {
    @Test
    public void showsWelcomeRulesAndMenuThenStarts() {
        // Where the marketplace leaves a user who chose the free plan 74.
        DailyScreen.planOf(74, "FREE");
        IntroductionV3Activity intro = launch(IntroductionV3Activity.class,
                new Intent().putExtra("co.talrolor.makemyplate.first.time.video", true));
        assertEquals("Welcome to Weight Loss", text(intro, R.id.first_line_intro_menu));

        // Radio button 1 moves the pager to page 1, the rules tab.
        intro.findViewById(R.id.radioMenu1).performClick();
        idle(100);
        assertEquals(1, intro.mViewPager.getCurrentItem());
        assertEquals("Drink eight glasses of water", text(intro, R.id.textIntroRules2));

        intro.findViewById(R.id.radioMenu2).performClick();
        idle(100);
        ListView menu = (ListView) intro.findViewById(R.id.listViewIntroMenu);
        // The menu tab lists three rows, and its second row is lunch.
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("Lunch", ((TextView) menu.getChildAt(1).findViewById(R.id.first_line_intro_menu)).getText().toString());

        intro.findViewById(R.id.bottom_leftIntorV3).performClick();
        assertEquals(DashboardActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void aPlanWithoutIntroductionShowsAnEmptyMenuTab() {
        DailyScreen.planOf(86, "FREE");
        IntroductionV3Activity intro = launch(IntroductionV3Activity.class, new Intent());
        intro.findViewById(R.id.radioMenu2).performClick();
        idle(100);
        assertEquals(2, intro.mViewPager.getCurrentItem());
        // No introduction means no adapter is set, rather than an empty one.
        assertEquals(null, ((ListView) intro.findViewById(R.id.listViewIntroMenu)).getAdapter());
    }
}
