/*
 * Launches DashboardActivity over prepared plan prefs and checks the dialog it shows on opening
 * for four cases: a trial, a lapsed subscription, a finished phase and a clinic user without a
 * code. These dialogs appear some time after launch, so dialog() polls the support fragment
 * manager for the dialog's tag. It makes up to 200 rounds of a 10 ms sleep and idle(10), idles
 * once more, then returns the fragment's Dialog. The time-based cases move the stored start dates
 * back by whole multiples of DAY rather than changing the clock.
 */
package co.talrolor.makemyplate;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import org.junit.Test;

import java.util.TimeZone;

import static co.talrolor.makemyplate.DailyScreen.planOf;
import static co.talrolor.makemyplate.MarketPlaceTest.newUser;
import static co.talrolor.makemyplate.MarketPlaceTest.page;
import static co.talrolor.makemyplate.MarketPlaceTest.pagesBuilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** What the dashboard checks on opening: trial days, the subscription, the plan's end, a clinic user's code. */
public class DashboardChecksTest extends AppTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, kept as a long so that multiples
     * such as 15 * DAY cannot overflow int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** Waits for a dialog the dashboard shows, once billing has answered from its worker thread. */
    private static Dialog dialog(DashboardActivity dashboard, String tag) throws InterruptedException {
        // Stops as soon as the fragment exists; otherwise gives up after 200 rounds, about two
        // seconds of sleep plus idling.
        for (int i = 0; i < 200 && dashboard.getSupportFragmentManager().findFragmentByTag(tag) == null; i++) {
            Thread.sleep(10);
            idle(10);
        }
        idle(100);
        DialogFragment shown = (DialogFragment) dashboard.getSupportFragmentManager().findFragmentByTag(tag);
        // Naming the tag in the assertion means a failure says which dialog never appeared.
        assertNotNull(tag, shown);
        return shown.getDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void theTrialCountsDownThenShowsThePaywall() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // TimeZone.setDefault affects the whole JVM, so the old zone is saved and restored in
        // finally to keep it from leaking into other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        try {
            newUser();
            MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
            // Page 1 is the trial plan; clicking Go stores TRIAL and the trial start date that the
            // test then moves back.
            page(marketplace, 1).findViewById(R.id.marketplaceBtnGo).performClick();
            assertEquals("TRIAL", prefs().getString("EatingPlanCode", ""));

            // 13 days and 20 hours later: day 13 of 14.
            long started = prefs().getLong("EatingPlanStartTrialDate", 0);
            // apply() updates the in-memory prefs at once, so the dashboard launched next already
            // reads the moved date.
            prefs().edit().putLong("EatingPlanStartTrialDate", started - 13 * DAY - 20 * 60 * 60 * 1000).apply();
            DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
            assertEquals("1 " + dashboard.getString(R.string.dayLeftTillTrialEnd),
                    ((TextView) dashboard.findViewById(R.id.daysTillTrialEnd)).getText().toString());

            // Two days later the trial is over.
            prefs().edit().putLong("EatingPlanStartTrialDate", started - 15 * DAY - 20 * 60 * 60 * 1000).apply();
            dashboard = launch(DashboardActivity.class, new Intent());
            // After the 14 days have passed, the end-of-trial paywall opens; with no store price
            // its subscribe text shows '?', as in the marketplace.
            Dialog paywall = dialog(dashboard, "dialog_end_trial");
            assertEquals(dashboard.getString(R.string.subscribeForOnly) + "  ?" + dashboard.getString(R.string.perMonth),
                    text(paywall, R.id.endTrialSubscribe));
            // The explore control takes the user back to MarketPlaceActivity.
            paywall.findViewById(R.id.endTrialExplore).performClick();
            assertEquals(MarketPlaceActivity.class.getName(), nextStarted(dashboard).getComponent().getClassName());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aSubscriptionTheStoreNoLongerHoldsIsOver() throws Exception {
        planOf(88, "PURCHASED");
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        Dialog ended = dialog(dashboard, "dialog_end_subscription");
        assertEquals(dashboard.getString(R.string.SubscriptionIsOver), text(ended, R.id.endTrialText));
    }

    @Test
    public void aFinishedPhaseOffersTheNextOne() throws Exception {
        planOf(84, "Phase");
        // Phase 0 of plan 84 is marked started 14 days ago, written in the same
        // now-plus-raw-offset form that planChosen uses for the start date.
        prefs().edit().putInt("BusinessOwnerId", 89).putInt("EatingPlanPhase", 0).putBoolean("EATINGPLAN_STARTED_84", true)
                .putLong("EatingPlanStartDate", System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() - 14 * DAY).apply();
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        Dialog ended = dialog(dashboard, "end plan dialog");
        // The $$ placeholder in readyToMoveToNextStep is filled with "Phase 1", the phase after
        // the stored 0.
        assertEquals(dashboard.getString(R.string.readyToMoveToNextStep).replace("$$", "Phase 1"), text(ended, R.id.textViewEndPlan));
        ended.findViewById(R.id.textViewEndPlanYes).performClick();
        Intent next = nextStarted(dashboard);
        assertEquals(MarketPlaceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("NextPhase", false));
    }

    @Test
    public void aClinicUserWithoutACodeIsNotAuthorised() throws Exception {
        planOf(74, "FREE");
        // Name and email are stored while the plan code stays FREE, so no clinic code is present.
        prefs().edit().putString("prefEmailAddrss", "dana@clinic.example").putString("prefName", "Dana")
                .putString("prefNameLast", "Levi").apply();
        SplashscreenActivity splash = launch(SplashscreenActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        // The dashboard is launched from the intent the splash started after idle(1000), the same
        // route a launch through ACTION_MAIN takes.
        DashboardActivity dashboard = launch(DashboardActivity.class, nextStarted(splash));
        Dialog notAuthorised = dialog(dashboard, "dialog_not");
        notAuthorised.findViewById(R.id.noConnectionTutorialGotIt).performClick();
        // Dismissing the not-authorised dialog with its got-it control finishes the dashboard.
        assertTrue(dashboard.isFinishing());
    }
}
