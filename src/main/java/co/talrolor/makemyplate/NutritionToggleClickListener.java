/*
 * Fades the plate screen's top nutrition panel in or out. It first has the plate fragment refresh
 * its nutrition values. It then fades the panel in over 250 ms if it is fully transparent, or out
 * over 150 ms otherwise. Nothing happens when there is no plate fragment.
 */
package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.interfaces.InfoInterface;

class NutritionToggleClickListener implements View.OnClickListener {
    final PlateFragmentNewActivity activity;

    NutritionToggleClickListener(PlateFragmentNewActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        InfoInterface fragment = activity.getPlateFragment();
        if (fragment != null) {
            // Way to force it to update
            fragment.updateNutritionValues();

            // Show or hide nutrition values
            if (activity.mTopNutrition != null) {
                // Only an alpha of exactly 0 counts as hidden, so a tap during a fade-in starts a
                // fade-out.
                if (activity.mTopNutrition.getAlpha() == 0.0f) {
                    activity.mTopNutrition.animate()
                            .setDuration(250L)
                            .setStartDelay(0)
                            .alpha(1.0f);
                } else {
                    activity.mTopNutrition.animate()
                            .setDuration(150L)
                            .setStartDelay(0)
                            .alpha(0.0f);
                }
            }
        }


    }
}
