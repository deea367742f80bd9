package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** J19: the shopping list of the chosen days (V1) and the supermarket list of a date range (V2). */
public class ShoppingListTest extends AppTest {
    @Test
    public void theDaysShoppingListSumsEachProductOverTheChosenDays() {
        storePlan(88);
        // A push opens the list of two days through the dashboard.
        Intent push = new Intent().putExtra("co.talrolor.makemyplate.screen_to_open", "ShoppingList")
                .putStringArrayListExtra("days", new ArrayList<>(Arrays.asList("0_Sunday", "1_Monday")));
        Intent list = nextStarted(launch(DashboardActivity.class, push));
        assertEquals(ShoppingListActivity.class.getName(), list.getComponent().getClassName());

        ShoppingListActivity shopping = launch(ShoppingListActivity.class, list);
        assertEquals("Shopping list for (8) products", text(shopping.findViewById(R.id.textViewShoppingListHeader)));
        assertEquals("X\nMonday", ((Button) shopping.findViewById(R.id.shopping_2)).getText().toString());
        List<String> rows = rows((ListView) shopping.findViewById(android.R.id.list));
        assertEquals(Arrays.asList(shopping.getString(R.string.mustHaveProducts) + " " + shopping.getString(R.string.quantity),
                shopping.getString(R.string.restOfProducts) + " " + shopping.getString(R.string.quantity),
                "Boiled egg 4 large", "Cucumber 2 cup", "Apple 2 medium", "Grilled chicken breast 8 oz", "Sweet potato 2 medium",
                "Green salad 8 cup", "Almonds 2 oz", "Salmon fillet 8 oz"), rows);

        shopping.findViewById(R.id.shopping_2).performClick();
        idle(0);
        assertEquals("Shopping list for (8) products", text(shopping.findViewById(R.id.textViewShoppingListHeader)));
        assertEquals("Green salad 4 cup", rows((ListView) shopping.findViewById(android.R.id.list)).get(7));
    }

    static void storePlan(int planId) {
        prefs().edit().putBoolean("ShowPreferences", false).putString("EatingPlanCode", "FREE").putInt("EatingPlanId", planId).commit();
    }

    /** Each row as the screen shows it: its texts joined by a space. */
    static List<String> rows(ListView list) {
        Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(text(adapter.getView(i, null, list)));
        }
        return rows;
    }

    static String text(View view) {
        if (view instanceof TextView) {
            return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String part = text(((ViewGroup) view).getChildAt(i));
                if (!part.isEmpty()) {
                    sb.append(sb.length() == 0 ? "" : " ").append(part);
                }
            }
        }
        return sb.toString();
    }
}
