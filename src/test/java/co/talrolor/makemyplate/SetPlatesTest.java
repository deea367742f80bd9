/*
 * Covers picking a set plate for plan 74's lunch (meal time 2), both from the daily screen's meal
 * menu and from the style list given group ids. A pick writes plate 4 of style 2 to
 * user_plate_2.json and opens the editor, and backing out of the editor restores plate 3. One test
 * uses plan 86 with cheese at breakfast and dinner to check that the A-F limit notice can still be
 * closed after the menu activity is recreated.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.manager.FileSystemManager;
import co.talrolor.makemyplate.manager.PlateSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Choosing a set plate from the meal's menu and by style. */
public class SetPlatesTest extends PlanUserTest {

    /**
     * Clicks the lunch row's more-options view, checks that the started intent targets the
     * set-plate menu, and launches it. The idle lets its list fill.
     */
    static SetPlatesMenuActivity openLunchMenu(DailyActivity daily) {
        tagged(daily, "moreOptions_2").performClick();
        Intent intent = nextStarted(daily);
        assertEquals(SetPlatesMenuActivity.class.getName(), intent.getComponent().getClassName());
        SetPlatesMenuActivity menu = launch(SetPlatesMenuActivity.class, intent);
        idle(300);
        return menu;
    }

    @Test
    public void menuListsTheMealsSetPlatesAndThePickedOneGoesIntoThePlan() {
        inPlan(74, 87);
        DailyActivity daily = openDaily();
        SetPlatesMenuActivity menu = openLunchMenu(daily);

        assertEquals("LUNCH Menu", PlateEditorTest.text(menu, R.id.textViewMenuHeader));
        assertEquals("All", PlateEditorTest.text(menu, R.id.radioMenu0));
        assertEquals("Protein", PlateEditorTest.text(menu, R.id.radioMenu1));
        assertEquals("Carbs", PlateEditorTest.text(menu, R.id.radioMenu2));
        ListView list = menu.findViewById(R.id.listViewMenu);
        assertEquals(2, list.getAdapter().getCount());
        // clickRow matches the row whose views contain this text: the Light plate's name and its
        // calories on two lines.
        clickRow(list, "Light\n359 Calories");

        Intent intent = nextStarted(menu);
        assertEquals(PlateFragmentNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(TabMode.HOMEMADE, intent.getSerializableExtra("co.talrolor.makemyplate.TabMode"));
        String stored = new FileSystemManager(menu).loadStringFromStorage("user_plate_2.json");
        assertTrue(stored, stored.contains("\"Id\":4,\"EatingPlanId\":74,\"MealName\":\"Lunch\",\"Style\":\"2\""));
        // the pick is this day's alone: day 3 repeats the first day's lunch and keeps it
        assertEquals(3, PlateSelector.getInstance().getPlateByMealTimeAndDay(2, 2).getId());
        PlateFragmentNewActivity plate = launch(PlateFragmentNewActivity.class, intent);
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        // The editor totals the picked plate's 359 calories.
        assertEquals("Lunch 359 Calories", PlateEditorTest.text(plate, R.id.dayv3));
    }

    @Test
    public void theAFLimitNoticeClosesAfterARotation() {
        inPlan(86, 89);
        DailyScreen.cheeseAtBreakfastAndDinner();
        DailyActivity daily = openDaily();
        tagged(daily, "moreOptions_2").performClick();
        // Built through a controller so the menu can be recreated later, as a rotation does.
        ActivityController<SetPlatesMenuActivity> menu = Robolectric.buildActivity(SetPlatesMenuActivity.class, nextStarted(daily)).setup();
        idle(300);
        // lunch with cheese would be the day's third
        clickRow((ListView) menu.get().findViewById(R.id.listViewMenu), "Light");
        // The notice opens instead of the plate being planned.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        menu.recreate();
        idle(300);
        // The dialog read after the recreate is the latest one. Its textViewButtonPro must leave
        // no fragment tagged dialogPro in the recreated activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.textViewButtonPro).performClick();
        idle(0);
        assertNull(menu.get().getSupportFragmentManager().findFragmentByTag("dialogPro"));
    }

    @Test
    public void byStyleShowsOnePlatePerStyleOfTheChosenGroupsAndPlansThePickedOne() {
        inPlan(74, 87);
        // where the daily screen's meal row leaves the plate cursor: lunch of the plan's first day
        PlateSelector.getInstance().setPlateTime(2);
        PlateSelector.getInstance().setPlateDay(0);
        // Group ids and the quickfix flag come as extras; with only group 201 given, the list
        // shows two styles.
        Intent fromPreferences = new Intent(Intent.ACTION_MAIN)
                .putExtra("co.talrolor.makemyplate.group.ids", new int[]{201})
                .putExtra("co.talrolor.makemyplate.quickfix", false);
        SetPlatesStyleActivity styles = launch(SetPlatesStyleActivity.class, fromPreferences);
        ListView list = styles.findViewById(R.id.listViewStyles);
        assertEquals(2, list.getAdapter().getCount());
        clickRow(list, "Light");

        Intent intent = nextStarted(styles);
        assertEquals(PlateFragmentNewActivity.class.getName(), intent.getComponent().getClassName());
        // The style screen finishes itself once the editor is started.
        assertTrue(styles.isFinishing());
        String stored = new FileSystemManager(styles).loadStringFromStorage("user_plate_2.json");
        assertTrue(stored, stored.contains("\"Id\":4,\"EatingPlanId\":74,\"MealName\":\"Lunch\",\"Style\":\"2\""));
    }

    @Test
    public void backingOutOfAPickedPlateRestoresTheOriginalPlate() {
        inPlan(74, 87);
        DailyActivity daily = openDaily();
        SetPlatesMenuActivity menu = openLunchMenu(daily);
        clickRow((ListView) menu.findViewById(R.id.listViewMenu), "Light\n359 Calories");
        PlateFragmentNewActivity plate = launch(PlateFragmentNewActivity.class, nextStarted(menu));
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);

        // With no edit made, back finishes the editor at once, without the dialog that
        // PlateEditorTest meets.
        plate.onBackPressed();
        assertTrue(plate.isFinishing());
        // The restored plate has its products back, and its own style and calories with them
        String stored = new FileSystemManager(plate).loadStringFromStorage("user_plate_2.json");
        assertTrue(stored, stored.contains("\"Id\":3,\"EatingPlanId\":74,\"MealName\":\"Lunch\",\"Style\":\"1\""));
        assertTrue(stored, stored.contains("\"Product1\":4,\"Product2\":5,\"Product3\":13,"));
        // Plate 3's products, style, 423 calories and image name all come back, not only its id.
        assertTrue(stored, stored.contains("\"TotalCalories\":\"423\",\"Image\":\"setplate_3.png\""));
    }
}
