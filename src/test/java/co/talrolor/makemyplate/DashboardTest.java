/*
 * Drives the dashboard of a user whose plan is chosen and started. It checks the plan tile's
 * colour, the restaurants tile, the stored banner index after launch, and the screens that the
 * plan tile, the share icon and the top drawer's second row start. It then ends the plan through
 * its confirmation dialog. The checks after that show the marketplace started in place of the
 * finishing dashboard and no reminders left among the scheduled alarms.
 */
package co.talrolor.makemyplate;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The dashboard of a user whose plan is stored and started. */
public class DashboardTest extends AppTest {
    @Test
    public void tilesShareDrawerAndEndingThePlan() {
        // The plan is chosen before it is started, and starting it is what leaves the scheduled
        // alarms counted further down.
        DailyScreen.planChosen(74, 87, "FREE");
        DailyScreen.planStarted(74);
        // Stored before launch so the dashboard is built with the restaurants tile in view.
        prefs().edit().putBoolean("EatingPlanHasRest", true).commit();
        DashboardActivity dash = launch(DashboardActivity.class, new Intent());

        assertEquals(Color.parseColor("#8E5A9B"), ((ColorDrawable) dash.findViewById(R.id.btnEatingPlan).getBackground()).getColor());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.btnRestaurants).getVisibility());
        // The default of 0 is returned only if nothing was stored, so reading 1 shows the launch
        // itself stored the index.
        assertEquals(1, prefs().getInt("co.talrolor.makemyplate.bannerIndex", 0));
        dash.findViewById(R.id.btnEatingPlan).performClick();
        // nextStarted reads the intent the dashboard started on the tile click.
        assertEquals(DailyActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        // the share icon shows: the app's own dark art on the light dashboard, not left faded out
        GradientDrawable share = (GradientDrawable) ((ImageView) dash.findViewById(R.id.imageViewShare)).getDrawable();
        assertEquals(Color.parseColor("#3F51B5"), share.getColor().getDefaultColor());
        assertEquals(255, share.getAlpha());
        dash.findViewById(R.id.imageViewShare).performClick();
        // The share starts a chooser, and the send intent with its subject is wrapped inside it as
        // EXTRA_INTENT.
        Intent chooser = nextStarted(dash);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(dash.getString(R.string.ShareWithFriendsSubject),
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_SUBJECT));
        ListView drawerTop = dash.findViewById(R.id.leftDrawerListViewTop);
        // Position 1 is zero-based, so this taps the top drawer's second row.
        drawerTop.performItemClick(drawerTop.getChildAt(1), 1, 1);
        assertEquals(SettingsActivity.class.getName(), nextStarted(dash).getComponent().getClassName());

        // The started plan has its meal reminders; ending the plan takes them away.
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // At least one alarm must be scheduled here, or the zero count at the end would prove
        // nothing.
        assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().size() > 0);
        dash.findViewById(R.id.end_eating_plan).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work following the positive button run before the checks that follow.
        idle(0);
        assertEquals(MarketPlaceActivity.class.getName(), nextStarted(dash).getComponent().getClassName());
        assertTrue(dash.isFinishing());
        assertTrue(prefs().getBoolean("ShowMarketPlace", false));
        // Zero alarms against the non-zero count above shows that ending the plan cancelled every
        // reminder.
        assertEquals(0, Shadows.shadowOf(alarms).getScheduledAlarms().size());
    }
}
