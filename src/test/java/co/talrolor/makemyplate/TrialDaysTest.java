/*
 * Checks Util's trial rules against a trial start stored in shared preferences and a trial length
 * read from the server's GeneralSettings entity. The length is changed with an HTTP PUT to the
 * OData endpoint, and the entity cache is cleared so Util reads the new value. The first test
 * restores 14 days afterwards, and the second test's assertions assume that length.
 */
package co.talrolor.makemyplate;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.TimeZone;

import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The trial rules the marketplace and the dashboard rest on (Util). */
public class TrialDaysTest extends AppTest {
    private static final long HOUR = 60L * 60 * 1000;

    /**
     * The ago argument is in milliseconds. The raw time-zone offset is added because the start is
     * kept in local time rather than UTC; the raw offset does not include daylight saving.
     */
    private static void trialStarted(long ago) {
        // Stored as the marketplace stores it: the local clock.
        prefs().edit().putLong("EatingPlanStartTrialDate",
                System.currentTimeMillis() + TimeZone.getDefault().getRawOffset() - ago).apply();
    }

    private static void putTrialDays(String value) throws Exception {
        // Writes the whole GeneralSettings row with id 1 as JSON; a response status of 300 or
        // above fails the test.
        HttpURLConnection put = (HttpURLConnection) new URL(Constants.ODATA_URL + "GeneralSettings(1)").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = put.getOutputStream()) {
            out.write(("{\"Id\":1,\"Key\":\"TrialPeriodDays\",\"Value\":\"" + value + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(put.getResponseCode() < 300);
        // The entity manager's cache is cleared so the next read fetches the new value.
        EntityManager.getInstance().clearEntities();
    }

    @Test
    public void theTrialLastsTheDaysTheServerSets() throws Exception {
        // The value is sent with spaces around it, and Util still reads 7.
        putTrialDays(" 7 ");
        try {
            assertEquals(7, Util.getTrialPeriodValueInt());
            // Seven days and one hour in is still within a 7-day trial, while eight days and one
            // hour is past it, so the trial is over once the whole days exceed the length.
            trialStarted(7 * 24 * HOUR + HOUR);
            assertFalse(Util.isAfterTrialPeriod());
            trialStarted(8 * 24 * HOUR + HOUR);
            assertTrue(Util.isAfterTrialPeriod());
        } finally {
            // Restored in finally, so a failed assertion still leaves 14 days for later tests.
            putTrialDays("14");
        }
    }

    @Test
    public void whoseDaysAreWholeDaysSinceTheStartAndNoStartNeverEnds() {
        // With no start stored, the day count is 0 and the trial never ends.
        assertEquals(0, Util.getDaysIntoPlanForTrial());
        assertFalse(Util.isAfterTrialPeriod());
        // Days are counted as whole days, truncated: 14 days 23 hours counts as 14, which is not
        // past a 14-day trial, while 15 days 1 hour counts as 15 and is.
        trialStarted(14 * 24 * HOUR + 23 * HOUR);
        assertEquals(14, Util.getDaysIntoPlanForTrial());
        assertFalse(Util.isAfterTrialPeriod());
        trialStarted(15 * 24 * HOUR + HOUR);
        assertEquals(15, Util.getDaysIntoPlanForTrial());
        assertTrue(Util.isAfterTrialPeriod());
    }
}
