package co.talrolor.makemyplate;

import android.view.View;

import co.talrolor.makemyplate.manager.EntityManager;
import co.talrolor.makemyplate.util.Util;

/**
 * Admin "Reload plates!": drops the cached set plates and the saved plate files, so the plates are
 * built again from the server's set plates, then redraws the page.
 */
class ReloadDelayClickListener implements View.OnClickListener {
    final DailyActivity.DailyFragment fragment;

    ReloadDelayClickListener(DailyActivity.DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        EntityManager.getInstance().clearEntities();
        Util.clearEatingPlan();
        fragment.refreshDailyScreen(fragment);
    }
}
