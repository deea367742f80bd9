/*
 * Follows the food-preference wizard opened from the daily screen's plan tag for a lunch taken out
 * of the plan. Each step shows its title and tag, a tap on the first tag moves on, and the last
 * step starts the set-plates-by-style screen with the chosen groups' ids in the order chosen.
 * rotatedAfterTheFirstStep builds the wizard through a controller so it can be recreated after the
 * first choice. The other cases check that the step, the chosen groups, going back a step, and a
 * notice dialog's button all work after that rotation.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.manager.PlateSelector;

import static co.talrolor.makemyplate.PlateEditorTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** From the daily screen's plan-meal route through the wizard's steps, by tag order, to the set plates by style. */
@Config(qualifiers = "w360dp-h2000dp")
public class FoodPreferenceTest extends AppTest {
    @Test
    public void eachStepListsItsTagsAndTheLastLeadsToSetPlatesWithTheChosenGroups() {
        DailyScreen.planOf(86, "FREE");
        // Today's lunch is not in the plan (the user took it out).
        PlateSelector plates = PlateSelector.getInstance();
        // The day and meal time are set first, since getCurrentPlate then reads the plate for
        // them; updatePlate stores the changed flag.
        plates.setUserPlateDay(0);
        plates.setPlateTime(2);
        UserPlateValue lunch = plates.getCurrentPlate();
        lunch.setIsInPlan(false);
        plates.updatePlate(lunch);
        DailyActivity daily = launch(DailyActivity.class, new Intent());
        // The view tagged plan_2 belongs to meal time 2, the lunch taken out above.
        daily.getWindow().getDecorView().findViewWithTag("plan_2").performClick();
        Intent wizard = nextStarted(daily);
        assertEquals(FoodPreferenceActivity.class.getName(), wizard.getComponent().getClassName());

        FoodPreferenceActivity preferences = launch(FoodPreferenceActivity.class, wizard);
        assertEquals("Choose your protein", text(preferences, R.id.foodPrefTitle));
        assertEquals("Lean protein", text(preferences, R.id.foodPrefText1));
        // The second tag's layout is hidden, so this step offers just one tag.
        assertEquals(View.GONE, preferences.findViewById(R.id.foodPrefLayout2).getVisibility());
        preferences.findViewById(R.id.foodPrefTitleImage1).performClick();
        idle(0);
        assertEquals("Choose your side", text(preferences, R.id.foodPrefTitle));
        assertEquals("Carbs", text(preferences, R.id.foodPrefText1));
        preferences.findViewById(R.id.foodPrefTitleImage1).performClick();
        Intent styles = nextStarted(preferences);
        assertEquals(SetPlatesStyleActivity.class.getName(), styles.getComponent().getClassName());
        // The ids follow the order of the choices, the first step's group first.
        assertArrayEquals(new int[]{457, 202}, styles.getIntArrayExtra("co.talrolor.makemyplate.group.ids"));
    }

    @Test
    public void aRotationKeepsTheStepAndTheChosenGroups() {
        DailyScreen.planOf(86, "FREE");
        FoodPreferenceActivity preferences = rotatedAfterTheFirstStep().get();
        assertEquals("Choose your side", text(preferences, R.id.foodPrefTitle));
        preferences.findViewById(R.id.foodPrefTitleImage1).performClick();
        assertArrayEquals(new int[]{457, 202}, nextStarted(preferences).getIntArrayExtra("co.talrolor.makemyplate.group.ids"));
        // Back on the second step returns to the first step instead of leaving the wizard.
        preferences.onBackPressed();
        idle(0);
        assertEquals("Choose your protein", text(preferences, R.id.foodPrefTitle));
    }

    @Test
    public void theAFNoticeGoesOnToTheNextStepAfterARotation() {
        DailyScreen.planOf(86, "FREE");
        // This sets up the state in which the notice dialog appears once the first step is chosen.
        DailyScreen.cheeseAtBreakfastAndDinner();
        ActivityController<FoodPreferenceActivity> wizard = rotatedAfterTheFirstStep();
        // The notice dialog is the latest one after the rotation, and its button must still move
        // the recreated wizard on.
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewButtonPro).performClick();
        idle(0);
        assertEquals("Choose your side", text(wizard.get(), R.id.foodPrefTitle));
    }

    /** The wizard for today's lunch, its first step's first tag tapped, then the device turned. */
    private static ActivityController<FoodPreferenceActivity> rotatedAfterTheFirstStep() {
        PlateSelector.getInstance().setPlateTime(2);
        ActivityController<FoodPreferenceActivity> wizard = Robolectric.buildActivity(FoodPreferenceActivity.class, new Intent()).setup();
        idle(0);
        wizard.get().findViewById(R.id.foodPrefTitleImage1).performClick();
        idle(0);
        wizard.recreate();
        idle(0);
        return wizard;
    }
}
