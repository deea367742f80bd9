/*
 * Checks two shopping lists: the list of chosen days, reached by opening a tip push through the
 * splash, dashboard, daily and tip screens, and the date-range supermarket list, reached from the
 * dashboard's button. Rows are read back as text by rendering each adapter view and joining its
 * visible TextViews, so assertions compare what a user would read. A separate test renders the
 * product adapter directly to check that a reused row drops its picture when the next item's image
 * is missing. Calendar cells are found by walking the view tree and reading each cell's tag
 * through reflection.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import co.talrolor.makemyplate.adapter.ShoppingListAdapter;
import co.talrolor.makemyplate.entities.ShoppingItem;
import co.talrolor.makemyplate.fragment.ShoppingListFragment;
import co.talrolor.makemyplate.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shopping list of the chosen days (V1) and the supermarket list of a date range (V2). */
@Config(qualifiers = "w360dp-h2000dp")
public class ShoppingListTest extends AppTest {
    @Test
    public void theDaysShoppingListSumsEachProductOverTheChosenDays() throws Exception {
        DailyScreen.planOf(88, "FREE");
        // A shopping tip's push with two days, opened: through the splash, the dashboard and the daily screen
        // to the tip (per-day notification 1), whose button opens the list.
        JSONObject data = new JSONObject().put("push_per_day_id", 1).put("days", new JSONArray(Arrays.asList("0_Sunday", "1_Monday")));
        // The receiver is called directly with the push payload in the Parse data extra. No
        // activity exists yet, so the intent it starts is taken from the application.
        new TipPushBroadcastReceiver().onPushOpen(MyApp.getAppContext(), new Intent().putExtra("com.parse.Data", data.toString()));
        SplashscreenActivity splash = launch(SplashscreenActivity.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The splash routes after a delay, so the looper runs for one second before its next
        // intent is read.
        idle(1000);
        DashboardActivity dashboard = launch(DashboardActivity.class, nextStarted(splash));
        DailyActivity daily = launch(DailyActivity.class, nextStarted(dashboard));
        WebTipActivity tip = launch(WebTipActivity.class, nextStarted(daily));
        tip.findViewById(R.id.btn_tip).performClick();
        Intent list = nextStarted(tip);
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());

        ShoppingListActivity shopping = launch(ShoppingListActivity.class, list);
        // The header counts products, not rows: the list holds two section header rows plus the
        // eight products.
        assertEquals("Shopping list for (8) products", text(shopping.findViewById(R.id.textViewShoppingListHeader)));
        assertEquals("X\nMonday", ((Button) shopping.findViewById(R.id.shopping_2)).getText().toString());
        List<String> rows = rows((ListView) shopping.findViewById(android.R.id.list));
        assertEquals(Arrays.asList(shopping.getString(R.string.mustHaveProducts) + " " + shopping.getString(R.string.quantity),
                shopping.getString(R.string.restOfProducts) + " " + shopping.getString(R.string.quantity),
                "Boiled egg 4 large", "Cucumber 2 cup", "Apple 2 medium", "Grilled chicken breast 8 oz", "Sweet potato 2 medium",
                "Green salad 8 cup", "Almonds 2 oz", "Salmon fillet 8 oz"), rows);

        // Quantities are sums over the chosen days. After the Monday button is tapped, green salad
        // drops from 8 cup to 4 cup while the product count stays at 8.
        shopping.findViewById(R.id.shopping_2).performClick();
        idle(0);
        assertEquals("Shopping list for (8) products", text(shopping.findViewById(R.id.textViewShoppingListHeader)));
        assertEquals("Green salad 4 cup", rows((ListView) shopping.findViewById(android.R.id.list)).get(7));
    }

    @Test
    public void aRecycledProductRowWithAMissingImageShowsNoImage() {
        DailyScreen.planChosen(74, 87, "FREE");
        ListView list = new ListView(RuntimeEnvironment.getApplication());
        ShoppingListAdapter adapter = new ShoppingListAdapter(Arrays.asList(
                new ShoppingItem(1, Constants.IMAGES_PRODUCTS_URL + "product_1.png", "Boiled egg", "2 large"),
                new ShoppingItem(2, Constants.IMAGES_PRODUCTS_URL + "...", "Whole wheat bread", "1 slice")),
                RuntimeEnvironment.getApplication(), null, new ShoppingListFragment());
        // The first row is built fresh; its loaded server picture is a bitmap not made from a
        // resource, which resourceOf reports as -1.
        View row = adapter.getView(0, null, list);
        ImageView image = row.findViewById(R.id.sl_product_image);
        // Image loading runs asynchronously, so the test polls until the picture is on the view.
        PlanUserTest.waitUntil(() -> resourceOf(image) == -1);
        // The list scrolls and the egg's row comes back for the bread, whose image is missing.
        adapter.getView(1, row, list);
        PlanUserTest.waitUntil(() -> resourceOf(image) == R.drawable.no_image);
    }

    /** The drawable resource the image shows (-1 for a picture from the server, 0 for none). */
    private static int resourceOf(ImageView image) {
        // Anything that is not a BitmapDrawable, including a null drawable, counts as 0.
        return image.getDrawable() instanceof BitmapDrawable
                ? Shadows.shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() : 0;
    }

