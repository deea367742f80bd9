/*
 * Drives the plate editor for plan 74's dinner (meal time 4) and plan 86's breakfast. Each test
 * opens it from the daily screen's plate view and reads its calorie and macro totals, then selects
 * products by tap or held press, replaces, removes or drags them, and saves or backs out. A save
 * is checked in user_plate_4.json, read back through FileSystemManager, and in the daily screen's
 * meal row after it is reopened. tap and press send synthetic MotionEvents straight to a view, and
 * each editor action is followed by an idle or a wait on product1's tag so queued work has run
 * before the next assert.
 */
package co.talrolor.makemyplate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import co.talrolor.makemyplate.entities.ProductReplacement;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.FileSystemManager;
import co.talrolor.makemyplate.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The plate editor, reached from the daily screen's meal row. */
public class PlateEditorTest extends PlanUserTest {

    /**
     * Clicks the view tagged "plate_" plus the meal time and checks that the started intent
     * targets the editor. It then launches the editor and waits until product1 has a tag, which
     * the tests take as the plate being drawn. SavedPlatesTest reuses this helper.
     */
    static PlateFragmentNewActivity openPlate(DailyActivity daily, int mealTime) {
        tagged(daily, "plate_" + mealTime).performClick();
        Intent intent = nextStarted(daily);
        assertEquals(PlateFragmentNewActivity.class.getName(), intent.getComponent().getClassName());
        PlateFragmentNewActivity plate = launch(PlateFragmentNewActivity.class, intent);
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        return plate;
    }

