/*
 * Wraps a lazily created MixpanelAPI singleton behind a static disabled flag. Nearly every public
 * method returns early when disabled, creates the client on demand and then forwards to it.
 * Tracked events whose names are on an activity list also update an "Active count" super property.
 * That count uses a weekly window whose start is stored in shared preferences. setIdentify copies
 * profile fields from shared preferences into Mixpanel people properties and writes one-time flags
 * back.
 */
package co.talrolor.makemyplate.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class for mixpanel
 */
public class Mixpanel {

    /**
     * Created only by initLib, and only once; it stays null until a non-disabled call needs it.
     */
    private static MixpanelAPI mMixpanel = null;
    /**
     * The flag only gates calls. Setting it does not release a client that was already created.
     */
    private static boolean mDisabled = false;

    public static void init() {
        if (!mDisabled) initLib();
    }

    /**
     * Tracking an event in mixpanel along with event name/value.
     */
    public static void trackEventNew(String evt, String name, String value) {
        if (!mDisabled) {
            initLib();
            // Runs before the event is sent, so the updated super properties go out with this
            // event.
            countActiveUsers(evt);
            JSONObject properties = new JSONObject();
            try {
                properties.put(name, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMixpanel.track(evt, properties);
        }
    }

    /**
     * Tracking an event in mixpanel along with event name/value.
     */
    public static void trackEventNew(String evt, String name, String value, String name2, String value2) {
        if (!mDisabled) {
            initLib();
            countActiveUsers(evt);
            JSONObject properties = new JSONObject();
            try {
                properties.put(name, value);
                properties.put(name2, value2);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMixpanel.track(evt, properties);
        }
    }

    /**
     * Tracking an event in mixpanel along with event name/value.
     */
    public static void trackEventNew(String evt, String name, String value, String name2, String value2, String name3, String value3) {
        if (!mDisabled) {
            initLib();
            countActiveUsers(evt);
            JSONObject properties = new JSONObject();
            try {
                properties.put(name, value);
                properties.put(name2, value2);
                properties.put(name3, value3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMixpanel.track(evt, properties);
        }
    }

    /**
     * Count the user if user do some action to show that user is active
     */
    private static void countActiveUsers(String evt) {
        // Only these exact, case-sensitive names count as user activity.
        if (evt.equals("Swipe") ||
                evt.equals("View plate") ||
                evt.equals("Replace plate") ||
                evt.equals("Replace product") ||
                evt.equals("Save plate") ||
                evt.equals("Select restaurant") ||
                evt.equals("Save dish") ||
                evt.equals("View saved dish") ||
                evt.equals("Replace dish") ||
                evt.equals("Open community") ||
                evt.equals("Post message") ||
                evt.equals("View shopping list")) {
            incrementActiveUsers();
        }
    }

    public static void setDisabled(boolean disabled) {
        mDisabled = disabled;
    }

    public static boolean getDisabled() {
        return mDisabled;
    }

    /**
     * Stops before any identify call when no email is stored. The email serves as alias, distinct
     * id and people id.
     */
    public static void setIdentify(Activity activity) {
        if(!mDisabled) {
            initLib();

            final SharedPreferences settings = Util.getSharedPreferences();
            String userEmail = settings.getString("prefEmailAddrss", "");
            if (TextUtils.isEmpty(userEmail)) {
                return;
            }

            // The alias is sent only on the first call that has an email. The stored flag
            // suppresses it after that.
            if (!settings.getBoolean("ReportMixpanelAliasOnce", false)) {
                mMixpanel.alias(userEmail, null);

                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("ReportMixpanelAliasOnce", true);
                editor.apply();
            }

            mMixpanel.identify(userEmail);
            mMixpanel.getPeople().identify(userEmail);
            mMixpanel.getPeople().set("$email", userEmail);

            mMixpanel.getPeople().set("$first_name", settings.getString("prefName", ""));
            mMixpanel.getPeople().set("$last_name", settings.getString("prefNameLast", ""));
            mMixpanel.getPeople().set("$gender", settings.getBoolean("prefGender", false) ? activity.getString(R.string.male) : activity.getString(R.string.female));
            mMixpanel.getPeople().set("Units", settings.getBoolean("prefUnitsToggle", false) ? activity.getString(R.string.metric_units) : activity.getString(R.string.us_units));
            mMixpanel.getPeople().set("Height", String.valueOf(settings.getInt("prefHeight", 0)));
            mMixpanel.getPeople().set("Height inch", String.valueOf(settings.getInt("prefHeightInch", 0)));
            mMixpanel.getPeople().set("Weight", settings.getInt("prefWeight", 0));
            mMixpanel.getPeople().set("Activity level", settings.getInt("prefActivityLevel", 0));


            // The default of true means the first call sends $created and then stores false.
            if (settings.getBoolean("ReportMixpanelCreatedOnce", true)) {
                TimeZone tz = TimeZone.getDefault();
                int offset = tz.getRawOffset();
                // If no plan start date is stored, the current time shifted by the zone's raw
                // offset is used instead.
                Date startDate = new Date(settings.getLong("EatingPlanStartDate", System.currentTimeMillis() + offset));
                String createdDate = Constants.fullDateFormat.format(startDate);
                mMixpanel.getPeople().set("$created", createdDate);

                SharedPreferences.Editor editor = settings.edit();
                editor.putBoolean("ReportMixpanelCreatedOnce", false);
                editor.apply();
            }

            String lastLoginDate = Constants.fullDateFormat.format(new Date());
            mMixpanel.getPeople().set("$last_login", lastLoginDate);

            EntityManager manager = EntityManager.getInstance();
            EatingPlanValue currentPlan = manager.getCurrentEatingPlan(activity);
            // Without a current plan, the previous "Eatingplan Name" value in Mixpanel is left
            // untouched.
            if (currentPlan != null) {
                mMixpanel.getPeople().set("Eatingplan Name", currentPlan.getEatingPlanName());
            }
        }
    }


    /**
     * Flush saved events to mixpanel.
     */
    public static void flush() {
        if (!mDisabled) {
            initLib();
            mMixpanel.flush();
        }
    }

    /**
     * Initialization of mixpanel library.
     */
    private static void initLib() {
        // Uses the application context, so the client does not hold onto any single activity.
        if (mMixpanel == null) {
            mMixpanel = MixpanelAPI.getInstance(MyApp.getAppContext(),
                    "YOUR_MIXPANEL_TOKEN");
        }
    }

    /**
     * Register property in mixpanel
     */
    public static void registerPlanInMixpanel(String planName) {
        if (!mDisabled) {
            initLib();
            JSONObject properties = new JSONObject();
            try {
                properties.put("Eating plan name", planName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mMixpanel.registerSuperProperties(properties);
        }
    }

    /**
     * Count active users
     */
    private static void incrementActiveUsers() {
        final SharedPreferences sp = Util.getSharedPreferences();
        SharedPreferences.Editor editor = sp.edit();
        Date currentDate = new Date();
        // If no start date is stored yet, now is used, which gives a difference of 0 days.
        long startDate = sp.getLong("ActiveUsersStartDate", currentDate.getTime());

        JSONObject superProperties = mMixpanel.getSuperProperties();

        try {
            int count = 1;

            // The first counted event stores the window start and registers count 1.
            if (!superProperties.has("Active count")) {
                editor.putLong("ActiveUsersStartDate", startDate);
                editor.apply();
            } else {
                int previousCount = superProperties.getInt("Active count");

                long days = Util.getDaysDiffFromDates(new Date(startDate), currentDate);

                if (days <= 7) {
                    count = previousCount + 1;
                } else {
                    // we need to start calculation after one week again
                    editor.putLong("ActiveUsersStartDate", currentDate.getTime());
                    editor.apply();
                }
            }

            // Set user activity data into mixpanel
            JSONObject props = new JSONObject();
            props.put("Active count", count);
            // Adding 1 makes the day number one-based, so the plan's first day is reported as 1.
            props.put("Day in plan", Util.getDaysIntoPlan() + 1);

            // Going through the public method keeps the disabled check for this write.
            registerSuperProperties(props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Super properties are attached to each later tracked event.
     */
    public static void registerSuperProperties(JSONObject properties) {
        if (!mDisabled) {
            initLib();
            mMixpanel.registerSuperProperties(properties);
        }
    }

    /**
     * Show survey if available in mixpanel
     */
    public static void showSurveyIfAvailable(Activity activity) {
        if (!mDisabled) {
            initLib();
            mMixpanel.getPeople().showSurveyIfAvailable(activity);
        }
    }
}
