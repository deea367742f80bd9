/*
 * Static helpers for a meal-plan app. They cover the user's settings file, the day arithmetic of
 * the current eating plan, product nutrition filled from NDB records, product and plate checks by
 * group id, push channel membership through Parse, plan teardown and logout, short timed popups
 * and scaled image decoding. Most helpers look up the current eating plan through EntityManager,
 * and many read or write the "UserSharedPrefs" file that getSharedPreferences opens. The static
 * retry counter and the static ImageView are shared state, used only by the business-owner icon
 * loading.
 */
package co.talrolor.makemyplate.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import co.talrolor.makemyplate.ChatActivity;
import co.talrolor.makemyplate.DashboardActivity;
import co.talrolor.makemyplate.MarketPlaceActivity;
import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.Preferences4;
import co.talrolor.makemyplate.R;
import co.talrolor.makemyplate.SettingsActivity;
import co.talrolor.makemyplate.entities.ChatItem;
import co.talrolor.makemyplate.entities.EatingPlanUsageValue;
import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.GeneralSettings;
import co.talrolor.makemyplate.entities.GeneralSettingsValue;
import co.talrolor.makemyplate.entities.InstallationValue;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.entities.MealTimeNum;
import co.talrolor.makemyplate.entities.NDBValue;
import co.talrolor.makemyplate.entities.ProductValue;
import co.talrolor.makemyplate.entities.SetPlateValue;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.entities.WeightValue;
import co.talrolor.makemyplate.helpers.Mixpanel;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.FileSystemManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.manager.RemindersManager;
import co.talrolor.makemyplate.orm.CheatMeal;
import co.talrolor.makemyplate.orm.DailyShake;
import co.talrolor.makemyplate.orm.DailyTip;
import co.talrolor.makemyplate.orm.SatisfyCraving;
import co.talrolor.makemyplate.wl.BusinessOwnerStyle;

