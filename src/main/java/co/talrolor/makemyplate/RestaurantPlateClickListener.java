package co.talrolor.makemyplate;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.util.Util;

/**
 * The restaurants tile opens the plate screen in restaurant mode, for the meal and plan day of the
 * current time (the plate screen reads them from the clock while ShouldCheckTime is set).
 */
class RestaurantPlateClickListener implements View.OnClickListener {
    final DashboardActivity activity;

    RestaurantPlateClickListener(DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor editor = Util.getSharedPreferences().edit();
        editor.putBoolean("ShouldCheckTime", true);
        editor.putBoolean("co.talrolor.makemyplate.DishFromDaily", false);
        editor.apply();

        Intent intent = new Intent(activity, PlateFragmentNewActivity.class);
        intent.putExtra("co.talrolor.makemyplate.TabMode", TabMode.RESTAURANT);
        activity.startActivity(intent);
    }
}
