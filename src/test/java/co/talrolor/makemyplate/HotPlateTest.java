/*
 * Launches the hot plate, sandwich and salad picker directly for the dinner of the plan's first
 * day and taps the sandwich option. The checks show that the picker finishes after starting the
 * plate screen in homemade mode, with the current plate set to one of two set plates. The plate
 * screen then shows that plate's total calories in its header once a product view is tagged.
 */
package co.talrolor.makemyplate;

import android.content.Intent;

import org.junit.Test;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.manager.PlateSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The hot plate / sandwich / salad picker (nothing in the app starts it, so it is launched directly). */
public class HotPlateTest extends PlanUserTest {

    @Test
    public void aSandwichPicksOneOfTheSandwichSetPlatesForDinner() {
        inPlan(90, 90);
        // what a meal row of the daily screen leaves: the dinner of the plan's first day
        prefs().edit().putBoolean("ShouldCheckTime", false).apply();
        // Meal time 4 is dinner, as the header check at the end shows.
        PlateSelector.getInstance().setPlateTime(4);
        PlateSelector.getInstance().setPlateDay(0);
        HotPlateSelectionActivity picker = launch(HotPlateSelectionActivity.class, new Intent(Intent.ACTION_MAIN));
        assertEquals("Sandwich", PlateEditorTest.text(picker, R.id.foodPrefText2));

        picker.findViewById(R.id.foodPrefTitleImage2).performClick();
        Intent intent = nextStarted(picker);
        assertEquals(PlateFragmentNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TabMode.HOMEMADE, intent.getSerializableExtra("co.talrolor.makemyplate.TabMode"));
        assertTrue(picker.isFinishing());
        UserPlateValue dinner = PlateSelector.getInstance().getCurrentPlate();
        // Either set plate is accepted, and the message shows which id was picked when neither
        // matches.
        assertTrue(String.valueOf(dinner.getId()), dinner.getId() == 454 || dinner.getId() == 458);

        PlateFragmentNewActivity plate = launch(PlateFragmentNewActivity.class, intent);
        // The header is read only after the first product view gets a tag, so the plate has been
        // loaded.
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        assertEquals("Dinner " + dinner.getTotalCalories() + " Calories", PlateEditorTest.text(plate, R.id.dayv3));
    }
}