    @Test
    public void theSupermarketListCountsTheWeekAndThenTheChosenDays() throws Exception {
        DailyScreen.planChosen(74, 87, "FREE");
        DailyScreen.planStarted(74);
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        dashboard.findViewById(R.id.btnShoppingList).performClick();
        Intent list = nextStarted(dashboard);
        // The dashboard's button opens the V2 screen, not the day-based list.
        assertEquals(ShoppingListActivityV2.class.getName(), list.getComponent().getClassName());

        // The default range is today and the six days after it.
        ShoppingListActivityV2 shopping = launch(ShoppingListActivityV2.class, list);
        // The 17 rows include section headers such as Bakery, which comes first and is followed by
        // its product.
        List<String> rows = rows((ListView) shopping.findViewById(R.id.shoppingListViewV2));
        assertEquals(17, rows.size());
        assertEquals(Arrays.asList(shopping.getString(R.string.Bakery), "Whole wheat bread 1"), rows.subList(0, 2));
        // the first day's lunch on four days of the week, the second's (sweet potato, cucumber) on three
        assertTrue(rows.containsAll(Arrays.asList("Eggs 14", "Cucumbers 10", "Sweet potatoes 10", "Lettuce 22", "Apples 7")));

        // The user picks today and tomorrow in the calendar and confirms.
        shopping.findViewById(R.id.ShoppingInfoDate).performClick();
        // The calendar must be opened and laid out before its cells are searched.
        idle(0);
        Calendar day = Calendar.getInstance();
        // Today and then tomorrow are tapped, so the range covers two days. The variable is left
        // at tomorrow, which the header check below uses as the range's end.
        clickDay(shopping, day);
        day.add(Calendar.DATE, 1);
        clickDay(shopping, day);
        idle(0);
        shopping.findViewById(R.id.btn_accept).performClick();
        rows = rows((ListView) shopping.findViewById(R.id.shoppingListViewV2));
        // The same 17 rows come back with two days' counts; eggs, for example, drop from 14 to 4.
        assertEquals(17, rows.size());
        // the list view shows the recalculated rows, not an emptied list
        assertEquals(17, ((ListView) shopping.findViewById(R.id.shoppingListViewV2)).getCount());
        assertTrue(rows.containsAll(Arrays.asList("Eggs 4", "Lettuce 6", "Apples 2", "Cucumbers 3")));
        // Everything up to the last " - " is stripped from the header, and the rest is compared
        // with tomorrow formatted as MMM dd, so the range must end on the second tapped day.
        assertEquals(new SimpleDateFormat("MMM dd").format(day.getTime()),
                text(shopping.findViewById(R.id.textIcon)).replaceAll(".* - ", ""));
        // ticking a product off keeps the list on screen
        ListView view = shopping.findViewById(R.id.shoppingListViewV2);
        // Clicking position 1 with no view ticks a product off; the count must still be 17
        // afterwards.
        view.performItemClick(null, 1, 1);
        assertEquals(17, view.getCount());
    }

    /** Taps the calendar cell of the given day. */
    private static void clickDay(ShoppingListActivityV2 shopping, Calendar day) throws Exception {
        CalendarPickerView calendar = (CalendarPickerView) shopping.findViewById(R.id.calendar_view);
        // Cells are matched by year and day of year. Only cells flagged as in the current month
        // are accepted, so a date drawn from a neighbouring month in the grid is not clicked.
        for (View cell : cells(calendar)) {
            Object descriptor = cell.getTag();
            // The cell's tag is the calendar library's cell descriptor. Its getDate and
            // isCurrentMonth methods are looked up by reflection and made accessible before being
            // invoked.
            Method date = descriptor.getClass().getDeclaredMethod("getDate");
            Method current = descriptor.getClass().getDeclaredMethod("isCurrentMonth");
            date.setAccessible(true);
            current.setAccessible(true);
            Calendar cellDay = Calendar.getInstance();
            cellDay.setTime((Date) date.invoke(descriptor));
            if ((Boolean) current.invoke(descriptor) && cellDay.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && cellDay.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                cell.performClick();
                return;
            }
        }
        // No matching cell means the day is outside the displayed months, and the test fails here.
        throw new AssertionError("no calendar cell for " + day.getTime());
    }

    /**
     * Collects every CalendarCellView depth-first in child order; the children of a cell are not
     * searched.
     */
    private static List<View> cells(View view) {
        List<View> cells = new ArrayList<>();
        if (view instanceof CalendarCellView) {
            cells.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells.addAll(cells(((ViewGroup) view).getChildAt(i)));
            }
        }
        return cells;
    }

    /** Each row as the screen shows it: its texts joined by a space. */
    static List<String> rows(ListView list) {
        // Each row is rendered fresh with a null convertView, so the text reflects the adapter's
        // data rather than the views currently on screen.
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            // Hidden or gone TextViews give an empty string, so they drop out of the joined text.
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = text(((ViewGroup) view).getChildAt(i));
                // Empty parts are skipped, so no double spaces appear. A view that is neither a
                // TextView nor a ViewGroup, such as an ImageView, contributes nothing.
                if (!part.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " ").append(part);
                }
            }
        }
        return sb.toString();
    }
}