    /**
     * Reads a TextView's text by id; ProfileTest and SetPlatesTest import it too.
     */
    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A finger goes down and up at (10, 10) inside the view, 50 ms apart, which is short enough to
     * be a tap and not the held press that press() makes. The idle lets the selection settle.
     */
    static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle(300);
    }

    @Test
    public void dinnerPlateShowsItsProductsAndTotalsAndSavesToTheDailyScreen() {
        inPlan(74, 87);
        DailyActivity daily = openDaily();
        PlateFragmentNewActivity plate = openPlate(daily, 4);

        // salmon 233 + sweet potato 86 kcal/100 g x 130 g (Weights row) = 111 + salad 20
        assertEquals("Dinner 364 Calories", text(plate, R.id.dayv3));
        assertEquals("Protein 28.5g", text(plate, R.id.textViewProtein));
        assertEquals("Carbs 30.2g", text(plate, R.id.textViewCarbs));
        assertEquals("Fat 14.3g", text(plate, R.id.textViewFat));

        tap(plate.findViewById(R.id.product2));
        assertEquals("Sweet potato", text(plate, R.id.tvHeaderNew));
        assertEquals("1 medium", text(plate, R.id.tvGrams));
        // 86 kcal x 1.3 = 111.8, and the cell shows 111, so the fraction is dropped, not rounded.
        assertEquals("111", text(plate, R.id.imgCalories));
        View recipe = plate.findViewById(R.id.recipeBtn);
        assertEquals(View.VISIBLE, recipe.getVisibility());
        recipe.performClick();
        Intent web = nextStarted(plate);
        // The recipe button starts a web screen whose "url" extra is Constants.BASE_URL_RECIPES
        // plus the recipe page's name.
        assertEquals(Constants.BASE_URL_RECIPES + "baked_sweet_potato.html", web.getStringExtra("url"));

        // The bottom-left button saves the plate and returns to the dashboard, asking it to open
        // the Daily screen. The idle lets the save finish before the daily screen is read again.
        plate.findViewById(R.id.bottom_leftv3).performClick();
        idle(500);
        Intent dash = nextStarted(plate);
        assertEquals("Daily", dash.getStringExtra("co.talrolor.makemyplate.screen_to_open"));

        DailyActivity after = openDaily();
        assertTrue(mealRow(after, 4), mealRow(after, 4).contains("364 Calories"));
    }

    @Test
    public void aFingerHeldStillOnAProductSelectsIt() throws Exception {
        inPlan(74, 87);
        PlateFragmentNewActivity plate = openPlate(openDaily(), 4);
        View potato = plate.findViewById(R.id.product2);
        // Pressed at (150, 150), held 200 ms and lifted at the same x, so the finger never moves
        // and only the hold can select the sweet potato.
        press(potato, 150, 150, 200, 150);
        idle(300);
        // assertNotNull comes first so a missing header fails plainly, not as a null error inside
        // text().
        assertNotNull(plate.findViewById(R.id.tvHeaderNew));
        assertEquals("Sweet potato", text(plate, R.id.tvHeaderNew));
    }

    @Test
    public void aNewAToFProductShowsBothItsSigns() {
        inPlan(86, 89);
        PlateFragmentNewActivity plate = openPlate(openDaily(), 1);
        // a new-product period that reaches back to the Greek yogurt's creation
        EntityManager.getInstance().getCurrentEatingPlan(plate).setProductNewPeriod(100000);
        // The period is set on a plan held by EntityManager's instance, which outlives this test.
        // The finally block makes resetEatingPlans run even when an assert fails.
        try {
            tap(plate.findViewById(R.id.product1));
            plate.findViewById(R.id.replace_product).performClick();
            idle(300);
            ListView replacements = plate.findViewById(R.id.replace_areav3).findViewById(R.id.listView);
            // the newest row: Greek yogurt, an A-F product
            Spanned yogurt = ((ProductReplacement) replacements.getAdapter().getItem(0)).getSecondLine();
            String line = yogurt.toString();
            assertTrue(line, line.contains("A-F") && line.contains(plate.getString(R.string.New)));
            // Exactly one BackgroundColorSpan covers the three characters of "A-F", so that sign
            // is marked by colour, while "New" is checked only as text.
            assertEquals(1, yogurt.getSpans(line.indexOf("A-F"), line.indexOf("A-F") + 3, BackgroundColorSpan.class).length);
        } finally {
            EntityManager.getInstance().resetEatingPlans();
        }
    }

    @Test
    public void replaceRemoveAndMoveAreSavedAndTheDailyScreenShowsTheNewCalories() throws Exception {
        inPlan(74, 87);
        DailyActivity daily = openDaily();
        PlateFragmentNewActivity plate = openPlate(daily, 4);

        // slot 1 (salmon) of style 1 is group 201: the list offers the other products of that group
        tap(plate.findViewById(R.id.product1));
        plate.findViewById(R.id.replace_product).performClick();
        idle(300);
        ListView replacements = plate.findViewById(R.id.replace_areav3).findViewById(R.id.listView);
        // the other products of group 201: egg and chicken
        assertEquals(2, replacements.getAdapter().getCount());
        // Egg (id 1) comes before chicken (id 4); the salmon being replaced is not offered.
        assertEquals(1, ((ProductReplacement) replacements.getAdapter().getItem(0)).getProductId());
        assertEquals(4, ((ProductReplacement) replacements.getAdapter().getItem(1)).getProductId());
        // Chicken replaces salmon: 364 - 233 + chicken = 318, so the chicken counts 187 kcal.
        clickRow(replacements, "Grilled chicken breast");
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        assertEquals("Dinner 318 Calories", text(plate, R.id.dayv3));

        tap(plate.findViewById(R.id.product3));
        // Removing the salad (20 kcal) gives 318 - 20 = 298.
        plate.findViewById(R.id.removeBtn).performClick();
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        assertEquals("Dinner 298 Calories", text(plate, R.id.dayv3));

        // long press, then drag the sweet potato 40 px to the right
        View potato = plate.findViewById(R.id.product2);
        // leftMargin is the product's place on the plate. After a 600 ms hold the finger moves
        // from x 0 to x 40, and the margin must grow by exactly those 40 px.
        int left = ((RelativeLayout.LayoutParams) potato.getLayoutParams()).leftMargin;
        press(potato, 0, 0, 600, 40);
        idle(300);
        assertEquals(left + 40, ((RelativeLayout.LayoutParams) potato.getLayoutParams()).leftMargin);

        plate.findViewById(R.id.bottom_leftv3).performClick();
        idle(500);
        assertEquals("Daily", nextStarted(plate).getStringExtra("co.talrolor.makemyplate.screen_to_open"));
        // FileSystemManager returns the decoded JSON; SavedPlatesTest shows the raw file is not
        // plain text.
        String stored = new FileSystemManager(plate).loadStringFromStorage("user_plate_4.json");
        assertTrue(stored, stored.startsWith("{\"plates\":[{\"TabMode\":\"HOMEMADE\",\"Id\":6,"));
        assertTrue(stored, stored.contains("\"TotalCalories\":\"298\""));
        // Product3 is 0 after the removal, Product1 4 is the chicken, and Product2 11 is the sweet
        // potato left in place.
        assertTrue(stored, stored.contains("\"Product1\":4,\"Product2\":11,\"Product3\":0,"));
        float width = ((View) potato.getParent()).getMeasuredWidth();
        // Image2Left is a percent of the parent's measured width. width is a float, so (left + 40)
        // / width * 100 keeps the fraction; for example 540 of 1080 gives 50, formatted by
        // Constants.decimalFormat.
        assertTrue(stored, stored.contains("Image2Left: " + Constants.decimalFormat.format((left + 40) / width * 100)));

        DailyActivity after = openDaily();
        assertTrue(mealRow(after, 4), mealRow(after, 4).contains("298 Calories"));
    }

    @Test
    public void leavingWithoutSavingKeepsThePlanAsItWas() {
        inPlan(74, 87);
        // Built with a controller, not launch, so the daily screen can be paused, stopped and
        // brought back like an activity left behind the editor.
        ActivityController<DailyActivity> dailyScreen = Robolectric.buildActivity(DailyActivity.class).setup();
        DailyActivity daily = dailyScreen.get();
        idle(500);
        PlateFragmentNewActivity plate = openPlate(daily, 4);
        // The daily screen goes to the background while the editor is on top.
        dailyScreen.pause().stop();
        tap(plate.findViewById(R.id.product1));
        plate.findViewById(R.id.replace_product).performClick();
        idle(300);
        clickRow((ListView) plate.findViewById(R.id.replace_areav3).findViewById(R.id.listView), "Grilled chicken breast");
        waitUntil(() -> plate.findViewById(R.id.product1).getTag() != null);
        assertEquals("Dinner 318 Calories", text(plate, R.id.dayv3));

        // Back with unsaved changes opens an alert dialog; its positive button leaves the editor
        // without saving, as the later asserts show.
        plate.onBackPressed();
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
        assertTrue(plate.isFinishing());

        // Restarting the same daily activity makes it read the plan again. The meal still counts
        // 364, and the file keeps salmon 10, potato 11 and salad 13.
        dailyScreen.restart().start().resume();
        idle(500);
        assertTrue(mealRow(daily, 4), mealRow(daily, 4).contains("364 Calories"));
        String stored = new FileSystemManager(daily).loadStringFromStorage("user_plate_4.json");
        assertTrue(stored, stored.contains("\"Product1\":10,\"Product2\":11,\"Product3\":13,"));
    }

    /** A finger put down at (x, y), held still for the given time, moved to (toX, y) and lifted. */
    private static void press(View view, float x, float y, long heldMs, float toX) throws InterruptedException {
        // All three events share down time t, with event times t, t + heldMs and t + heldMs + 100.
        // The real sleep also makes the hold long for any handler that times it by the clock.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Thread.sleep(heldMs);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + heldMs, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + heldMs + 100, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
