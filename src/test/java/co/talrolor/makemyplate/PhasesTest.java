/*
 * Chooses the phased plan on the marketplace's third page, which starts the phases screen for a
 * result. Starting phase two stores the plan id, phase and code and finishes the phases screen.
 * Its result is then handed back to the marketplace by hand, and the marketplace starts the
 * dashboard. Backing out of the phases screen and confirming starts a fresh marketplace. For a
 * user with a plan the marketplace underneath closes on the result, and for a user without one the
 * phases screen finishes.
 */
package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static co.talrolor.makemyplate.MarketPlaceTest.newUser;
import static co.talrolor.makemyplate.MarketPlaceTest.page;
import static co.talrolor.makemyplate.MarketPlaceTest.pagesBuilt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A phased plan chosen in the marketplace opens its phases; the phase started becomes the plan. */
public class PhasesTest extends AppTest {
    @Test
    public void startingPhaseTwoChangesThePlan() throws Exception {
        newUser();
        MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
        // Position 2 is the marketplace's third page, the phased plan.
        page(marketplace, 2).findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        // Taking the started intent also keeps it for handing the result back later.
        ShadowActivity.IntentForResult toPhases = Shadows.shadowOf(marketplace).getNextStartedActivityForResult();
        assertEquals(PhasesActivity.class.getName(), toPhases.intent.getComponent().getClassName());

        PhasesActivity phases = launch(PhasesActivity.class, toPhases.intent);
        assertEquals("Phase 2", ((TextView) phases.findViewById(R.id.phase2_tab)).getText().toString());
        // The second tab shows phase two's description in the plan description view.
        phases.findViewById(R.id.phase2_tab).performClick();
        assertEquals("Phase two brings carbs back at lunch and dinner.",
                ((TextView) phases.findViewById(R.id.planDescription1)).getText().toString());
        phases.findViewById(R.id.planDetailsStart).performClick();
        idle(100);
        assertTrue(phases.isFinishing());
        assertEquals(85, prefs().getInt("EatingPlanId", 0));
        // The second tab is stored as phase 1.
        assertEquals(1, prefs().getInt("EatingPlanPhase", -1));
        assertEquals("Phase", prefs().getString("EatingPlanCode", ""));

        // The screens were launched separately, so the phases screen's result code is passed back
        // by hand with the original intent.
        Shadows.shadowOf(marketplace).receiveResult(toPhases.intent, Shadows.shadowOf(phases).getResultCode(), null);
        idle(100);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(phases).getResultCode());
        assertEquals(DashboardActivity.class.getName(), nextStarted(marketplace).getComponent().getClassName());
        // The plan id stored by the phases screen is still 85 after the marketplace handles the
        // result.
        assertEquals(85, prefs().getInt("EatingPlanId", 0));
    }

    @Test
    public void leavingThePhasesLeavesOneMarketplace() throws Exception {
        // A user already on a plan, unlike the new user of the other cases.
        DailyScreen.planOf(84, "Phase");
        MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
        page(marketplace, 2).findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        ShadowActivity.IntentForResult toPhases = Shadows.shadowOf(marketplace).getNextStartedActivityForResult();
        PhasesActivity phases = launch(PhasesActivity.class, toPhases.intent);
        // Back raises a confirmation dialog, and its positive button confirms leaving.
        phases.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(MarketPlaceActivity.class.getName(), nextStarted(phases).getComponent().getClassName());

        // the logout started a new marketplace, so the one under the phases closes
        Shadows.shadowOf(marketplace).receiveResult(toPhases.intent, Shadows.shadowOf(phases).getResultCode(), null);
        assertTrue(marketplace.isFinishing());
    }

    @Test
    public void aUserWithoutAPlanLeavesThePhasesForTheMarketplace() throws Exception {
        newUser();
        MarketPlaceActivity marketplace = pagesBuilt(launch(MarketPlaceActivity.class, new Intent()));
        page(marketplace, 2).findViewById(R.id.marketplaceBtnGo).performClick();
        idle(100);
        // The same route to the phases screen as above, this time for a user with no plan.
        PhasesActivity phases = launch(PhasesActivity.class, Shadows.shadowOf(marketplace).getNextStartedActivityForResult().intent);
        phases.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(MarketPlaceActivity.class.getName(), nextStarted(phases).getComponent().getClassName());
        // With no plan to return to, the phases screen finishes after starting the marketplace.
        assertTrue(phases.isFinishing());
    }
}
