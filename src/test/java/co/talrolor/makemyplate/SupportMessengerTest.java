package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.Menu;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** The dashboard's support icon opens the messenger's composer (Intercom stand-in). */
public class SupportMessengerTest extends AppTest {
    @Test
    public void dashboardMenuOpensTheComposerForTheUsersEmail() {
        ChatTest.planUser("Dana");
        // the start registers the stored e-mail with the messenger
        SplashscreenActivity splash = launch(SplashscreenActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        DashboardActivity dash = launch(DashboardActivity.class, nextStarted(splash));
        Menu menu = Shadows.shadowOf(dash).getOptionsMenu();
        menu.findItem(R.id.daily_menu).getActionView().findViewById(R.id.notif_container).performClick();
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream()
                .anyMatch(l -> l.msg.equals("displayMessageComposer for dana@mail.example")));
    }

    /** An address whose domain has no dot: the start still sends the user's details to the messenger. */
    @Test
    public void theStartSendsTheUsersDetailsForAnAddressWithoutADot() {
        ChatTest.planUser("Dana");
        prefs().edit().putString("prefEmailAddrss", "dana@localhost").commit();
        launch(SplashscreenActivity.class, new Intent(Intent.ACTION_MAIN));
        // the splash's route after 1 s, its plan load 1 s later
        idle(2000);
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream().anyMatch(l -> l.msg.startsWith("updateUser dana@localhost {")));
    }
}
