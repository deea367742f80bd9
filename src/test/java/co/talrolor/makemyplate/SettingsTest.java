/*
 * Drives the settings screen in a Robolectric run and reads back the state each action writes. It
 * toggles the tips switch and checks the shared preference, the ParseInstallation channels and the
 * backend's installation rows. It then follows the terms and privacy rows to their started intents
 * and unlocks the admin screen by tapping a hidden view. It finishes by checking the checked rows
 * of the two drawer lists on settings and on the profile screen. Each step depends on what the one
 * before stored, so the order of steps inside each test matters.
 */
package co.talrolor.makemyplate;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.parse.ParseInstallation;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import co.talrolor.makemyplate.util.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Settings: tips subscription, terms and privacy pages, the hidden admin screen; the drawer's own row. */
public class SettingsTest extends AppTest {
    @Test
    public void tipsTermsPrivacyAndTheHiddenAdminScreen() {
        // The plan is chosen before the screen is created; the channel checked below carries the
        // first number given here.
        DailyScreen.planChosen(74, 87, "FREE");
        prefs().edit().putString("prefEmailAddrss", "tester1@test.com").commit();
        SettingsActivity settings = launch(SettingsActivity.class, new Intent());

        Switch tips = settings.findViewById(R.id.switchTipsAndMotivation);
        // The switch starts on, so the first click turns tips off and the second turns them back
        // on. The default passed to getBoolean is the opposite of the expected value each time, so
        // a missing key fails rather than passes.
        assertTrue(tips.isChecked());
        tips.performClick();
        assertFalse(prefs().getBoolean("tips_and_motivation", true));
        tips.performClick();
        // Idling half a second lets work posted by re-enabling run before the channel list is
        // read.
        idle(500);
        assertTrue(prefs().getBoolean("tips_and_motivation", false));
        assertTrue(ParseInstallation.getCurrentInstallation().getList("channels").contains("EatingPlan_74"));
        // the installation's channels reach the push service (the Parse stand-in's store)
        String installationId = ParseInstallation.getCurrentInstallation().getInstallationId();
        // Polls until the backend holds a row with this device's installation id whose channels
        // serialise to exactly one channel, so an extra or leftover channel keeps it waiting.
        PlanUserTest.waitUntil(() -> backend.rows("_Installation").stream().anyMatch(row -> row.get("installationId").getAsString()
                .equals(installationId) && row.has("channels") && row.get("channels").toString().equals("[\"EatingPlan_74\"]")));

        settings.findViewById(R.id.relative1).performClick();
        // The terms intent is launched for real to check the title and the URL the web view
        // loaded; the privacy button is checked only through the url extra of its intent.
        WebActivity terms = launch(WebActivity.class, nextStarted(settings));
        assertEquals(settings.getString(R.string.terms_of_use), terms.getActionBar().getTitle());
        assertEquals("http://manager.example/android/terms",
                Shadows.shadowOf((WebView) terms.findViewById(R.id.webview)).getLastLoadedUrl());
        settings.findViewById(R.id.imageButtonPrivacy).performClick();
        assertEquals("http://manager.example/android/privacy", nextStarted(settings).getStringExtra("url"));

        // Seven taps on the hidden image open the admin screen for a test account.
        for (int tap = 1; tap < 7; tap++) {
            settings.findViewById(R.id.hiddenSettings).performClick();
        }
        // After six taps nothing has started; the seventh starts the admin screen, so the count
        // must be exactly seven.
        assertNull(nextStarted(settings));
        settings.findViewById(R.id.hiddenSettings).performClick();
        DatePickerActivity admin = launch(DatePickerActivity.class, nextStarted(settings));
        admin.findViewById(R.id.changeDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Confirming 4 March 2024 shows month 3 in the output, because Calendar.MARCH is 2 and the
        // screen prints it one-based, followed by a trailing space.
        dialog.updateDate(2024, Calendar.MARCH, 4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date callback's updates run before they are read back.
        idle(0);
        assertEquals("3-4-2024 ", ((TextView) admin.findViewById(R.id.Output)).getText().toString());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(prefs().getLong("EatingPlanStartDate", 0));
        // Year, month and day are packed as year*10000 + month*100 + day, so one assertion
        // compares all three and ignores the time of day. For 4 March 2024 both sides give
        // 20240204, with the zero-based month 2.
        assertEquals(2024 * 10000 + Calendar.MARCH * 100 + 4,
                start.get(Calendar.YEAR) * 10000 + start.get(Calendar.MONTH) * 100 + start.get(Calendar.DAY_OF_MONTH));
        admin.findViewById(R.id.btnAdminMode).performClick();
        assertTrue(Constants.AdminMode);
        // Admin mode writes 0 to the app-mode preference and production writes 2. The default of
        // -1 makes an unwritten key fail.
        assertEquals(0, prefs().getInt("co.talrolor.makemyplate.AppMode", -1));
        admin.findViewById(R.id.btnProduction).performClick();
        assertFalse(Constants.AdminMode);
        assertEquals(2, prefs().getInt("co.talrolor.makemyplate.AppMode", -1));
    }

    /** Settings marked "My profile" as the current row, and My profile's own row opened it again. */
    @Test
    public void drawerMarksAndSkipsTheCurrentScreen() {
        DailyScreen.planChosen(74, 87, "FREE");
        SettingsActivity settings = launch(SettingsActivity.class, new Intent());
        // On settings, the top list checks position 1 and the bottom list has no checked row.
        assertEquals(1, ((ListView) settings.findViewById(R.id.leftDrawerListViewTop)).getCheckedItemPosition());
        assertEquals(ListView.INVALID_POSITION,
                ((ListView) settings.findViewById(R.id.leftDrawerListViewBottom)).getCheckedItemPosition());

        Preferences4 profile = launch(Preferences4.class, new Intent().putExtra("secondTime", true));
        ListView bottom = profile.findViewById(R.id.leftDrawerListViewBottom);
        // The profile screen checks its first bottom row; clicking that same row starts nothing,
        // which nextStarted reports as null.
        assertEquals(0, bottom.getCheckedItemPosition());
        bottom.performItemClick(bottom.getChildAt(0), 0, 0);
        assertNull(nextStarted(profile));
    }
}
