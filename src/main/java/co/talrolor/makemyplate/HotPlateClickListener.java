package co.talrolor.makemyplate;

import android.content.Intent;
import android.view.View;

import co.talrolor.makemyplate.util.Util;

/**
 * The three meal-type images (tags 1 hot plate, 2 sandwich, 3 salad). Sandwich and salad pick a
 * set plate of the plan at random; a hot plate is chosen from the set-plates menu.
 */
class HotPlateClickListener implements View.OnClickListener {
    final HotPlateSelectionActivity.HotPlateFragment fragment;

    HotPlateClickListener(HotPlateSelectionActivity.HotPlateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        int planId = Util.getSharedPreferences().getInt("EatingPlanId", 0);
        switch ((Integer) v.getTag()) {
            case 2:
                fragment.selectPlateAndGotoPlateScreen(planId, true);
                break;
            case 3:
                fragment.selectPlateAndGotoPlateScreen(planId, false);
                break;
            default:
                Intent intent = new Intent(fragment.getActivity(), SetPlatesMenuActivity.class);
                fragment.startActivity(intent);
                fragment.getActivity().finish();
                break;
        }
    }
}