import com.database.query.Delete;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.parse.ParseInstallation;
import com.parse.ParsePush;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class Util {
    private static final String TAG = "Util";
    /**
     * Counts icon attempts in getBusinessOwnerIcon for every caller, since it is static. Each call
     * first increments it, calls one to three try to load, and the fourth consecutive call resets
     * it to zero and stops without trying. A success also resets it.
     */
    static int mRetries = 0;
    /**
     * Off-screen ImageView that getBusinessOwnerIconHelper creates lazily from the application
     * context and reuses as the Picasso target on every attempt.
     */
    private static ImageView mImageView;

    /**
     * The "user name" is the device's secure Android ID, so it identifies the device rather than
     * an account. addPlanUsage and createInstallation store it as the user name.
     */
    public static String getUserName() {
        return Settings.Secure.getString(MyApp.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * For example, API level 23 gives "Device API: 23 Model: " followed by the model string.
     */
    public static String getDeviceInfo() {
        return "Device API: " + Build.VERSION.SDK_INT + " " + "Model: " + Build.MODEL;
    }

    /**
     * Builds a one-line description from the package info of this app's own package, found through
     * the application context.
     */
    public static String getAppVersion() {
        String ret = null;
        String packageName = MyApp.getAppContext().getPackageName();
        PackageManager packageManager = MyApp.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            int versionCode = packageInfo.versionCode;
            String versionName = packageInfo.versionName;
            ret = "VersionCode: " + versionCode + " VersionName: " + versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when the package lookup fails, because the catch only prints the stack trace,
        // so callers must accept a null result.
        return ret;
    }

    /**
     * Fills only the nutrition fields that are still zero, so values already set on the product
     * are kept. Each field is the NDB per-100 value times a weight factor times the product
     * amount. Nothing happens when ndbValue is null.
     */
    public static void fillProductFromNDB(ProductValue productValue, NDBValue ndbValue) {
        if (ndbValue != null) {
            // Null descriptions become empty strings so the contains() checks below cannot throw.
            // A product unit of "" still matches the first description, because every string
            // contains the empty string.
            String ndbGmWtDesc1 = "";
            String ndbGmWtDesc2 = "";
            if (ndbValue.getGmWtDesc1() != null)
                ndbGmWtDesc1 = ndbValue.getGmWtDesc1();
            if (ndbValue.getGmWtDesc2() != null)
                ndbGmWtDesc2 = ndbValue.getGmWtDesc2();
            // If no description or weight row matches the unit, the factor stays 1 and each
            // nutrient becomes the raw NDB value times the amount.
            double weightFactor = 1;

            //first check if unit match with gm1 or gm2desc
            if (productValue.getUnit() != null
                    && ndbGmWtDesc1.toUpperCase(Locale.getDefault()).contains(
                    productValue.getUnit().toUpperCase(Locale.getDefault()))) {
                // NDB values are per 100 units of weight, so the factor is the measure's gram
                // weight over 100. A gram weight of 200 gives a factor of 2.
                weightFactor = ndbValue.getGmWt1() / 100;
            } else if (productValue.getUnit() != null
                    && ndbGmWtDesc2.toUpperCase(Locale.getDefault()).contains(
                    productValue.getUnit().toUpperCase(Locale.getDefault()))) {
                // Checked only when the first description did not match, so the first description
                // wins when both contain the unit.
                weightFactor = ndbValue.getGmWt2() / 100;
            } else {
                // Neither description matched, so the search moves on to the weight rows stored
                // for this NDB number.
                Log.w("NDB",
                        "NDB Unit: '" + productValue.getUnit() + "' for: '"
                                + productValue.getNDB() + "' not found!");
                //lets find in the weights collection
                int ndb = Integer.parseInt(productValue.getNDB().trim());
                // The rows come back in the collection's own order, and the loop below takes the
                // first one that matches.
                Collection<WeightValue> weightValues = EntityManager
                        .getInstance().getWeightsPerNDBNo(MyApp.getAppContext(),
                                ndb);
                boolean found = false;
                // Walks the rows until one measure description contains the unit
                // (case-insensitive). It breaks at that row, so later matches are ignored.
                for (WeightValue weightValue : weightValues) {
                    // With a null unit nothing can match, so this error is logged once per row and
                    // the factor stays 1.
                    if (productValue.getUnit() == null) {
                        Log.e("NDB", "productValue.getUnit(): '" + productValue
                                + "' not found!");
                    } else if (weightValue == null
                            || weightValue.getMsre_Desc() == null) {
                        Log.e("NDB",
                                "weightValue: '" + weightValue + "' not found!");
                    } else if (weightValue.getMsre_Desc().toUpperCase(Locale.getDefault())
                            .contains(
                                    productValue.getUnit().toUpperCase(Locale.getDefault()))) {
                        // Same per-100 scaling as for the NDB descriptions above.
                        weightFactor = weightValue.getGm_Wgt()
                                / 100;
                        found = true;
                        break;
                    }
                }
                // Only a log entry. The factor is still 1 here, and the nutrients below are filled
                // with it anyway.
                if (!found) {
                    Log.e("NDB",
                            "NDB Unit: '" + productValue.getUnit() + "' for: '"
                                    + productValue.getNDB() + "' not found!");
                }
            }

            // intValue truncates toward zero. With 95 kcal, a factor of 2 and an amount of 1.25,
            // 237.5 is stored as 237.
            if (productValue.getCalories() == 0) {
                int calories = Double.valueOf(ndbValue.getEnergKcal()
                        * weightFactor * productValue.getAmount()).intValue();
                productValue.setCalories(calories);
            }

            // Carbs, protein and fat keep their fractional part, unlike calories.
            if (productValue.getCarb() == 0) {
                double carb = (ndbValue.getCarbohydrtG()
                        * weightFactor * productValue.getAmount());
                productValue.setCarb(carb);
            }

            if (productValue.getProtein() == 0) {
                double protein = (ndbValue.getProteinG()
                        * weightFactor * productValue.getAmount());
                productValue.setProtein(protein);
            }

            if (productValue.getFat() == 0) {
                double fat = (weightFactor * ndbValue.getLipidTotG()
                        * productValue.getAmount());
                productValue.setFat(fat);
            }
        }
    }

    /**
     * Maps the numeric meal-time codes of MealTimeNum to MealTime constants by comparing against
     * each code in turn.
     */
    public static MealTime getMealTimeFromInt(int mealTime) {
        MealTime mealTimeEnum = MealTime.Breakfast; //default
        if (mealTime == MealTimeNum.Breakfast.getNumericType())
            mealTimeEnum = MealTime.Breakfast;
        else if (mealTime == MealTimeNum.SnackAM.getNumericType())
            mealTimeEnum = MealTime.SnackAM;
        else if (mealTime == MealTimeNum.Lunch.getNumericType())
            mealTimeEnum = MealTime.Lunch;
        else if (mealTime == MealTimeNum.SnackPM.getNumericType())
            mealTimeEnum = MealTime.SnackPM;
        else if (mealTime == MealTimeNum.Dinner.getNumericType())
            mealTimeEnum = MealTime.Dinner;
        else if (mealTime == MealTimeNum.NightSnack.getNumericType())
            mealTimeEnum = MealTime.NightSnack;
        // Any code that matches no MealTimeNum entry falls back to Breakfast.
        return mealTimeEnum;
    }

    /**
     * Renders the view's current drawing into a new ARGB_8888 bitmap of the view's size. The view
     * must already be laid out, because a zero width or height makes Bitmap.createBitmap throw
     * IllegalArgumentException.
     */
    public static Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * For example, meal time 2 on plan day 5 gives "up_2_5.png".
     */
    public static String createFileName(int mealTime, int dayInPlan) {
        return "up_" + mealTime + "_" + dayInPlan + ".png";
    }

    /**
     * Non-strict form: counts from the stored start date whether or not the plan was marked
     * started.
     */
    public static int getDaysIntoPlan() {
        return getDaysIntoPlan(false);
    }

    /**
     * In strict mode the count is kept only when the "EATINGPLAN_STARTED_<id>" flag is set for the
     * plan id stored in preferences. Otherwise the result is 0.
     */
    public static int getDaysIntoPlan(boolean strict) {
        int dayInPlan = 0;
        SharedPreferences sharedPrefs = getSharedPreferences();
        int currentPlanId = sharedPrefs.getInt("EatingPlanId", 0);
        // In non-strict mode the started flag is not read at all.
        if (!strict || sharedPrefs.getBoolean("EATINGPLAN_STARTED_" + currentPlanId, false)) {
            // Shifts now by the zone's raw offset, which leaves out daylight saving, to put it in
            // the same local-shifted form as the stored start date.
            int gmtOffset = TimeZone.getDefault().getRawOffset() + 0;
            long now = System.currentTimeMillis() + gmtOffset;
            // When no start date is stored, the default equals now and the result is day 0.
            long startDate = sharedPrefs.getLong("EatingPlanStartDate", now);
            // Integer division keeps whole elapsed days only. Thirty-six hours gives 1, and a
            // start up to a day in the future also gives 0.
            dayInPlan = (int) ((now - startDate) / (1000 * 60 * 60 * 24));
        }
        return dayInPlan;
    }

    /**
     * Same arithmetic as getDaysIntoPlan, but measured from the stored trial start date, with no
     * started-flag check.
     */
    public static int getDaysIntoPlanForTrial() {
        SharedPreferences sharedPrefs = getSharedPreferences();
        int gmtOffset = TimeZone.getDefault().getRawOffset() + 0;
        long now = System.currentTimeMillis() + gmtOffset;
        long startTrialDate = sharedPrefs.getLong("EatingPlanStartTrialDate", now);
        int dayInPlan = (int) ((now - startTrialDate) / (1000 * 60 * 60 * 24));
        return dayInPlan;
    }

    /**
     * Counts how many calendar-day steps from the plan start it takes to reach the given date.
     * With no plan started, the count starts from the current moment.
     */
    public static long getDaysInPlanFromDate(Date date) {
        SharedPreferences sharedPrefs = getSharedPreferences();
        Calendar startDate = Calendar.getInstance();
        EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        // With no current eating plan the method returns 7 at once, and the date is not used.
        if (eatingPlanValue == null)
            return 7; //not in a plan
        // If the plan is not marked started, startDate keeps the current time from
        // Calendar.getInstance().
        if (sharedPrefs.getBoolean("EATINGPLAN_STARTED_" + eatingPlanValue.getId(), false)) {
            long eatingPlanStartTime = sharedPrefs.getLong("EatingPlanStartDate", -1);
            // Removes the raw zone offset that was added when the start date was stored, turning
            // it back into a plain epoch time.
            startDate.setTimeInMillis(eatingPlanStartTime - TimeZone.getDefault().getRawOffset());
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(date.getTime());
        long daysInPlanUntilDate = 0;
        // A partial day counts as a whole step. A start on Monday at 10:00 gives 1 for Tuesday at
        // 09:00 and 2 for Tuesday at 11:00. A date not after the start gives 0.
        while (startDate.before(calendar)) {
            startDate.add(Calendar.DATE, 1);
            daysInPlanUntilDate++;
        }
        return daysInPlanUntilDate;
    }

    /**
     * Counts day steps from date1 until date2 is reached, so any partial day rounds up. The result
     * is 0 when date2 is not after date1. The loop runs once per day, so the cost grows with the
     * gap.
     */
    public static long getDaysDiffFromDates(Date date1, Date date2) {
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(date1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(date2);
        long daysInPlanUntilDate = 0;
        // For example, date1 at 08:00 and date2 the next day at 09:00 needs two steps and returns
        // 2.
        while (startDate.before(endDate)) {
            startDate.add(Calendar.DATE, 1);
            daysInPlanUntilDate++;
        }
        return daysInPlanUntilDate;
    }

    /**
     * Works out the date of the plan's last day by adding the remaining days to today. Callers
     * need a current eating plan, because its period is read directly.
     */
    public static Date getLastDateInPlan() {
        SharedPreferences sharedPrefs = getSharedPreferences();
        int gmtOffset = TimeZone.getDefault().getRawOffset() + 0;
        long now = System.currentTimeMillis() + gmtOffset;
        long startDate = sharedPrefs.getLong("EatingPlanStartDate", now);
        int dayInPlan = (int) ((now - startDate) / (1000 * 60 * 60 * 24));
        // Turns the 0-based elapsed-day count into the 1-based day number the remaining days are
        // measured from.
        dayInPlan++; //add day
        EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        // For example, a 30-day period with 9 elapsed days makes dayInPlan 10, so the result is 20
        // days from now. A negative difference gives a past date.
        int days = eatingPlanValue.getEatingPlanDaysPeriod() - dayInPlan;
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return cal.getTime();
    }

    /**
     * Returns the calendar set to the stored start date plus the given number of days. The stored
     * value is used as the millis exactly as saved. When no start date is stored, the
     * offset-shifted current time stands in for it.
     */
    public static Calendar getDaysFromPlanStart(int days) {
        SharedPreferences sharedPrefs = getSharedPreferences();
        int gmtOffset = TimeZone.getDefault().getRawOffset() + 0;
        long startDate = sharedPrefs.getLong("EatingPlanStartDate", System.currentTimeMillis() + gmtOffset);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(startDate);
        cal.add(Calendar.DATE, days);
        return cal;
    }

    public static boolean api17OrNewer() {
        //always true, the version check has no effect
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
        }
        return true;
    }

    /**
     * Writes a 1-based label, so day 0 shows "Day 1". The " (Staging)" suffix is added only when
     * the environment base URLs differ from the fixed pair, the stored email passes the
     * test-account check and it equals one of the listed addresses.
     */
    public static void updateDaysFragmentText(TextView text, int day, boolean showDate) {
        //if true show the date instead of the day number
        if (!showDate) {
            text.setText(MyApp.getAppContext().getString(R.string.Day) + " " + (day + 1));
            // The suffix check reads the same "UserSharedPrefs" file that getSharedPreferences
            // opens.
            if (!(EnvConstants.BASE_URL_DATA.equals("http://data.app.example/")
                    && EnvConstants.BASE_API_URL.equals("http://rest.app.example/"))) {
                if (isTestAccountEmail()) {
                    Context context = MyApp.getAppContext();
                    String prefUserEmail = context.getSharedPreferences("UserSharedPrefs",
                            Context.MODE_PRIVATE)
                            .getString("prefEmailAddrss", "");
                    if (prefUserEmail.equals("tester1@test.com") ||
                            prefUserEmail.equals("tester2@test.com") ||
                            prefUserEmail.equals("tester3@test.com"))
                        text.setText(text.getText() + " (Staging)");
                }
            }
        } else {
            // Date mode shows the day relative to today, using a fixed US-locale month.day.year
            // pattern.
            SimpleDateFormat sdf = new SimpleDateFormat("MM.dd.yyyy", Locale.US);
            Date today = new Date();
            // The offset is taken against the non-strict day count. For day 7 while today is plan
            // day 5, dayDiff is 2 and the date two days ahead is shown.
            int dayDiff = day - getDaysIntoPlan();
            // The long literal keeps the multiplication in long arithmetic, so a large dayDiff
            // cannot overflow an int before it is added to the time.
            String date = sdf.format(new Date(today.getTime() + dayDiff * (1000L * 60 * 60 * 24)));
            // Offsets of 0, 1 and -1 show the Today, Tomorrow and Yesterday strings in place of
            // the formatted date.
            if (dayDiff == 0)
                text.setText(MyApp.getAppContext().getString(R.string.Today));
            else if (dayDiff == 1)
                text.setText(MyApp.getAppContext().getString(R.string.Tomorrow));
            else if (dayDiff == -1)
                text.setText(MyApp.getAppContext().getString(R.string.Yesterday));
            else
                text.setText(date);
            if (!(EnvConstants.BASE_URL_DATA.equals("http://data.app.example/")
                    && EnvConstants.BASE_API_URL.equals("http://rest.app.example/"))) {
                if (isTestAccountEmail()) {
                    Context context = MyApp.getAppContext();
                    String prefUserEmail = context.getSharedPreferences("UserSharedPrefs",
                            Context.MODE_PRIVATE)
                            .getString("prefEmailAddrss", "");
                    if (prefUserEmail.equals("tester1@test.com") ||
                            prefUserEmail.equals("tester2@test.com") ||
                            prefUserEmail.equals("tester3@test.com"))
                        text.setText(text.getText() + " (Staging)");
                }
            }
        }
    }

    /**
     * Opens the screen for a drawer item id, or starts the logout flow for 999. Items 1 and 2 are
     * first renumbered to 2 and 3, so the original item 1 opens settings.
     */
    public static void doDrawerAction(int drawer_item_id, Activity activity, int fragmentId) {
        SharedPreferences sharedPref = getSharedPreferences();
        // Shifting here means the case labels below are the renumbered ids. Item 0 and 999 keep
        // their values.
        if (drawer_item_id != 999 && drawer_item_id > 0 && drawer_item_id < 3) {
            //items 1 and 2 are shifted by one
            drawer_item_id++;
        }
        // No action is taken when the renumbered id equals fragmentId, which means that screen is
        // already showing.
        if (drawer_item_id == 1 || fragmentId != drawer_item_id)
            switch (drawer_item_id) {
                case 0: {
                    Intent intentDashboard = new Intent(activity, DashboardActivity.class);
                    activity.startActivity(intentDashboard);
                    break;
                }
                case 2: {
                    Intent intentSettings = new Intent(activity, SettingsActivity.class);
                    activity.startActivity(intentSettings);
                    break;
                }
                case 5: {
                    Intent intentPrefs4 = new Intent(activity, Preferences4.class);
                    intentPrefs4.putExtra("secondTime", true);
                    activity.startActivity(intentPrefs4);
                    break;
                }
                case 6: {
                    Toast.makeText(activity, activity.getString(R.string.aboutComingSoon),
                            Toast.LENGTH_LONG).show();
                    break;
                }
                case 999: {
                    // Needs a current eating plan. A plan with an empty phase gets the
                    // confirmation dialog, while a phased plan logs out at once.
                    String eatingPlanPhase = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).getPhase();
                    if (TextUtils.isEmpty(eatingPlanPhase)) {
                        areYouSureLogout(activity);
                    } else {
                        logout(activity);
                    }
                    break;
                }
            }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
     * IllegalArgumentException on text it cannot parse.
     */
    public static ColorDrawable getColorDrawable(String color) {
        return new ColorDrawable(Color.parseColor(color));
    }

    /**
     * Builds a new UserPlateValue by passing each getter's value to the matching setter. A field
     * added to UserPlateValue must also be added here, or the copy leaves it unset.
     */
    public static UserPlateValue copyUserPlateValue(UserPlateValue original) {
        UserPlateValue userPlateValue = new UserPlateValue();
        userPlateValue.setId(original.getId());
        userPlateValue.setUserName(original.getUserName());
        userPlateValue.setEatingPlanId(original.getEatingPlanId());
        userPlateValue.setMealName(original.getMealName());
        userPlateValue.setStyle(original.getStyle());
        userPlateValue.setProduct1(original.getProduct1());
        userPlateValue.setProduct2(original.getProduct2());
        userPlateValue.setProduct3(original.getProduct3());
        userPlateValue.setProduct4(original.getProduct4());
        userPlateValue.setProduct5(original.getProduct5());
        userPlateValue.setBeverage(original.getBeverage());
        userPlateValue.setFoodItemsLocationAndOrder(original.getFoodItemsLocationAndOrder());
        userPlateValue.setDayInPlan(original.getDayInPlan());
        userPlateValue.setCreatedDate(original.getCreatedDate());
        userPlateValue.setDishId(original.getDishId());
        userPlateValue.setTotalCalories(original.getTotalCalories());
        userPlateValue.setImage(original.getImage());
        userPlateValue.setRestId(original.getRestId());
        userPlateValue.setTabMode(original.getTabMode());
        userPlateValue.setIsInPlan(original.isInPlan());
        return userPlateValue;
    }

    /**
     * Opens a share chooser with a fixed plain-text body, aimed at a single messaging app's
     * package.
     */
    public static void onClickWhatsApp(Activity activity) {
        // Creating new intent
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent = sharingIntent.setPackage("com.whatsapp");
        if (sharingIntent != null) {
            String shareBody = "This is a test!!!";
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            activity.startActivity(Intent.createChooser(sharingIntent, "Share with"));
        } else {
            Toast.makeText(activity, "WhatsApp not Installed", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Tries to put the business owner's icon in the activity's action bar. Until the image is
     * ready, it shows a transparent icon and posts BusinessOwnerIconTask one second later with the
     * same style and activity. The activity must have an action bar.
     */
    public static void getBusinessOwnerIcon(Activity activity, BusinessOwnerStyle businessOwnerStyle) {
        // The counter is static, so icon attempts from different activities share one budget.
        ++mRetries;
        if (mRetries > 3) {
            mRetries = 0;
            return;
        }
        final Drawable drawable = getBusinessOwnerIconHelper(businessOwnerStyle);
        // Any non-null drawable counts as success and resets the counter, including the empty
        // ColorDrawable the helper returns for a null style.
        if (drawable != null) {
            activity.getActionBar().setIcon(drawable);
            mRetries = 0;
        } else {
            //no icon yet: show a transparent one and retry later
            ColorDrawable transparentColorDrawable = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
            activity.getActionBar().setIcon(transparentColorDrawable);
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, such as the main thread.
            new Handler().postDelayed(new BusinessOwnerIconTask(businessOwnerStyle, activity), 1000);
        }
    }

    /**
     * Returns whatever drawable the shared ImageView holds right after asking Picasso to load the
     * owner's icon into it. The URL is the white-label base, the owner id, a slash and the style's
     * icon name.
     */
    static Drawable getBusinessOwnerIconHelper(BusinessOwnerStyle businessOwnerStyle) {
        Context context = MyApp.getAppContext();
        if (businessOwnerStyle == null) {
            Log.e(TAG, "Oops, this shouldn't happen. Why is businessOwnerStyle null?");
            // A non-null empty drawable, so the caller treats it as success and stops retrying.
            return new ColorDrawable();
        }
        if (mImageView == null)
            mImageView = new ImageView(context);
        EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(context);
        if (eatingPlanValue == null) {
            // Null makes the caller show the placeholder and retry, so with no plan the attempts
            // end after three calls.
            return null;
        }
        int businessOwnerId = eatingPlanValue.getBusinessOwnerId();
        String imageUrl = Constants.BASE_URL_WHITELABEL + businessOwnerId + "/" + businessOwnerStyle.getBusinessOwnerIcon();
        // Picasso sets the image at once only on a memory-cache hit and otherwise loads it in the
        // background. So a first attempt may return null and a retry may find the image.
        Picasso.with(context).load(imageUrl).into(mImageView);
        return mImageView.getDrawable();
    }

    /**
     * True only for the trimmed id "470". Ids that are not all digits are logged as errors and
     * return false.
     */
    public static boolean isAToFNewFlow(String groupId) {
        groupId = groupId.trim();
        //TODO: maybe send over the eating plan ID and check against it?
        //Todo: make sure to update if we change the groupID
        boolean isAtoFNewFlow = false;
        // Leading and trailing spaces were trimmed above, so " 470" from a comma-split list still
        // matches.
        if (TextUtils.isDigitsOnly(groupId)) {
            if (groupId.equals("470"))
                isAtoFNewFlow = true;
        } else {
            Log.e("GroupId", "Error: bad groupId: " + groupId);
        }
        return isAtoFNewFlow;
    }

    /**
     * Returns 1 or 0 rather than a boolean so the plate counters can add results together. A null
     * product or a null group list gives 0.
     */
    public static int isProductAF(ProductValue product) {
        int productNewFlow = 0;
        if (product != null && product.getGroupIDs() != null) {
            // Group ids are stored comma-separated. For "12, 470" the second part matches after
            // trimming and the result is 1.
            String[] groupIds = product.getGroupIDs().split(",");
            for (String groupId : groupIds) {
                if (isAToFNewFlow(groupId)) {
                    productNewFlow = 1;
                    break;
                }
            }
        }
        return productNewFlow;
    }

    /**
     * Returns true when any comma-separated group id, trimmed, equals targetGroupId exactly. Null
     * product or group list gives false.
     */
    public static boolean hasProductGroupId(ProductValue product, String targetGroupId) {
        boolean hasProductGroupId = false;
        if (product != null && product.getGroupIDs() != null) {
            String[] groupIds = product.getGroupIDs().split(",");
            for (String groupId : groupIds) {
                // Only the stored ids are trimmed, so a target with spaces around it never
                // matches.
                if (groupId.trim().equals(targetGroupId)) {
                    hasProductGroupId = true;
                    break;
                }
            }
        }
        return hasProductGroupId;
    }

    /**
     * Checks the five product slots and then the beverage, each fetched through EntityManager. The
     * || chain stops at the first product that has the group.
     */
    public static boolean hasSetPlateGroupIds(SetPlateValue setPlate, String targetGroupId) {
        return hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct1()), targetGroupId) ||
                hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct2()), targetGroupId) ||
                hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct3()), targetGroupId) ||
                hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct4()), targetGroupId) ||
                hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct5()), targetGroupId) ||
                hasProductGroupId(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getBeverage()), targetGroupId);
    }

    /**
     * Adds the 0-or-1 result of each of the six slots, so the count runs from 0 to 6. Every slot
     * costs one product lookup.
     */
    public static int countSetPlateAF(SetPlateValue setPlate) {
        int countAFProducts = 0;
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct1()));
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct2()));
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct3()));
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct4()));
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getProduct5()));
        countAFProducts += isProductAF(EntityManager.getInstance().getProduct(MyApp.getAppContext(), setPlate.getBeverage()));
        return countAFProducts;
    }

    /**
     * Copies the six product slots into a temporary SetPlateValue so the same counting code serves
     * user plates.
     */
    public static int countUserPlateAF(UserPlateValue userPlate) {
        SetPlateValue setPlate = new SetPlateValue();
        setPlate.setProduct1(userPlate.getProduct1());
        setPlate.setProduct2(userPlate.getProduct2());
        setPlate.setProduct3(userPlate.getProduct3());
        setPlate.setProduct4(userPlate.getProduct4());
        setPlate.setProduct5(userPlate.getProduct5());
        setPlate.setBeverage(userPlate.getBeverage());
        return countSetPlateAF(setPlate);
    }

    /**
     * Turns off child and padding clipping on this view, when it is a ViewGroup, and on each
     * ancestor up the tree. This lets drawing spill outside view bounds.
     */
    public static void disableClipOnParents(View v) {
        // A view with no parent ends the walk unchanged, so the topmost view in the chain is never
        // modified.
        if (v.getParent() == null) {
            return;
        }

        if (v instanceof ViewGroup) {
            ((ViewGroup) v).setClipChildren(false);
            ((ViewGroup) v).setClipToPadding(false);
        }

        // Parents that are not Views, such as the view root, end the walk after the current view.
        if (v.getParent() instanceof View) {
            disableClipOnParents((View) v.getParent());
        }
    }

    /**
     * Sets the enabled state depth-first on the view and every descendant, so a whole subtree is
     * enabled or disabled together.
     */
    public static void enableView(View view, boolean isEnabled) {
        view.setEnabled(isEnabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableView(group.getChildAt(idx), isEnabled);
            }
        }
    }

    /**
     * Applies the test-account check to the stored email. A missing email reads as "" and gives
     * false.
     */
    public static boolean isTestAccountEmail() {
        SharedPreferences sharedPref = Util.getSharedPreferences();
        String email = sharedPref.getString("prefEmailAddrss", "");
        return isTestAccountEmail(email);
    }

    /**
     * Returns "" when no email has been stored.
     */
    public static String getEmail() {
        SharedPreferences sharedPref = Util.getSharedPreferences();
        String email = sharedPref.getString("prefEmailAddrss", "");
        return email;
    }

    public static String getChatNickname() {
        SharedPreferences sharedPref = Util.getSharedPreferences();
        return sharedPref.getString("prefChatNickname", "");
    }

    /**
     * Null or empty nicknames are ignored, so this cannot clear a stored nickname. apply() writes
     * to disk asynchronously.
     */
    public static void setChatNickname(String chatNickname) {
        if (!TextUtils.isEmpty(chatNickname)) {
            SharedPreferences.Editor edit = Util.getSharedPreferences().edit();
            edit.putString("prefChatNickname", chatNickname);
            edit.apply();
        }
    }

    /**
     * Joins first and last name with one space, leaving out the space when the last name is empty.
     */
    public static String getName() {
        SharedPreferences sharedPref = Util.getSharedPreferences();
        String name = sharedPref.getString("prefName", "");
        String lastName = sharedPref.getString("prefNameLast", "");
        // An empty first name with a last name present gives a leading space, for example "
        // Smith".
        if (!TextUtils.isEmpty(lastName)) name = name.concat(" ").concat(lastName);
        return name;
    }

    /**
     * True for a non-empty, non-null email that is not the single excluded address and that has
     * the test domain (case-insensitive), contains the fixed marker or equals the one fixed
     * address. The excluded address is rejected before the domain check.
     */
    public static boolean isTestAccountEmail(String email) {
        return email != null
                && !email.toLowerCase(Locale.getDefault()).equals("tester4@test.com")
                && email.length() > 0
                && ((email.toUpperCase(Locale.getDefault()).endsWith("@TEST.COM")) || email.contains("tester1") || email.equals("patient@clinic.example"));
    }

    /**
     * Applies typeface, size and color in every case. The text is set only when it is non-empty,
     * otherwise the view keeps its current text.
     */
    public static void setupTextView(TextView textView, Typeface typeface, float textSize, int textColor, String text) {
        textView.setTypeface(typeface);
        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        if (!TextUtils.isEmpty(text)) {
            // Literal backslash-n sequences in the text become HTML line breaks before parsing, so
            // "a\nb" typed with a real backslash shows as two lines.
            Spanned s = Html.fromHtml(text.replace("\\n", "<br/>"));
            textView.setText(s, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Each predicate from here to isWeightLoss compares the current plan's business owner id or
     * plan id with fixed numbers. A missing plan counts as a match, so all of them return true
     * before any plan is chosen.
     */
    public static boolean isDavidNewBusinessOwner() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getBusinessOwnerId() == 89);
    }

    public static boolean isBasheerahNewBusinessOwner() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getBusinessOwnerId() == 88);
    }

    public static boolean isBasheeraPhase1() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 78);
    }

    public static boolean isGlutenFree() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 87);
    }

    public static boolean isPaleoNew() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 88);
    }

    public static boolean isDavidNewPhase1() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 84);
    }

    public static boolean isDavidNewPhase2or3() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 85) || (currentEatingPlan.getId() == 86);
    }

    public static boolean isBasheerahPhase2or3() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 82) || (currentEatingPlan.getId() == 83);
    }

    public static boolean isDavidNewPhase3() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getId() == 86);
    }

    public static boolean isWeightLoss() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan == null || (currentEatingPlan.getBusinessOwnerId() == 87);
    }

    /**
     * Unlike the predicates above, this one, isVegan and the last owner check return false when
     * there is no current plan. This one tests the same owner id as the second predicate above, so
     * the two agree whenever a plan exists.
     */
    public static boolean is4321() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan != null && (currentEatingPlan.getBusinessOwnerId() == 88);
    }

    public static boolean isVegan() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan != null && (currentEatingPlan.getId() == 90);
    }

    public static boolean isAssuta() {
        String email = getEmail().toLowerCase();
        return email.endsWith("@clinic.example");
    }

    public static boolean isBettyNewBusinessOwner() {
        EatingPlanValue currentEatingPlan = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        return currentEatingPlan != null && (currentEatingPlan.getBusinessOwnerId() == 90);
    }

    /**
     * Returns the display name for meal positions 0 to 5, and null for any other position. When
     * the second owner predicate is true, including when no plan exists, positions 0, 1, 2 and 4
     * use numbered meal labels.
     */
    public static String getMealTimeName(Activity activity, int position) {
        return getMealTimeName(activity, position, false);
    }

    public static String getMealTimeName(Activity activity, int position, boolean setPlateDetailsPage) {
        String mealTime = null;
        switch (position) {
            case 0:
                // The "WithCalories" variants are used only on the set-plate details page.
                // Positions 3 and 5 always keep their standard snack names.
                mealTime = isBasheerahNewBusinessOwner() ? (setPlateDetailsPage ? activity.getString(R.string.Meal1WithCalories) : activity.getString(R.string.Meal1)) : activity.getString(R.string.Breakfast);
                break;
            case 1:
                mealTime = isBasheerahNewBusinessOwner() ? (setPlateDetailsPage ? activity.getString(R.string.Meal2WithCalories) : activity.getString(R.string.Meal2)) : activity.getString(R.string.SnackAM);
                break;
            case 2:
                mealTime = isBasheerahNewBusinessOwner() ? (setPlateDetailsPage ? activity.getString(R.string.Meal3WithCalories) : activity.getString(R.string.Meal3)) : activity.getString(R.string.Lunch);
                break;
            case 3:
                mealTime = activity.getString(R.string.SnackPM);
                break;
            case 4:
                mealTime = isBasheerahNewBusinessOwner() ? (setPlateDetailsPage ? activity.getString(R.string.Meal4WithCalories) : activity.getString(R.string.Meal4)) : activity.getString(R.string.Dinner);
                break;
            case 5:
                mealTime = activity.getString(R.string.NightSnack);
                break;
        }
        return mealTime;
    }

    /**
     * Fixed English names for positions 0 to 5 that do not depend on locale or plan, for exchange
     * with the server. Other positions give null.
     */
    public static String getMealTimeNameServer(Activity activity, int position) {
        String mealTime = null;
        switch (position) {
            case 0:
                mealTime = "Breakfast";
                break;
            case 1:
                mealTime = "SnackAM";
                break;
            case 2:
                mealTime = "Lunch";
                break;
            case 3:
                mealTime = "SnackPM";
                break;
            case 4:
                mealTime = "Dinner";
                break;
            case 5:
                mealTime = "NightSnack";
                break;
        }
        return mealTime;
    }

    /**
     * Subscribes to a Parse push channel in the background unless it is already in the list. A
     * caller may pass a list it has already read to avoid a second installation read.
     */
    public static void subscribeToChannelIfNotSubscribed(String channelName, List<String> channels) {
        int found = 0;

        // A null list means "read the current installation's channels", and that read may also
        // return null.
        if (channels == null) {
            channels = ParseInstallation.getCurrentInstallation().getList("channels");
        }

        if (channels != null) {
            for (String channel : channels) {
                // OR-ing 1 for each equal entry leaves found at 1 if any entry matches, whatever
                // its position.
                found |= channel.equals(channelName) ? 1 : 0;
            }
        }

        // A missing or null channel list also leads to a subscribe.
        if (found == 0) {
            ParsePush.subscribeInBackground(channelName,
                    new SubscribeCallback(channelName));
        }
    }

    public static void subscribeCurrentEatingPlan(int eatingPlanId) {
        subscribeCurrentEatingPlan(eatingPlanId, true);
    }

    /**
     * Leaves every "EatingPlan_" channel except the given plan's channel and three fixed test
     * channels, then subscribes to or unsubscribes from the given plan. With [EatingPlan_5,
     * EatingPlan_7, General] and id 7, only EatingPlan_5 is dropped.
     */
    public static void subscribeCurrentEatingPlan(final int eatingPlanId, boolean subscribe) {
        List<String> channels = ParseInstallation.getCurrentInstallation().getList("channels");
        if (channels != null) {
            for (String s : channels) {
                Log.d("Channels before:", s);
                // Channels without the "EatingPlan_" prefix are never touched here.
                if (s.startsWith("EatingPlan_") && !s.equals("EatingPlan_" + eatingPlanId)
                        && !s.equals("EatingPlan_test_tester1")
                        && !s.equals("EatingPlan_test_tester2")
                        && !s.equals("EatingPlan_test_tester3")) {
                    ParsePush.unsubscribeInBackground(s,
                            new UnsubscribeCallback(s));
                }
            }
        }

        // The list passed on was read before the background unsubscribes, which is fine because
        // the target channel is never one of them.
        if (subscribe)
            subscribeToChannelIfNotSubscribed("EatingPlan_" + eatingPlanId, channels);
        else
            ParsePush.unsubscribeInBackground("EatingPlan_" + eatingPlanId,
                    new EatingPlanUnsubscribeCallback(eatingPlanId));
    }

    /**
     * Removes the cached plan data: the NDB file, per-index plate JSON files, stored plate
     * pictures, rows of four ORM tables and the plate selector's state.
     */
    public static void clearEatingPlan() {
        FileSystemManager fileSystemManager = new FileSystemManager(MyApp.getAppContext());
        fileSystemManager.delete("NDBs.json");

        // Deletes four JSON variants for each index from 0 to 4, so 20 file names in all.
        for (int i = 0; i < 5; i++) {
            fileSystemManager.delete("user_plate_" + i + ".json");
            fileSystemManager.delete("quickfix_plate_" + i + ".json");
            fileSystemManager.delete("orig_user_plate_" + i + ".json");
            fileSystemManager.delete("orig_quickfix_plate_" + i + ".json");
        }

        File myPictureFileDir = new File(Constants.EXTERNAL_STORAGE_DIR + "/Pictures/user_plates/");
        ImageLoader.deleteDirectory(myPictureFileDir);

        ImageLoader.deleteInternalDirectory();

        // A SQLiteException is only logged. Tables already cleared stay cleared, and the selector
        // reset below still runs.
        try {
            new Delete().from(DailyShake.class).execute();
            new Delete().from(DailyTip.class).execute();
            new Delete().from(CheatMeal.class).execute();
            new Delete().from(SatisfyCraving.class).execute();
        } catch (SQLiteException e) {
            Log.e("ClearEatingPlan", e.getMessage());
        }

        // Runs last, after the files and rows it may read from have been removed.
        PlateSelector.resetPlateSelector();
    }

    /**
     * Saves the picture of the plate chosen for a meal time and plan day to storage through
     * ImageLoader.
     */
    public static void preloadImage(final int userPlateIndex, final int indexInList, final int dayInPlan, final int mealTime) {
        // For plans where is4321 is true, meal time 3 is skipped and nothing is saved.
        if (is4321() && mealTime == 3) {
            return;
        }
        // PlateSelector must already hold a plate for this meal and day, otherwise an error is
        // logged and nothing is saved.
        UserPlateValue userPlate = PlateSelector.getInstance().getPlateByMealTimeAndDay(mealTime, dayInPlan);
        if (userPlate == null) {
            Log.e("Util", "Could not get the current UserPlate!");
            return;
        }
        String imageUrl = Constants.BASE_URL_WEEK_IMAGES + userPlate.getImage();
        // A fresh view per call, not the shared one of the icon loads.
        ImageView imageView = new ImageView(MyApp.getAppContext());
        ImageLoader.getInstance().saveImageFromUrlToStorage(imageUrl, indexInList, userPlateIndex, imageView, mealTime, dayInPlan);
    }

    /**
     * Records that the given plan started today, with the given status, using EntityManager.
     */
    public static void addPlanUsage(int eatingPlanId, Context context, String status) {
        EatingPlanUsageValue eatingPlanUsageValue = new EatingPlanUsageValue();
        eatingPlanUsageValue.setEatingPlanId(eatingPlanId);
        // One fixed test email gets a fixed user name in place of the device id, so its usage rows
        // share one identity across devices.
        if (Util.getSharedPreferences().getString("prefEmailAddrss", "").equals("tester1@test.com"))
            eatingPlanUsageValue.setUserName("0123456789abcdef");
        else
            eatingPlanUsageValue.setUserName(Util.getUserName());
        // The start date is always today's date in Constants' full date format, not the stored
        // plan start date.
        String todayDate = Constants.msFullDateFormat.format(new Date());
        eatingPlanUsageValue.setEatingPlanStartDate(todayDate);
        eatingPlanUsageValue.setStatus(status);
        EntityManager.getInstance().createEatingPlanUsage(context, eatingPlanUsageValue);
    }

    /**
     * Returns EntityManager.getIp for the application context; no network interface is read here.
     */
    public static String getLocalIpAddress() {
        return EntityManager.getInstance().getIp(MyApp.getAppContext());
    }

    /**
     * Sets both the JVM default locale and the given context's resource configuration. Both happen
     * only when the requested locale differs from the current default.
     */
    public static void setLanguage(Context context, String language) {
        // For users whose stored email ends with the fixed clinic domain, the requested language
        // is replaced by "he". This makes language a safe non-null value for them.
        if (isAssuta()) {
            language = "he";
        }
        Locale locale = new Locale(language.toLowerCase(Locale.getDefault()));
        Locale currentLocale = Locale.getDefault();
        // The language code is lowercased first, so "EN" and "en" build the same Locale and a
        // repeat call makes no change.
        if (currentLocale == null || !currentLocale.equals(locale)) {
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            context.getResources().updateConfiguration(config,
                    context.getResources().getDisplayMetrics());
            Log.d(TAG, "Language set to: " + language);
        }
    }

    /**
     * The one settings file behind most reads and writes in this class. Other code that opens
     * "UserSharedPrefs" directly reads the same data.
     */
    public static SharedPreferences getSharedPreferences() {
        return MyApp.getAppContext().getSharedPreferences("UserSharedPrefs",
                Context.MODE_PRIVATE);
    }

    /**
     * Asks for confirmation before logout. The dialog cannot be cancelled with back, so the user
     * must pick Yes (LogoutDialogListener) or No (CancelDialogListener).
     */
    private static void areYouSureLogout(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.Warning));
        builder.setMessage(activity.getString(R.string.AreYouSureLogoutPlan))
                .setCancelable(false)
                .setPositiveButton(activity.getString(R.string.Yes),
                        new LogoutDialogListener(activity))
                .setNegativeButton(activity.getString(R.string.No),
                        new CancelDialogListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Ends the current plan for this user. It tears down chat where needed, records the event,
     * sets flags for the next start, removes reminders for plans without a phase, logs out of the
     * support service and replaces the activity with the marketplace screen. A current eating plan
     * must exist.
     */
    static void logout(Activity activity) {
        // The chat teardown runs only when neither of the two owner predicates matches.
        if (!Util.isDavidNewBusinessOwner() && !Util.isBasheerahNewBusinessOwner()) {
            ChatActivity.unSubscribeAndchatNotInitialized();
            ChatActivity.gcmRemoveAllChannels();
        }
        EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        Mixpanel.trackEventNew("End plan", "Eating plan name", eatingPlanValue.getEatingPlanName());
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        // These flags are read elsewhere on the next launch to send the user through the
        // marketplace again.
        editor.putBoolean("ShouldMoveToPhasedDescription", true);
        editor.putBoolean("LogoutEatingPlan", true);
        editor.putBoolean("ShowMarketPlace", true);
        Intent intentPreferences2 = new Intent(activity,
                MarketPlaceActivity.class);
        // LogoutProcessPref is set only for the owners that skipped the chat teardown above.
        if (isDavidNewBusinessOwner() || isBasheerahNewBusinessOwner()) {
            editor.putBoolean("LogoutProcessPref", true);
        }
        editor.putBoolean("co.talrolor.makemyplate.newBreakfast", false);
        editor.putBoolean("co.talrolor.makemyplate.newSnackAm", false);
        editor.putBoolean("co.talrolor.makemyplate.newLunch", false);
        editor.putBoolean("co.talrolor.makemyplate.newSnackPm", false);
        editor.putBoolean("co.talrolor.makemyplate.newDinner", false);
        editor.apply(); //commit could slow down to wait for sync to disk

        //reminders are removed only for plans without a phase
        if (TextUtils.isEmpty(eatingPlanValue.getPhase())) {
            RemindersManager.getInstance().removeAllAlarms(activity);
        }

        IntercomManager.getInstance().logout();

        // Finishing first and then starting still launches the marketplace, because startActivity
        // works on an activity that is finishing.
        activity.finish();
        activity.startActivity(intentPreferences2);
    }

    /**
     * Registers this installation with the user name rule of addPlanUsage and the installation id
     * held in Constants.
     */
    public static void createInstallation() {
        InstallationValue installationValue = new InstallationValue();
        //Update here if need to test with other users during staging!!!
        if (Util.getSharedPreferences().getString("prefEmailAddrss", "").equals("tester1@test.com"))
            installationValue.setUserName("0123456789abcdef");
        else
            installationValue.setUserName(Util.getUserName());
        installationValue.setInstallationId(Constants.installationId);
        EntityManager.getInstance().createInstallation(MyApp.getAppContext(), installationValue);
    }

    /**
     * The group chat name is the plan's trimmed name followed by a fixed suffix. It needs a
     * current eating plan.
     */
    public static String getGroupChatName() {
        return EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()).getEatingPlanName().trim() + " community" + " (test)";
    }

    /**
     * Shows a centered popup saying whether the group was muted or unmuted. It posts a fade task
     * at 1.5 seconds and a dismiss task at 2 seconds. The popup is returned so the caller can
     * dismiss it sooner.
     */
    public static PopupWindow groupMuted(Activity activity, View aRootWindow, boolean isGroupMuted, PopupWindow.OnDismissListener onDismissListener) {
        ImageView chatImage;
        TextView textMuteMessage;
        LayoutInflater inflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.group_muted, null);
        final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Shown before the views are filled in, so the text and icon are set while the popup is
        // already on screen.
        popup.showAtLocation(aRootWindow, Gravity.CENTER, 0, 0);
        popup.setOnDismissListener(onDismissListener);

        chatImage = ((ImageView) view
                .findViewById(R.id.popup_chat_image));
        textMuteMessage = ((TextView) view
                .findViewById(R.id.textMuteMessage));
        if (isGroupMuted) {
            textMuteMessage.setText(R.string.GroupMuted);
            chatImage.setImageResource(R.drawable.ic_off);
        } else {
            textMuteMessage.setText(R.string.GroupUnMuted);
            chatImage.setImageResource(R.drawable.ic_on);
        }
        //hide after 1500ms
        new Handler().postDelayed(new FadeOutTask(view), 1500);
        // The dismiss runs half a second after the fade starts, so the fade has time to play
        // before the window is removed.
        new Handler().postDelayed(new DismissPopupTask(popup), 2000);

        // The dismiss listener set above runs whether the timer or the caller closes the popup.
        return popup;
    }

    /**
     * Shows a 65dp banner for a new chat message near the top. It fades in over 200ms, runs the
     * overlay tasks at 2300 and 2400ms and is dismissed at 2800ms. Tapping it opens the chat
     * through OpenChatClickListener. A current eating plan must exist.
     */
    public static PopupWindow showChatPopup(final Activity activity, View aRootWindow, ChatItem newMessage) {
        final PopupWindow popup;
        LayoutInflater inflater = (LayoutInflater) activity.getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.popup_notification, null);
        popupView.bringToFront();
        popupView.setOnClickListener(new OpenChatClickListener(activity));

        // The height is given in dp and turned into pixels for the current screen density.
        int popupHeight = CalcHelper.dpToPixelsInt(MyApp.getAppContext(), 65);

        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, popupHeight);
        // The activity becomes the dismiss listener only if it implements the interface; otherwise
        // no listener is set.
        if (activity instanceof PopupWindow.OnDismissListener) {
            popup.setOnDismissListener((PopupWindow.OnDismissListener) activity);
        }

        int actionBarHeight = 0;

        // From Lollipop on, the height passed to the overlay tasks is the system navigation bar
        // height. If that resource is missing, the height stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources resources = MyApp.getAppContext().getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                actionBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        } else {
            TypedArray actionBarSize = MyApp.getAppContext().getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.actionBarSize});
            // Before Lollipop the theme's action bar size is used. The typed array is recycled
            // right after reading, as the Android API requires.
            actionBarHeight = (int) actionBarSize.getDimension(0, 0);
            actionBarSize.recycle();
        }

        TextView textTitle = (TextView) popupView.findViewById(R.id.popup_title);
        textTitle.setTypeface(Constants.TFRobotoRegular);
        textTitle.setTextSize(14.0f);
        EatingPlanValue eatingPlanValue = EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext());
        // Users matching the email-domain check see the plan name alone; everyone else sees it
        // with the localized community suffix.
        if (Util.isAssuta())
            textTitle.setText(eatingPlanValue.getEatingPlanName());
        else
            textTitle.setText(eatingPlanValue.getEatingPlanName() + " " + MyApp.getAppContext().getString(R.string.Community));

        TextView textMessage = (TextView) popupView.findViewById(R.id.popup_message);
        textMessage.setTypeface(Constants.TFRobotoRegular);
        textMessage.setTextSize(14.0f);
        String message = newMessage.getMessageText();
        // Messages longer than 43 characters keep 40 characters and get "..." added. A
        // 50-character message becomes 43 characters, while one of exactly 43 is left as is.
        int maxLen = 43;
        if (newMessage.getMessageText().length() > maxLen) {
            message = newMessage.getMessageText().subSequence(0, maxLen - 3).toString().concat("...");
        }
        textMessage.setText(message);

        // Placed 25dp below the top edge of the root window, across the full width.
        popup.showAtLocation(aRootWindow, Gravity.TOP, 0, CalcHelper.dpToPixelsInt(MyApp.getAppContext(), 25));
        popupView.setAlpha(0.0f);
        // The view was made fully transparent just before, so this produces the fade-in.
        popupView.animate().setDuration(200).alpha(1.0f);
        // All three delays start from the same moment, so the tasks run 100ms and 500ms apart.
        new Handler().postDelayed(new ShowOverlayTask(popupView, actionBarHeight), 2300);
        new Handler().postDelayed(new HideOverlayTask(popupView, actionBarHeight), 2400);
        new Handler().postDelayed(new DismissPopupTask(popup), 2800);
        return popup;
    }

    /**
     * Decodes an image from a content URI, downsampled by a power of two. It reads the stream
     * twice, once for the size only and once for the pixels, because the first read uses up the
     * stream.
     */
    public static Bitmap decodeUri(Uri selectedImage, Context context)
            throws IOException {

        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the size is read here, not the pixels, so memory stays low while the scale is
        // chosen.
        o.inJustDecodeBounds = true;
        InputStream input = context.getContentResolver().openInputStream(selectedImage);
        BitmapFactory.decodeStream(input, null, o);
        input.close();

        // The new size we want to scale to
        final int REQUIRED_SIZE = 1024;

        // Find the correct scale value. It should be the power of 2.
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        while (true) {
            // Halving stops as soon as either half would reach 1024 or less. For 4000x3000 the
            // first halving gives 2000x1500 (scale 2); the next would give 1000x750, so the loop
            // stops at scale 2. An 800x600 image keeps scale 1.
            if (width_tmp / 2 <= REQUIRED_SIZE
                    || height_tmp / 2 <= REQUIRED_SIZE) {
                break;
            }
            width_tmp /= 2;
            height_tmp /= 2;
            scale *= 2;
        }

        // Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        // The decoder treats inSampleSize as the number of source pixels per output pixel on each
        // axis, so scale 2 gives roughly half the width and half the height.
        o2.inSampleSize = scale;
        // A fresh stream is opened because the first one was used up by the size pass and then
        // closed.
        input = context.getContentResolver().openInputStream(selectedImage);
        Bitmap bitmap = BitmapFactory.decodeStream(input, null, o2);
        input.close();
        return bitmap;
    }

    /**
     * Sends a screen-view hit for the given screen name through the app tracker. The application
     * must be a MyApp instance, or the cast throws ClassCastException.
     */
    public static void runTracker(Application application, String screenName) {
        // Get tracker.
        Tracker t = ((MyApp) application).getTracker(
                MyApp.TrackerName.APP_TRACKER);

        // Advertising-ID collection is turned on again with every call, before the screen name is
        // set.
        t.enableAdvertisingIdCollection(true);
        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Compares the days since the stored trial start with the configured trial length.
     */
    public static boolean isAfterTrialPeriod() {
        int trialDays = getTrialPeriodValueInt();
        int daysIntoPlanForTrial = getDaysIntoPlanForTrial();
        // Strictly greater: with a 14-day trial, day 14 is still inside and day 15 is after. With
        // no stored trial start the count is 0.
        return (daysIntoPlanForTrial > trialDays);
    }

    public static int getTrialPeriodValueInt() {
        GeneralSettings generalSettings = EntityManager.getInstance().getGeneralSettings(MyApp.getAppContext());
        // Uses the value of the first general-settings entry, whatever its key. It falls back to
        // "14" when the settings are null or empty.
        String trialPeriod = generalSettings != null && generalSettings.getGeneralSettingsValue().size() > 0 ? ((GeneralSettingsValue) generalSettings.getGeneralSettingsValue().get(0)).getValue() : "14";
        trialPeriod = trialPeriod.trim();
        // A value that is not a whole number after trimming makes parseInt throw
        // NumberFormatException.
        int trialDays = Integer.parseInt(trialPeriod);
        return trialDays;
    }

}
