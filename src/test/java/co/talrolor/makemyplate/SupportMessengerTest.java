package co.talrolor.makemyplate;

import android.view.Menu;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** J22: the dashboard's support icon opens the messenger's composer (Intercom stand-in). */
public class SupportMessengerTest extends AppTest {
    @Test
    public void dashboardMenuOpensTheComposer() {
        DashboardActivity dash = ChatTest.dashboard("Dana");
        Menu menu = Shadows.shadowOf(dash).getOptionsMenu();
        menu.findItem(R.id.daily_menu).getActionView().findViewById(R.id.notif_container).performClick();
        assertTrue(ShadowLog.getLogsForTag("Intercom").stream()
                .anyMatch(l -> l.msg.startsWith("displayMessageComposer")));
    }
}
