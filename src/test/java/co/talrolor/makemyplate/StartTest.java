package co.talrolor.makemyplate;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the splash routes the user. */
public class StartTest extends AppTest {
    @Test
    public void firstRunGoesToTheIntroWizard() {
        SplashscreenActivity splash = launch(SplashscreenActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        Intent next = nextStarted(splash);
        assertEquals(IntroWizardNewActivityV3.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
