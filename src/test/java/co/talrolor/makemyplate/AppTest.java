package co.talrolor.makemyplate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.vending.billing.BillingServiceStandIn;
import com.parse.ParseReset;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import backend.BackendServer;
import co.talrolor.makemyplate.util.Util;

/** The host's part for every test: the backend and chat stand-ins, the billing stand-in, a fresh app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer backend;

    @BeforeClass
    public static void startBackend() {
        backend = BackendServer.start();
    }

    @Before
    public void registerBilling() {
        registerBilling(new BillingServiceStandIn());
    }

    /**
     * The manifest's network-state permission, as the device grants it on install. The Parse SDK checks it when it makes
     * its queue of calls for when online (the app-opened event), at the app's start, before this runs: that queue is made anew.
     */
    @Before
    public void grantInstallPermission() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_NETWORK_STATE);
        ParseReset.newEventuallyQueue();
    }

    protected static void registerBilling(android.os.IBinder service) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"),
                service);
    }

    @After
    public void resetStatics() {
        ChatActivity.unSubscribeAndchatNotInitialized();
        MyApp.isOpenImage = MyApp.wasInBackground = false;
        ParseReset.reset();
        io.intercom.android.sdk.Intercom.client().reset();
        co.talrolor.makemyplate.util.Constants.CHECK_SUBSCRIPTION = true;
        co.talrolor.makemyplate.manager.PlateSelector.resetPlateSelector();
    }

    protected static SharedPreferences prefs() {
        return Util.getSharedPreferences();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        c.setup();
        idle(0);
        return c.get();
    }

    /** Runs the main looper on for the given time, and what is due by then. */
    protected static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    protected static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }
}
