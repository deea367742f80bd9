/*
 * Walks the profile editor opened from the drawer's bottom list. It seeds preferences and a device
 * id and posts a first user, so FirstRunTest.serverUser has a server row to read. An e-mail
 * without a full domain and an empty weight put errors on their fields and start nothing. Valid
 * values show the saved toast, return to the dashboard, update the server row's weight, and show
 * again in a new editor.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import co.talrolor.makemyplate.entities.User;
import co.talrolor.makemyplate.manager.EntityManager;

import static co.talrolor.makemyplate.FirstRunTest.type;
import static co.talrolor.makemyplate.PlateEditorTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** My profile from the drawer; a bad e-mail and an empty number are refused, a good profile is saved, sent to the server and shown again. */
public class ProfileTest extends AppTest {
    @Test
    public void myProfileIsEditedValidatedSavedAndShownAgain() throws Exception {
        DailyScreen.planOf(74, "FREE");
        prefs().edit().putString("prefEmailAddrss", "dana@example.com").putString("prefNameLast", "Levi")
                .putInt("prefHeight", 5).putInt("prefHeightInch", 6).putInt("prefWeight", 140).commit();
        // the server's row of this device, as the first run posted it
        Settings.Secure.putString(MyApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "0f1e2d3c4b5a6978");
        User first = new User();
        first.setUserName("0f1e2d3c4b5a6978");
        first.setEmail("dana@example.com");
        first.setWeight(140);
        EntityManager.getInstance().postUserAsync(MyApp.getAppContext(), first);
        // This call's result is ignored; the later call with the new e-mail reads the updated row.
        FirstRunTest.serverUser("0f1e2d3c4b5a6978", "dana@example.com");
        DashboardActivity dashboard = launch(DashboardActivity.class, new Intent());
        ListView bottom = (ListView) dashboard.findViewById(R.id.leftDrawerListViewBottom);
        // performItemClick needs a row view, so one is made from the adapter; item 0 of the bottom
        // list opens the profile.
        bottom.performItemClick(bottom.getAdapter().getView(0, null, bottom), 0, 0);
        Intent profile = nextStarted(dashboard);
        assertEquals(Preferences4.class.getName(), profile.getComponent().getClassName());

        Preferences4 preferences = launch(Preferences4.class, profile);
        assertEquals("dana@example.com", text(preferences, R.id.editTextEmail));
        assertEquals("140", text(preferences, R.id.editTextWeight));

        type(preferences, R.id.editTextEmail, "dana@example");
        type(preferences, R.id.editTextWeight, "");
        preferences.findViewById(R.id.btnClose).performClick();
        assertEquals("Please fill your email", ((EditText) preferences.findViewById(R.id.editTextEmail)).getError().toString());
        assertEquals("Please enter your weight", ((EditText) preferences.findViewById(R.id.editTextWeight)).getError().toString());
        // Nothing was started and the stored weight stays 140, so a refused close saves nothing.
        assertNull(nextStarted(preferences));
        assertEquals(140, prefs().getInt("prefWeight", 0));

        type(preferences, R.id.editTextEmail, "dana.levi@example.com");
        type(preferences, R.id.editTextWeight, "132");
        preferences.findViewById(R.id.btnClose).performClick();
        assertEquals(preferences.getString(R.string.SettingsSaved), ShadowToast.getTextOfLatestToast());
        assertEquals(DashboardActivity.class.getName(), nextStarted(preferences).getComponent().getClassName());
        // The server row, now looked up by the new e-mail, holds the new weight as a JSON number.
        assertEquals(132, FirstRunTest.serverUser("0f1e2d3c4b5a6978", "dana.levi@example.com").get("Weight").getAsInt());

        // Relaunching with the same intent shows the saved values in a new editor.
        Preferences4 again = launch(Preferences4.class, profile);
        assertEquals("dana.levi@example.com", text(again, R.id.editTextEmail));
        assertEquals("132", text(again, R.id.editTextWeight));
    }
}
