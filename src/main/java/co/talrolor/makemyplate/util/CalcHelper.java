/*
 * Static helpers that convert between dp, px and sp using the display metrics, map an hour of day
 * to a meal slot, and read a stream into a string. The three meal-slot methods share the
 * breakfast, AM snack and lunch boundaries. Their afternoon and night results depend on
 * Util.is4321(), and two of them also depend on the meals-per-day count from EntityManager.
 */
package co.talrolor.makemyplate.util;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;

import co.talrolor.makemyplate.MyApp;
import co.talrolor.makemyplate.entities.MealTime;
import co.talrolor.makemyplate.manager.EntityManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;

public class CalcHelper {
    /**
     * Gives the pixel size of 16 dp, rounded to nearest by adding 0.5 before truncation; at
     * density 2.625 this is 42 + 0.5 = 42.5, which becomes 42.
     */
    public static int getSizeInPixels(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (16 * scale + 0.5f);
    }

    /**
     * scaledDensity includes the user's font scale, so 48 px at scaledDensity 3 gives 16 sp.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources()
                .getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    /**
     * Expects an hour from 0 to 23; hours from 15 onward and before 3 are resolved in the else
     * branch.
     */
    public static MealTime getMealTimeForTip(int hour) {
        MealTime mealTime = MealTime.Dinner;
        if (hour >= 3 && hour < 9) {
            mealTime = MealTime.Breakfast;
        } else if (hour >= 9 && hour < 11) {
            mealTime = MealTime.SnackAM;
        } else if (hour >= 11 && hour < 15) {
            mealTime = MealTime.Lunch;
        } else {
            // When this is true, hours 15 to 17 count as Lunch instead of SnackPM.
            boolean moveSnackPM = Util.is4321();
            if (moveSnackPM) {
                if (hour >= 15 && hour < 18) {
                    mealTime = MealTime.Lunch;
                    return mealTime;
                }
            } else {
                if (hour >= 15 && hour < 18) {
                    mealTime = MealTime.SnackPM;
                    return mealTime;
                }
            }
            // NightSnack covers 21 to 2 only with more than five meals per day; hour 22 gives
            // NightSnack with six meals but Dinner with five.
            int mealsPerDay = EntityManager.getInstance().getMealsPerDay();
            if (mealsPerDay > 5 && (hour >= 21 || hour < 3)) {
                mealTime = MealTime.NightSnack;
                return mealTime;
            }
            if (hour < 18 && hour >= 3) {
                mealTime = MealTime.Lunch;
                return mealTime;
            } else {
                // Hours 18 to 23 and 0 to 2 that NightSnack did not claim end here as Dinner.
                mealTime = MealTime.Dinner;
                return mealTime;
            }
        }
        return mealTime;
    }

    /**
     * Uses the device clock's current hour, closes the PM window at 17 rather than 18, and has no
     * NightSnack case, so 17 to 2 give Dinner.
     */
    public static MealTime getMealTime() {
        MealTime mealTime = MealTime.Dinner;
        // HOUR_OF_DAY is the 24-hour value, 0 to 23, in the default time zone.
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 3 && hour < 9) {
            mealTime = MealTime.Breakfast;
        } else if (hour >= 9 && hour < 11) {
            mealTime = MealTime.SnackAM;
        } else if (hour >= 11 && hour < 15) {
            mealTime = MealTime.Lunch;
        } else {
            boolean moveSnackPM = Util.is4321();
            if (moveSnackPM) {
                if (hour >= 15 && hour < 17) {
                    mealTime = MealTime.Lunch;
                    return mealTime;
                }
            } else {
                if (hour >= 15 && hour < 17) {
                    mealTime = MealTime.SnackPM;
                    return mealTime;
                }
            }
            if (hour < 17 && hour >= 3) {
                mealTime = MealTime.Lunch;
                return mealTime;
            } else {
                // Hours 17 to 23 and 0 to 2 resolve to Dinner.
                mealTime = MealTime.Dinner;
                return mealTime;
            }
        }
        return mealTime;
    }

    // Returns the meal index for the hour (-1 means now): 0 breakfast, 1 AM snack,
    // 2 lunch, 3 PM snack, 4 dinner, 5 night snack
    public static int getMealTimeNumber(int hour) {
        int mealTimeNumber = 2;
        // The sentinel -1 is replaced by the current clock hour before any range checks.
        if (hour == -1) {
            Calendar calendar = Calendar.getInstance();
            hour = calendar.get(Calendar.HOUR_OF_DAY);
        }
        if (hour >= 3 && hour < 9) {
            mealTimeNumber = 0;
        } else if (hour >= 9 && hour < 11) {
            mealTimeNumber = 1;
        } else if (hour >= 11 && hour < 15) {
            mealTimeNumber = 2;
        } else {
            // The indexes follow the getMealTimeForTip boundaries; hour 16 gives 3 normally but 2
            // when this is true.
            boolean moveSnackPM = Util.is4321();
            if (moveSnackPM) {
                if (hour >= 15 && hour < 18) {
                    mealTimeNumber = 2;
                    return mealTimeNumber;
                }
            } else {
                if (hour >= 15 && hour < 18) {
                    mealTimeNumber = 3;
                    return mealTimeNumber;
                }
            }
            // Hour 1 gives 5 with six meals per day, and 4 with five.
            int mealsPerDay = EntityManager.getInstance().getMealsPerDay();
            if (mealsPerDay > 5 && (hour >= 21 || hour < 3)) {
                mealTimeNumber = 5;
                return mealTimeNumber;
            }
            if (hour >= 18 || hour < 3) {
                mealTimeNumber = 4;
            }
        }
        return mealTimeNumber;
    }

    /**
     * readLine drops line terminators, so "a\nb" comes back as "ab". The stream is closed on both
     * paths, and null is returned if reading fails.
     */
    public static String convertInputStreamToString(InputStream inputStream) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            inputStream.close();
            return builder.toString();
        } catch (Exception exception) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
            Log.e("CalcHelper", exception.getMessage());
            exception.printStackTrace();
            return null;
        }
    }

    public static float dpToPixels(Context context, int dp) {
        // Returns fractional pixels; 10 dp at density 2.625 gives 26.25.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static int dpToPixelsInt(Context context, int dp) {
        // Falls back to the application context so callers without one can still convert.
        if (context == null) {
            context = MyApp.getAppContext();
        }

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        // Truncates rather than rounds, so 26.25 px becomes 26.
        return (int) px;
    }
}
