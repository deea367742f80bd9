/*
 * Checks that the dashboard's btnAllowed button opens the eating-plan info screen headed by the
 * food-guidelines string. It also checks that plan 74 lists two guideline rows, and that tapping
 * the second row opens a small web screen whose loaded HTML holds that guideline's text.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The dashboard's food-guidelines tile opens the plan's guidelines, each row its page. */
public class PlanInfoTest extends AppTest {
    @Test
    public void theGuidelinesTileListsThePlansGuidelines() {
        DailyScreen.planOf(74, "FREE");
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        dashboard.findViewById(R.id.btnAllowed).performClick();
        EatingPlanInfoActivity info = launch(EatingPlanInfoActivity.class, nextStarted(dashboard));
        assertEquals(info.getString(R.string.FoodGuidelines), ((TextView) info.findViewById(R.id.textViewInfoHeader)).getText().toString());
        ListView list = (ListView) info.findViewById(R.id.listViewMenuInfo);
        // Plan 74 has two guideline rows, and the second one (index 1) is "Foods to limit".
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Foods to limit", ((TextView) list.getChildAt(1).findViewById(R.id.eating_plan_info_text)).getText().toString());

        // the row opens its page's text
        list.performItemClick(list.getChildAt(1), 1, 1);
        WebActivitySmall page = launch(WebActivitySmall.class, nextStarted(info));
        assertFalse(page.isFinishing());
        // The page is loaded as data with a base URL, not from a URL, so the shadow's last
        // loadDataWithBaseURL call holds the text.
        assertTrue(Shadows.shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data
                .contains("Sugar, white bread, fried food and sweet drinks."));
    }
}
