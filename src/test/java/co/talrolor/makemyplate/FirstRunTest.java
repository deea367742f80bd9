/*
 * Runs first start from the intro wizard through login to the personal-details screen, where
 * details are typed and closed. The test checks that the details are stored in preferences, lead
 * to the marketplace, and reach the backend's Users table. serverUser polls that table until a
 * matching row appears, because the post to the server completes on its own rather than with the
 * click.
 */
package co.talrolor.makemyplate;

import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Intro wizard, login, personal details (posted to the server), on to the marketplace. */
public class FirstRunTest extends AppTest {
    @Test
    public void wizardLoginAndPersonalDetailsLeadToTheMarketplace() throws Exception {
        // The device's own id, which the app sends as the user name.
        Settings.Secure.putString(MyApp.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        IntroWizardNewActivityV3 wizard = launch(IntroWizardNewActivityV3.class, new Intent());
        // Tapping this layout is what starts the login screen.
        wizard.findViewById(R.id.relativeLayout2).performClick();
        Intent login = nextStarted(wizard);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        LoginActivity loginActivity = launch(LoginActivity.class, login);
        // Login started with the wizard's intent goes on to the details screen with no input
        // typed.
        Intent details = nextStarted(loginActivity);
        assertEquals(Preferences4.class.getName(), details.getComponent().getClassName());

        Preferences4 preferences = launch(Preferences4.class, details);
        type(preferences, R.id.editTextEmail, "dana@example.com");
        type(preferences, R.id.editTextName, "Dana Levi");
        type(preferences, R.id.editTextHeightFeet, "5");
        type(preferences, R.id.editTextHeightInch, "6");
        type(preferences, R.id.editTextWeight, "140");
        preferences.findViewById(R.id.btnClose).performClick();
        assertEquals(MarketPlaceActivity.class.getName(), nextStarted(preferences).getComponent().getClassName());

        assertEquals("dana@example.com", prefs().getString("prefEmailAddrss", ""));
        // The weight typed as text is stored as an int.
        assertEquals(140, prefs().getInt("prefWeight", 0));
        JsonObject user = serverUser("a1b2c3d4e5f60718", "dana@example.com");
        // The typed full name reaches the server split up, with its second word as LastName.
        assertEquals("Levi", user.get("LastName").getAsString());
        assertEquals(140, user.get("Weight").getAsInt());
    }

    /** The server's Users row of the device once it holds the given e-mail. */
    static JsonObject serverUser(String userName, String email) throws InterruptedException {
        // Polls for up to 5000 ms in 100 ms steps, about 50 reads, rescanning every row each time.
        for (int waited = 0; waited < 5000; waited += 100) {
            for (JsonObject user : backend.rows("Users")) {
                // Both the device's user name and the e-mail must match, so an earlier row for the
                // device with another e-mail is passed over.
                if (user.get("UserName").getAsString().equals(userName) && user.get("Email").getAsString().equals(email)) {
                    return user;
                }
            }
            Thread.sleep(100);
        }
        // Ends the wait with a message naming what was missing.
        throw new AssertionError("the server holds no user " + userName + " with " + email);
    }

    /**
     * Sets the text directly on the field, with no key events.
     */
    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
