/*
 * Fills Picasso's cache with the pictures of every eating plan marked for display, fetching each
 * image URL without showing it, so later loads can use the cached copy. When there are no eating
 * plans, nothing is fetched.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.entities.EatingPlanValue;
import co.talrolor.makemyplate.entities.EatingPlans;
import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Constants;

import java.util.List;

class PreloadPlanPicturesTask implements Runnable {
    final LoginActivity activity;

    PreloadPlanPicturesTask(LoginActivity activity) {
        this.activity = activity;
    }

    public void run() {
        EatingPlans plans = EntityManager.getInstance().getEatingPlans();
        if (plans != null) {
            List<EatingPlanValue> eatingPlanValues = plans.getValue();

            for (EatingPlanValue eatingPlanValue : eatingPlanValues) {
                if (eatingPlanValue.isShouldDisplay()) {
                    String pictureUrl = Constants.EATING_PLAN_PICTURES_PATH + eatingPlanValue.getImage();
                    // Image names ending in three dots are skipped, so such URLs are never
                    // requested.
                    if (!pictureUrl.endsWith("...")) {
                        com.squareup.picasso.Picasso.with(activity).load(pictureUrl)
                                .fetch();
                    }
                }
            }
        }
    }
}
