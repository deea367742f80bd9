/*
 * Launches the splash with different stored state and extras, idles one second for its delayed
 * routing, and checks which activity it starts next. A first run goes to the intro wizard, a run
 * with no plan to the marketplace, and a run with a stored plan to the dashboard. Reminder and tip
 * extras pass through the dashboard and the daily screen until the tip screen receives the push
 * id.
 */
package co.talrolor.makemyplate;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The splash routes the user. */
public class StartTest extends AppTest {
    @Test
    public void firstRunGoesToTheIntroWizard() {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        Intent next = nextStarted(splash);
        assertEquals(IntroWizardNewActivityV3.class.getName(), next.getComponent().getClassName());
        // The splash also finishes itself after routing.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aStoredPlanGoesToTheDashboardAndNoPlanToTheMarketplace() {
        // With the preferences flag off and no plan, the splash goes to the marketplace; storing a
        // plan then changes the route to the dashboard.
        prefs().edit().putBoolean("ShowPreferences", false).commit();
        assertEquals(MarketPlaceActivity.class.getName(), splashRoute(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
        DailyScreen.planOf(74, "FREE");
        assertEquals(DashboardActivity.class.getName(), splashRoute(new Intent(Intent.ACTION_MAIN)).getComponent().getClassName());
    }

    @Test
    public void aReminderAndATipPushReachTheirScreensThroughTheDashboard() {
        DailyScreen.planOf(74, "FREE");
        // The screen-to-open extra survives the splash, and the dashboard then starts the daily
        // screen.
        Intent reminder = splashRoute(new Intent(Intent.ACTION_MAIN).putExtra("co.talrolor.makemyplate.screen_to_open", "Daily"));
        assertEquals(DashboardActivity.class.getName(), reminder.getComponent().getClassName());
        DashboardActivity dashboard = launch(DashboardActivity.class, reminder);
        assertEquals(DailyActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());

        Intent push = splashRoute(new Intent(Intent.ACTION_MAIN).putExtra("co.talrolor.makemyplate.push_id", 1));
        DashboardActivity dashboard2 = launch(DashboardActivity.class, push);
        Intent daily = nextStarted(dashboard2);
        assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());
        DailyActivity dailyActivity = launch(DailyActivity.class, daily);
        Intent tip = nextStarted(dailyActivity);
        assertEquals(WebTipActivity.class.getName(), tip.getComponent().getClassName());
        // The push id 1 given at the start reaches the tip intent; the default of -1 makes a lost
        // extra fail.
        assertEquals(1, tip.getIntExtra("co.talrolor.makemyplate.push_id", -1));
    }

    /**
     * Shared by the tests: one second of idling covers the splash's delayed route before its next
     * intent is read.
     */
    private static Intent splashRoute(Intent launch) {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, launch);
        idle(1000);
        return nextStarted(splash);
    }
}
