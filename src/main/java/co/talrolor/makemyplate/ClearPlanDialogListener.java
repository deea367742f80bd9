package co.talrolor.makemyplate;

import android.content.DialogInterface;

import co.talrolor.makemyplate.entities.MealTimeNum;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.manager.PlateSelector;

/**
 * Yes on "delete plate": the plate leaves the plan and the day page is redrawn. The caller has set
 * the plate day; the meal time is the one whose plate this is.
 */
class ClearPlanDialogListener implements DialogInterface.OnClickListener {
    final DailyActivity.DailyFragment fragment;
    final UserPlateValue plate;
    final DailyActivity.DailyFragment dailyFragment;

    ClearPlanDialogListener(DailyActivity.DailyFragment fragment, UserPlateValue plate,
                            DailyActivity.DailyFragment dailyFragment) {
        this.fragment = fragment;
        this.plate = plate;
        this.dailyFragment = dailyFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        PlateSelector plateSelector = PlateSelector.getInstance();
        for (int time = 0; time < MealTimeNum.values().length; time++) {
            if (plateSelector.getPlateByMealTime(time) == plate) {
                plateSelector.setPlateTime(time);
                break;
            }
        }
        plate.setIsInPlan(false);
        plateSelector.updatePlate(plate);
        fragment.refreshDailyScreen(dailyFragment);
        dialog.cancel();
    }
}
