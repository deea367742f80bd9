/*
 * Opens tips through the daily screen's push extras and checks what the tip screen shows: its
 * title, its text and the HTML given to its web view. The test then checks that the tip is listed
 * under its meal on the daily screen, reopens it from its row, and deletes both the row and the
 * stored DailyTip. A second case opens a tip with no picture and no video and checks that the
 * screen stays open and shows its title.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.database.query.Select;

import org.junit.Test;
import org.robolectric.Shadows;

import co.talrolor.makemyplate.orm.DailyTip;

import static co.talrolor.makemyplate.DailyScreen.lines;
import static co.talrolor.makemyplate.DailyScreen.row;
import static co.talrolor.makemyplate.DailyScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A tip push opens the tip screen, and the tip stays listed under its meal until deleted. */
public class TipsTest extends AppTest {
    @Test
    public void tipFromPushShownThenListedUnderItsMeal() {
        DailyScreen.planChosen(74, 87, "FREE");
        DailyScreen.planStarted(74);
        // As the dashboard hands on a tip push (push 1: "Drink water", sent at 08:00).
        DailyActivity daily = launch(DailyActivity.class, new Intent().putExtra("co.talrolor.makemyplate.push_id", 1));
        // The daily screen passes the push on by starting the tip screen, which is launched from
        // that intent.
        WebTipActivity tip = launch(WebTipActivity.class, nextStarted(daily));
        View screen = tip.findViewById(android.R.id.content);
        assertEquals("Drink water", text(screen, R.id.textViewTipTitle));
        assertEquals("A glass of water before each meal helps you eat less.", text(screen, R.id.textViewTipDescription));
        WebView web = tip.findViewById(R.id.webview_tip);
        // The web view receives its HTML through loadDataWithBaseURL, and the check looks for the
        // tip's picture in that data.
        assertTrue(Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<img src=\"tip_water.png\""));
        tip.findViewById(R.id.btn_tip).performClick();
        // The tip's button closes the screen, after which the daily screen lists the tip.
        assertTrue(tip.isFinishing());

        // The tip's title is the second line of page 0.
        assertEquals("Drink water", lines(daily, 0).get(1));
        row(daily, 0, "Drink water").findViewById(R.id.imageViewPlateList).performClick();
        // Tapping the row's image reopens the tip with the same push id.
        assertEquals(1, nextStarted(daily).getIntExtra("co.talrolor.makemyplate.push_id", -1));
        row(daily, 0, "Drink water").findViewById(R.id.buttonDeleteList).performClick();
        assertNull(row(daily, 0, "Drink water"));
        // Deleting the row also removes the stored tip for day 0.
        assertEquals(0, new Select().from(DailyTip.class).where("Day = 0").execute().size());
    }

    @Test
    public void aTipWithNeitherPictureNorVideoIsShownWithItsText() {
        DailyScreen.planChosen(74, 87, "FREE");
        DailyScreen.planStarted(74);
        // per-day notification 3 has no image and no video URL
        DailyActivity daily = launch(DailyActivity.class, new Intent().putExtra("co.talrolor.makemyplate.push_per_day_id", 3));
        WebTipActivity tip = launch(WebTipActivity.class, nextStarted(daily));
        // Half a second of idling lets posted work run, so a screen that closed itself for lack of
        // media would already be finishing here.
        idle(500);
        assertFalse(tip.isFinishing());
        assertEquals("Half a plate of greens", text(tip.findViewById(android.R.id.content), R.id.textViewTipTitle));
    }
}
