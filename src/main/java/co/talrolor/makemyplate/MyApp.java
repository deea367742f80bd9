package co.talrolor.makemyplate;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.EnvConstants;
import co.talrolor.makemyplate.util.Util;

import com.database.DatabaseHelper;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.parse.Parse;
import com.parse.ParseInstallation;

import java.util.HashMap;

/**
 * The application: holds the app context, initialises the SDKs and the local database, and keeps
 * track of the activities' lifecycle (MyAppLifecycleCallbacks).
 */
public class MyApp extends Application {

    private static final String PROPERTY_ID = "YOUR_GA_TRACKING_ID";

    private static Context context;

    /** Set when the app goes to the background; activities read and clear it in onStart. */
    public static boolean wasInBackground = false;
    /** Last lifecycle step of lastActivity: Create, Start, Resume, Pause, Stop or Destroy. */
    public static String stateOfLifeCycle = "";
    /** Simple class name of the activity that had the last lifecycle step. */
    public static String lastActivity = "";
    /** Set while the chat's image picker is open, so leaving for it is not a trip to the background. */
    public static boolean isOpenImage = false;

    public enum TrackerName {
        APP_TRACKER
    }

    private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<>();

    public static Context getAppContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        registerActivityLifecycleCallbacks(new MyAppLifecycleCallbacks(this));

        EnvConstants.load();
        Constants.APP_MODE = Util.getSharedPreferences().getInt("co.talrolor.makemyplate.AppMode",
                Constants.APP_MODE);
        Constants.updateAppMode();
        Constants.TFRobotoRegular = Typeface.create("sans-serif", Typeface.NORMAL);
        Constants.TFRobotoThin = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        Constants.TFBebasNeue = Typeface.create("sans-serif-condensed", Typeface.BOLD);
        Constants.DENSITY = getResources().getDisplayMetrics().density;
        Constants.EXTERNAL_STORAGE_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

        DatabaseHelper.initialize(this);

        Parse.initialize(new Parse.Configuration.Builder(this)
                .applicationId(getPackageName())
                .server(EnvConstants.BASE_URL_DATA + "parse/")
                .build());
        ParseInstallation.getCurrentInstallation().saveInBackground(new InstallationIdSaveCallback(this));

        FacebookSdk.sdkInitialize(this);
    }

    public synchronized Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(PROPERTY_ID));
        }
        return mTrackers.get(trackerId);
    }
}
