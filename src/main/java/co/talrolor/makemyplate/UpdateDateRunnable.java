/*
 * Wraps a call to ShoppingListActivityV2.updateDate with fixed start and end dates so it can run
 * later as a Runnable.
 */
package co.talrolor.makemyplate;

import java.util.Date;

class UpdateDateRunnable implements Runnable {
    final ShoppingListActivityV2 activity;
    final Date startDate;
    final Date endDate;

    UpdateDateRunnable(ShoppingListActivityV2 activity, Date startDate, Date endDate) {
        this.activity = activity;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void run() {
        activity.updateDate(startDate, endDate);
    }
}
