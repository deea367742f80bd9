/*
 * Holds process-wide static state: fonts and screen values filled in at start, mode flags, shared
 * number and date formatters, and content URLs. Each URL is a string built by concatenation when
 * updateAppMode runs, not a live reference to EnvConstants. After APP_MODE changes or
 * EnvConstants.load runs again, updateAppMode must be called before the URLs reflect the change.
 * The static block makes sure the URLs are filled in before any field is first read.
 */
package co.talrolor.makemyplate.util;

import android.graphics.Typeface;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App-wide values. Typefaces, DENSITY and EXTERNAL_STORAGE_DIR are set by MyApp at start; every
 * URL is built from EnvConstants by updateAppMode.
 */
public class Constants {

    public static Typeface TFRobotoRegular;
    public static Typeface TFRobotoThin;
    public static Typeface TFBebasNeue;
    /**
     * Defaults to 1 until MyApp sets it, so any pixel math done before that treats dp as px.
     */
    public static float DENSITY = 1f;
    public static String EXTERNAL_STORAGE_DIR;

    /** 0 admin, 1 staging, 2 production (DatePickerActivity's buttons). */
    public static int APP_MODE = 2;
    /**
     * updateAppMode derives this from APP_MODE and overwrites it on every call, so a value set by
     * hand lasts only until the next call.
     */
    public static boolean AdminMode = false;
    public static boolean CHECK_SUBSCRIPTION = true;
    public static String installationId;

    /** One entry per daily row type: 0 plate, 1 tip, 2 shake, 3 cheat meal. */
    public static final String[] DailyRowTypes = {"plate", "tip", "shake", "cheatmeal"};

    public static final float IMAGE_RATIO_X = 0.5f;
    public static final float IMAGE_RATIO_Y = 0.5f;

    // '.' as decimal separator and no grouping: plate positions are split on ',' and ':'.
    public static final DecimalFormat decimalFormat = new DecimalFormat("#.#",
            DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * The pattern has no time zone, so SimpleDateFormat parses and formats in the device's default
     * time zone. "#.#" above keeps at most one decimal digit and drops a trailing zero: 3.0
     * formats as "3" and 1.26 as "1.3".
     */
    public static final SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.US);
    // OData DateTime as the server writes it.
    public static final SimpleDateFormat msFullDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss",
            Locale.US);

    public static String ODATA_URL;
    public static String BASE_URL_CHATS;
    public static String BASE_URL_DASHBOARD;
    public static String BASE_URL_FOODBANNERS;
    public static String BASE_URL_INTRODUCTIONS;
    public static String BASE_URL_RECIPES;
    public static String BASE_URL_SUPERMARKET;
    public static String BASE_URL_TIPS;
    public static String BASE_URL_WEEK_IMAGES;
    public static String BASE_URL_WHITELABEL;
    public static String IMAGES_DISHES_URL;
    public static String IMAGES_PRODUCTS_URL;
    public static String IMAGES_RESTAURANTS_URL;
    public static String EATING_PLAN_PICTURES_PATH;

    static {
        // Reading EnvConstants here also runs its own static load first, so the prefixes are set
        // before they are concatenated.
        updateAppMode();
    }

    public static void updateAppMode() {
        // Only mode 0 turns admin on. Modes 1 and 2 both turn it off.
        AdminMode = APP_MODE == 0;

        ODATA_URL = EnvConstants.BASE_API_URL + "odata/";
        BASE_URL_RECIPES = EnvConstants.BASE_URL_DATA + "Content/recipes/";
        BASE_URL_TIPS = EnvConstants.BASE_URL_DATA + "Content/tips/";
        BASE_URL_WHITELABEL = EnvConstants.BASE_URL_DATA + "Content/whitelabel/";
        // The image folders from here down are built from CDN_URL, while recipes, tips and
        // whitelabel above are built from BASE_URL_DATA. The two are separate settings.
        BASE_URL_CHATS = EnvConstants.CDN_URL + "Content/images/chats/";
        BASE_URL_DASHBOARD = EnvConstants.CDN_URL + "Content/images/dashboard/";
        BASE_URL_FOODBANNERS = EnvConstants.CDN_URL + "Content/images/foodbanners/";
        BASE_URL_INTRODUCTIONS = EnvConstants.CDN_URL + "Content/images/introductions/";
        BASE_URL_SUPERMARKET = EnvConstants.CDN_URL + "Content/images/supermarket/";
        BASE_URL_WEEK_IMAGES = EnvConstants.CDN_URL + "Content/images/week/";
        IMAGES_DISHES_URL = EnvConstants.CDN_URL + "Content/images/dishes/";
        IMAGES_PRODUCTS_URL = EnvConstants.CDN_URL + "Content/images/products/";
        IMAGES_RESTAURANTS_URL = EnvConstants.CDN_URL + "Content/images/restaurants/";
        EATING_PLAN_PICTURES_PATH = EnvConstants.CDN_URL + "Content/images/eatingplans/";
    }
}
