/*
 * Loads plan data shortly after the splash starts, but only when EntityManager has a current
 * eating plan.
 */
package co.talrolor.makemyplate;

import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.manager.IntercomManager;
import co.talrolor.makemyplate.util.Util;

class PlanLoadRunnable implements Runnable {
    final SplashRunnable splash;

    PlanLoadRunnable(SplashRunnable splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        if (EntityManager.getInstance().getCurrentEatingPlan(MyApp.getAppContext()) != null ) {
            EntityManager.getInstance().getProduct(MyApp.getAppContext(), 1);
            // The stored plan id is an int defaulting to 0, turned into a string that keys both
            // the goals request and the started flag; for example id 12 reads
            // EATINGPLAN_STARTED_12.
            String epId = String.valueOf(Util.getSharedPreferences().getInt("EatingPlanId", 0));
            EntityManager.getInstance().getEatingPlanNutritionGoals(MyApp.getAppContext(), epId);
            boolean started =
                    Util.getSharedPreferences().getBoolean("EATINGPLAN_STARTED_" + epId, false);
            IntercomManager.getInstance().updateUser(started);
        }
    }
}
