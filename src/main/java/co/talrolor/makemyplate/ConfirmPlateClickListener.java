/*
 * Handles the confirm button on the plate screen. It first moves a tooltip tutorial state kept in
 * shared preferences forward, then branches on the activity's tab mode. For cheat meals, a stored
 * string set allows one cheat meal per week. For other modes, an A,F product limit may be checked
 * before saveToPlan runs. Depending on the mode, the click ends on the daily screen or stays on
 * the current screen.
 */
package co.talrolor.makemyplate;

import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import co.talrolor.makemyplate.entities.TabMode;
import co.talrolor.makemyplate.entities.UserPlateValue;
import co.talrolor.makemyplate.fragment.PlateFragmentNew;
import co.talrolor.makemyplate.fragment.TutorialDialogProFragment;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.PlateSelector;
import co.talrolor.makemyplate.util.Constants;
import co.talrolor.makemyplate.util.Util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ConfirmPlateClickListener implements View.OnClickListener {

    final PlateFragmentNewActivity activity;

    ConfirmPlateClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        SharedPreferences mSettings = Util.getSharedPreferences();
        // -1 is the default when the tutorial state has never been stored.
        int toolTipState = mSettings.getInt("ToolTipState", -1);

        // At state 3 a confirm click ends the tutorial. The state becomes 4, the plate-screen
        // tutorial flag for the current eating plan is turned off, and tooltips are removed if the
        // central fragment is a PlateFragmentNew. The local toolTipState keeps the old value 3 for
        // the check further down.
        if (toolTipState == 3) {
            SharedPreferences.Editor editor = mSettings.edit();
            editor.putInt("ToolTipState", 4);
            editor.putBoolean("ShowTutorialPlateScreen" + EntityManager.getInstance().getCurrentEatingPlan(activity).getId(), false);
            editor.apply();
            FragmentManager mFragmentManager = activity.getSupportFragmentManager();
            Fragment mFragment = mFragmentManager.findFragmentById(R.id.main_central_fragment10);

            if ((mFragment != null) && (mFragment instanceof PlateFragmentNew)) {
                PlateFragmentNew curFragment = (PlateFragmentNew) mFragment;
                curFragment.removeToolTips(false);
            }
        }

        if (activity.mTabMode == TabMode.CHEAT_MEAL) {
            // Every path through this cheat-meal branch reaches gotoDailyScreen at the end of
            // onClick, whether the dialog was shown or the meal was saved.
            int day = PlateSelector.getInstance().getUserPlateDay();
            // Copy the stored set so the edited set is actually persisted
            Set<String> cheatMealSet = new HashSet<String>(mSettings.getStringSet("EatingPlanCheatMeal", new HashSet<String>()));
            boolean found = false;
            for (String item : cheatMealSet) {
                // Entries are stored as "day,1", and only the part before the comma is used. A
                // non-numeric first part makes parseInt throw NumberFormatException.
                String[] arr = item.split(",");
                int itemDay = Integer.parseInt(arr[0]);
                // Integer division by 7 puts days into weeks. For example, stored day 8 and
                // current day 13 both give 1, so they count as the same week; day 6 gives 0 and
                // does not match.
                if (itemDay / 7 == day / 7) {
                    found = true;
                    break;
                }
            }

            // If a cheat meal already exists this week, the user gets the confirmation dialog.
            // Otherwise "day,1" is added to the copied set, written back, and the plate is saved.
            if (found) {
                activity.areYouSureDialog(view);
            } else {
                SharedPreferences.Editor editor = mSettings.edit();
                cheatMealSet.add(day + ",1");
                editor.putStringSet("EatingPlanCheatMeal", cheatMealSet);
                editor.apply();
                activity.saveToPlan(view, false);
            }
        } else {

            // The A,F limit is checked only when the Util phase check passes and admin mode is
            // off.
            if ((Util.isDavidNewPhase3()) && (!Constants.AdminMode)) {
                int selectedDayAllowedCount;
                int alreadyExistCount = 0;
                UserPlateValue selectedPlate = PlateSelector.getInstance().getCurrentPlate();
                selectedDayAllowedCount = Util.countUserPlateAF(selectedPlate);
                // Other plates of the day are counted only when the current plate itself has A,F
                // products. Otherwise alreadyExistCount stays 0 and the total equals the current
                // plate's count.
                if (selectedDayAllowedCount > 0) {
                    //If the day is A,F day calculate the total allowed for this phase
                    List<UserPlateValue> plateList = PlateSelector.getInstance().getPlatesByDayExcludeCurrent(true);
                    for (UserPlateValue plate : plateList) {
                        // Only plates already in the plan count towards the limit.
                        if (plate.isInPlan()) {
                            alreadyExistCount += Util.countUserPlateAF(plate);
                        }
                    }
                }
                int totalAllowed = alreadyExistCount + selectedDayAllowedCount;
                // Example: 2 A,F products already in the plan plus 1 on this plate gives 3, which
                // is over 2, so the dialog is shown and nothing is saved. 1 plus 1 gives 2, which
                // falls through to the warning branch.
                if (totalAllowed > 2) {
                    FragmentManager mFragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
                    activity.mTutorialDialogProFragment = TutorialDialogProFragment.newInstance(activity.getString(R.string.onlyAllowed2AFProducts), activity.getString(R.string.onlyAllowed2AFProducts2), activity.getString(R.string.okGotIt));
                    activity.mTutorialDialogProFragment.setCancelable(true);
                    activity.mTutorialDialogProFragment.show(fragmentTransaction, "dialogPro");
                    return;
                } else if (selectedDayAllowedCount > 0) {
                    // The method returns without saving or navigating, so any further step depends
                    // on the warning dialog.
                    activity.youHaveAFProductsWarning(selectedDayAllowedCount, view);
                    return;
                } else {
                    activity.saveToPlan(view, false);
                }
            } else {
                // Only this branch records the view and clears mIsNewPlate before saving.
                activity.mView = view;
                activity.mIsNewPlate = false;
                activity.saveToPlan(view, false);
            }
            // Restaurant and dish plates stay on the current screen after saving.
            if (activity.mTabMode == TabMode.RESTAURANT || activity.mTabMode == TabMode.DISH) {
                return;
            }

            if (Constants.AdminMode) {
                return;
            }

            // toolTipState is the value read at the top, so a click that just moved the state from
            // 3 to 4 still counts here as 3.
            if (toolTipState != 4 && activity.mTabMode == TabMode.HOMEMADE) {
                activity.gotoDailyScreen();
                return;
            }
        }
        activity.gotoDailyScreen();
    }
}
