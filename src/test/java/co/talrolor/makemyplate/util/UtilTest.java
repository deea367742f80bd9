package co.talrolor.makemyplate.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Shadows;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;

import co.talrolor.makemyplate.AppTest;
import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.SettingsActivity;

import static org.junit.Assert.assertEquals;

/** Rules the jobs rest on: the day in the plan, and the owner icon's retries. */
public class UtilTest extends AppTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void theDayInThePlanCountsFromTheStoredStartInAnyZone() {
        for (String id : new String[]{"UTC", "Pacific/Kiritimati", "Pacific/Pago_Pago"}) {
            TimeZone.setDefault(TimeZone.getTimeZone(id));
            // The plan was started yesterday at 23:30, stored as the app stores it (local wall-clock millis).
            Calendar start = Calendar.getInstance();
            start.add(Calendar.DATE, -1);
            start.set(Calendar.HOUR_OF_DAY, 23);
            start.set(Calendar.MINUTE, 30);
            prefs().edit().putInt("EatingPlanId", 88).putBoolean("EATINGPLAN_STARTED_88", false)
                    .putLong("EatingPlanStartDate", start.getTimeInMillis() + TimeZone.getDefault().getRawOffset()).commit();
            long hours = (System.currentTimeMillis() - start.getTimeInMillis()) / 3600000L;
            assertEquals(id, 0, Util.getDaysIntoPlan(true));
            assertEquals(id, hours / 24, Util.getDaysIntoPlan(false));
            prefs().edit().putBoolean("EATINGPLAN_STARTED_88", true).commit();
            assertEquals(id, hours / 24, Util.getDaysIntoPlan(true));

            // The supermarket list's calendar days: today is plan day 1, tomorrow day 2.
            Calendar day = Calendar.getInstance();
            day.set(Calendar.HOUR_OF_DAY, 0);
            day.set(Calendar.MINUTE, 0);
            day.set(Calendar.SECOND, 0);
            day.set(Calendar.MILLISECOND, 0);
            assertEquals(id, 1, Util.getDaysInPlanFromDate(day.getTime()));
            day.add(Calendar.DATE, 1);
            assertEquals(id, 2, Util.getDaysInPlanFromDate(day.getTime()));
        }
    }

    /** An icon that can't be loaded is tried three times, not every second for good. */
    @Test
    public void aFailingOwnerIconIsTriedThreeTimes() throws Exception {
        prefs().edit().putInt("EatingPlanId", 88).commit();
        Picasso offline = new Picasso.Builder(MyApp.getAppContext()).downloader(new Downloader() {
            @Override
            public Response load(Uri uri, int networkPolicy) throws IOException {
                throw new IOException("offline");
            }

            @Override
            public void shutdown() {
            }
        }).build();
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, offline);
        try {
            launch(SettingsActivity.class, new Intent());
            idle(10_000);
            // Picasso's threads report the last failure in real time: let it reach the main looper
            for (int i = 0; i < 10; i++) {
                Thread.sleep(100);
                idle(0);
            }
            assertEquals(Duration.ZERO, Shadows.shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        } finally {
            singleton.set(null, null);
            offline.shutdown();
        }
    }
}
